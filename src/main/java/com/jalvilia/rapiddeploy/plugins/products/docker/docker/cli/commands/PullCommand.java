/*
 * Produces the argument list for pulling the domain's repository image. It runs nothing itself; a
 * runner such as DockerUtils executes the list and returns the trimmed output.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.constants.DockerConstants;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.domain.DockerEnvironmentDomain;
import com.jalvilia.rapiddeploy.utilities.command.AbstractCommand;
import com.jalvilia.rapiddeploy.utilities.exec.ArgumentListBuilder;

/**
 * Builds "docker pull" for the repository image.
 */
public class PullCommand extends AbstractCommand<DockerEnvironmentDomain> {

    public PullCommand(DockerEnvironmentDomain configurationProvider) {
        super(configurationProvider);
    }

    @Override
    public ArgumentListBuilder getArguments() {
        // The image is read on each call, so a value set on the domain after construction is used.
        return new ArgumentListBuilder().add(DockerConstants.DOCKER_COMMAND, "pull", getConfigurationProvider().getRepositoryImage());
    }
}
