/*
 * Turns a free-form command string into arguments after the Docker command constant. It is also
 * used internally by the stop-all and remove-all commands, first to list ids and then to act on
 * them.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.constants.DockerConstants;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.domain.DockerEnvironmentDomain;
import com.jalvilia.rapiddeploy.utilities.command.AbstractCommand;
import com.jalvilia.rapiddeploy.utilities.exec.ArgumentListBuilder;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds "docker" followed by the words of a free command, such as "ps -a".
 */
public class RunCommand extends AbstractCommand<DockerEnvironmentDomain> {

    private final String command;

    public RunCommand(DockerEnvironmentDomain configurationProvider, String command) {
        super(configurationProvider);
        this.command = command;
    }

    @Override
    public ArgumentListBuilder getArguments() {
        // StringUtils.split breaks on whitespace and drops empty tokens, so "ps  -a" gives ps and
        // -a. Quotes are not honoured, so quoted text containing a space still becomes two words.
        return new ArgumentListBuilder().add(DockerConstants.DOCKER_COMMAND).add(StringUtils.split(command));
    }
}
