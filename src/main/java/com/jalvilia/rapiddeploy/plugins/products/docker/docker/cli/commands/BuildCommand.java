/*
 * Assembles the arguments for an image build, and writes the Dockerfile text to disk while doing
 * so. Writing happens inside getArguments, before any runner executes the result, so the file
 * already exists when the build starts. An IOException during the write surfaces as
 * CommandInvocationException, and no arguments are returned.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands;

import com.jalvilia.rapiddeploy.exceptions.CommandInvocationException;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.constants.DockerConstants;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.domain.DockerEnvironmentDomain;
import com.jalvilia.rapiddeploy.utilities.command.AbstractCommand;
import com.jalvilia.rapiddeploy.utilities.exec.ArgumentListBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Writes the Dockerfile text, when there is one, under the build root, then builds "docker build"
 * tagged with the image name.
 */
public class BuildCommand extends AbstractCommand<DockerEnvironmentDomain> {

    public BuildCommand(DockerEnvironmentDomain configurationProvider) {
        super(configurationProvider);
    }

    @Override
    public ArgumentListBuilder getArguments() throws CommandInvocationException {
        DockerEnvironmentDomain domain = getConfigurationProvider();
        String rootPath = domain.getDockerBuildRootPath();
        // A blank or null name falls back to Dockerfile. Root /tmp/b with name App.docker gives
        // /tmp/b/App.docker; with no name it gives /tmp/b/Dockerfile.
        File dockerFile = new File(rootPath, StringUtils.defaultIfBlank(domain.getDockerFileName(), "Dockerfile"));

        // Blank or null text writes nothing and leaves any file already at that path untouched.
        if (StringUtils.isNotBlank(domain.getDockerFileText())) {
            try {
                FileUtils.writeStringToFile(dockerFile, domain.getDockerFileText(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new CommandInvocationException("Could not write " + dockerFile, e);
            }
        }

        ArgumentListBuilder args = new ArgumentListBuilder();
        args.add(DockerConstants.DOCKER_COMMAND, "build", "-t", domain.getImageName());
        // -f is passed only for an explicitly named file. With the default name, docker build
        // finds Dockerfile in the root by itself, which is where the text was written.
        if (StringUtils.isNotBlank(domain.getDockerFileName())) {
            args.add("-f", dockerFile.getPath());
        }
        // The build root goes last as the build context, for example DOCKER_COMMAND build -t
        // me/app -f /tmp/b/App.docker /tmp/b.
        return args.add(rootPath);
    }
}
