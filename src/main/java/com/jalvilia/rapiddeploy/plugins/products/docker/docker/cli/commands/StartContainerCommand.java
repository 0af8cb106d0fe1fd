/*
 * Produces the argument list for starting the container named in the domain. Running it, and
 * failing on a non-zero exit such as an unknown name, is left to a runner like DockerUtils.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.constants.DockerConstants;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.domain.DockerEnvironmentDomain;
import com.jalvilia.rapiddeploy.utilities.command.AbstractCommand;
import com.jalvilia.rapiddeploy.utilities.exec.ArgumentListBuilder;

/**
 * Builds "docker start" for the container.
 */
public class StartContainerCommand extends AbstractCommand<DockerEnvironmentDomain> {

    public StartContainerCommand(DockerEnvironmentDomain configurationProvider) {
        super(configurationProvider);
    }

    @Override
    public ArgumentListBuilder getArguments() {
        // The container name is taken from the domain at call time rather than at construction.
        return new ArgumentListBuilder().add(DockerConstants.DOCKER_COMMAND, "start", getConfigurationProvider().getContainerName());
    }
}
