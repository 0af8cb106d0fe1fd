/*
 * Builds the command line that installs the docker-io package without prompting. It runs through
 * sudo using the package manager that InstallerType.YUM names, and it never reads the domain
 * handed to AbstractCommand.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.domain.DockerEnvironmentDomain;
import com.jalvilia.rapiddeploy.utilities.command.AbstractCommand;
import com.jalvilia.rapiddeploy.utilities.exec.ArgumentListBuilder;

public class YumInstallCommand extends AbstractCommand<DockerEnvironmentDomain> {

    public YumInstallCommand(DockerEnvironmentDomain configurationProvider) {
        super(configurationProvider);
    }

    @Override
    public ArgumentListBuilder getArguments() {
        ArgumentListBuilder args = new ArgumentListBuilder();
        args.add("sudo");
        args.add(InstallerType.YUM.getValue());
        // The -y flag answers yes to every prompt, so an unattended run does not stall waiting for
        // confirmation.
        args.add("-y");
        args.add("install");
        args.add("docker-io");

        return args;
    }
}
