/*
 * Produces a version command with no domain values in it. The Docker host still applies, because
 * DockerUtils sets it in the process environment when it runs the arguments.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.constants.DockerConstants;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.domain.DockerEnvironmentDomain;
import com.jalvilia.rapiddeploy.utilities.command.AbstractCommand;
import com.jalvilia.rapiddeploy.utilities.exec.ArgumentListBuilder;

/**
 * Builds "docker version".
 */
public class VersionCommand extends AbstractCommand<DockerEnvironmentDomain> {

    public VersionCommand(DockerEnvironmentDomain configurationProvider) {
        super(configurationProvider);
    }

    @Override
    public ArgumentListBuilder getArguments() {
        // No domain value is read here, so every instance builds the same two arguments.
        return new ArgumentListBuilder().add(DockerConstants.DOCKER_COMMAND, "version");
    }
}
