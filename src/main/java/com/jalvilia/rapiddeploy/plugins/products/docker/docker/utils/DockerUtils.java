package com.jalvilia.rapiddeploy.plugins.products.docker.docker.utils;

import com.jalvilia.rapiddeploy.exceptions.CommandExecutionException;
import com.jalvilia.rapiddeploy.exceptions.CommandInvocationException;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.constants.DockerConstants;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.domain.DockerEnvironmentDomain;
import com.jalvilia.rapiddeploy.utilities.command.Command;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;

/**
 * Runs a command's arguments as a process against the domain's Docker host.
 */
public class DockerUtils {

    private final DockerEnvironmentDomain domain;

    public DockerUtils(DockerEnvironmentDomain domain) {
        this.domain = domain;
    }

    /**
     * Returns what the process printed, trimmed. A non-zero exit throws CommandExecutionException
     * with the exit code and what the process printed to both streams.
     */
    public String run(Command command, Log log) throws CommandExecutionException, CommandInvocationException {
        List<String> args = command.getArguments().toList();
        String commandLine = String.join(" ", args);
        log.info("Running command: " + commandLine);

        ProcessBuilder builder = new ProcessBuilder(args);
        if (StringUtils.isNotBlank(domain.getDockerHost())) {
            builder.environment().put(DockerConstants.DOCKER_HOST, domain.getDockerHost());
        }

        String output;
        String error;
        int exitCode;
        try {
            Process process = builder.start();
            // stderr is read beside stdout, so that neither pipe can fill and stall the process.
            FutureTask<String> errorReader = new FutureTask<String>(
                    () -> IOUtils.toString(process.getErrorStream(), Charset.defaultCharset()).trim());
            new Thread(errorReader).start();
            output = IOUtils.toString(process.getInputStream(), Charset.defaultCharset()).trim();
            error = errorReader.get();
            exitCode = process.waitFor();
        } catch (IOException | InterruptedException | ExecutionException e) {
            throw new CommandInvocationException("Could not run command: " + commandLine, e);
        }

        if (exitCode != 0) {
            throw new CommandExecutionException(
                    "Command exited with code " + exitCode + ": " + (output + " " + error).trim());
        }
        return output;
    }
}
