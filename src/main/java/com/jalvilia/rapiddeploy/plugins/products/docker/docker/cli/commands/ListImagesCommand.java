/*
 * Builds an image-listing command whose two options come from constructor flags rather than from
 * the domain. The domain is stored only to satisfy the base class and is not read in getArguments.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.constants.DockerConstants;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.domain.DockerEnvironmentDomain;
import com.jalvilia.rapiddeploy.utilities.command.AbstractCommand;
import com.jalvilia.rapiddeploy.utilities.exec.ArgumentListBuilder;

/**
 * Builds "docker images", with -q for ids only and -a for intermediate images too.
 */
public class ListImagesCommand extends AbstractCommand<DockerEnvironmentDomain> {

    /**
     * The flags are boxed, so null is allowed and counts as false, because only Boolean.TRUE adds
     * an option.
     */
    private final Boolean quiet;
    private final Boolean all;

    public ListImagesCommand(DockerEnvironmentDomain configurationProvider, Boolean quiet, Boolean all) {
        super(configurationProvider);
        this.quiet = quiet;
        this.all = all;
    }

    @Override
    public ArgumentListBuilder getArguments() {
        ArgumentListBuilder args = new ArgumentListBuilder().add(DockerConstants.DOCKER_COMMAND, "images");
        // When both flags are set the order is fixed: DOCKER_COMMAND images -q -a.
        if (Boolean.TRUE.equals(quiet)) {
            args.add("-q");
        }
        if (Boolean.TRUE.equals(all)) {
            args.add("-a");
        }
        return args;
    }
}
