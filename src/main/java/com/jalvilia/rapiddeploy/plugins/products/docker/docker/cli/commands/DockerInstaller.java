/*
 * Provisions the host by handing a YumInstallCommand to DockerUtils and logging the trimmed
 * output. A non-zero exit or a failure to start the process propagates as the declared exceptions,
 * and nothing is logged in that case.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands;

import com.jalvilia.rapiddeploy.exceptions.CommandExecutionException;
import com.jalvilia.rapiddeploy.exceptions.CommandInvocationException;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.domain.DockerEnvironmentDomain;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.utils.DockerUtils;

import org.apache.commons.logging.Log;

/**
 * Installs Docker on the target host.
 */
public class DockerInstaller {

    public void runInstaller(DockerEnvironmentDomain domain, Log log)
            throws CommandExecutionException, CommandInvocationException {
        // DockerUtils sets the domain's Docker host in the process environment only when that host
        // is not blank.
        String output = new DockerUtils(domain).run(new YumInstallCommand(domain), log);
        log.info("Docker install output: [" + output + "]");
    }
}
