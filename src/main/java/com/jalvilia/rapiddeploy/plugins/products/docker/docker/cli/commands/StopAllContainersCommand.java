/*
 * Stops every running container in two steps. getArguments runs a listing of running container ids
 * through DockerUtils, then returns stop arguments built from that output. Building the arguments
 * therefore already executes a process and can throw its exceptions.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands;

import com.jalvilia.rapiddeploy.exceptions.CommandExecutionException;
import com.jalvilia.rapiddeploy.exceptions.CommandInvocationException;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.domain.DockerEnvironmentDomain;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.utils.DockerUtils;
import com.jalvilia.rapiddeploy.utilities.command.AbstractCommand;
import com.jalvilia.rapiddeploy.utilities.exec.ArgumentListBuilder;

import org.apache.commons.logging.Log;

/**
 * Lists the running containers, then builds "docker stop" with each of their ids.
 */
public class StopAllContainersCommand extends AbstractCommand<DockerEnvironmentDomain> {

    private final Log log;

    public StopAllContainersCommand(DockerEnvironmentDomain configurationProvider, Log log) {
        super(configurationProvider);
        this.log = log;
    }

    @Override
    public ArgumentListBuilder getArguments() throws CommandExecutionException, CommandInvocationException {
        DockerUtils dockerUtils = new DockerUtils(getConfigurationProvider());
        // ps -q lists only running containers, so stopped ones are left alone. The ids come one
        // per line, trimmed.
        String ids = dockerUtils.run(new RunCommand(getConfigurationProvider(), "ps -q"), log);
        // The id lines are split on whitespace into separate arguments. With nothing running, the
        // output is empty and the arguments end at stop.
        return new RunCommand(getConfigurationProvider(), "stop " + ids).getArguments();
    }
}
