/*
 * Base for the Docker orchestration tasks. It builds one DockerEnvironmentDomain from the task's
 * named parameters, lazily and once per task object, and runs CLI commands through a fresh
 * DockerUtils along with the masked-password log. run reads the cached field directly rather than
 * calling getDomain, so getDomain or setDomain must come first. Every subclass here calls
 * getDomain before run.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.tasks;

import com.jalvilia.rapiddeploy.exceptions.CommandExecutionException;
import com.jalvilia.rapiddeploy.exceptions.CommandInvocationException;
import com.jalvilia.rapiddeploy.orchestration.core.AbstractSnapshotTask;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.domain.DockerEnvironmentDomain;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.utils.DockerUtils;
import com.jalvilia.rapiddeploy.utilities.bool.BooleanUtils;
import com.jalvilia.rapiddeploy.utilities.command.Command;

import java.util.Arrays;
import java.util.List;

public abstract class AbstractDockerTask extends AbstractSnapshotTask {

    /**
     * Cached domain. Null means it has not been built yet; setDomain can replace it outright, and
     * setting it back to null makes the next getDomain rebuild it from the parameters.
     */
    private DockerEnvironmentDomain domain = null;

    public DockerEnvironmentDomain getDomain() {

        // Built only on the first call, so parameter changes made after that call are not
        // reflected in the cached domain.
        if (domain == null) {

            domain = new DockerEnvironmentDomain();

            domain.setDockerUsername(getTaskParameter("dockerUsername"));
            domain.setDockerPassword(getTaskParameter("dockerPassword"));
            domain.setDockerEmail(getTaskParameter("dockerEmail"));
            domain.setDockerRepository(getTaskParameter("dockerRepository"));
            domain.setRepositoryUrl(getTaskParameter("repositoryUrl"));
            domain.setDockerHost(getTaskParameter("dockerHost"));
            // The three flags pass through BooleanUtils.getSafeValue rather than being stored as
            // raw text. runCommand and commandToRun are not set here and stay null.
            domain.setTtyMode(BooleanUtils.getSafeValue(getTaskParameter("ttyMode")));
            domain.setDetachedMode(BooleanUtils.getSafeValue(getTaskParameter("detachedMode")));
            domain.setPublishAllHostPorts(BooleanUtils.getSafeValue(getTaskParameter("publishAllHostPorts")));
            domain.setPublishContainerPort(getTaskParameter("publishContainerPort"));
            domain.setBindVolume(getTaskParameter("bindVolume"));
            domain.setEnvironmentVariable(getTaskParameter("environmentVariable"));
            domain.setContainerMemorySize(getTaskParameter("containerMemorySize"));
            domain.setContainerMemoryUnit(getTaskParameter("containerMemoryUnit"));
            domain.setContainerName(getTaskParameter("containerName"));
            domain.setLinkedContainers(getTaskParameter("linkedContainers"));
            domain.setRepositoryImage(getTaskParameter("repositoryImage"));

            domain.setImageName(getTaskParameter("imageName"));
            domain.setDockerFileName(getTaskParameter("dockerFileName"));
            domain.setDockerFileText(getTaskParameter("dockerFileText"));
            domain.setDockerBuildRootPath(getTaskParameter("dockerBuildRootPath"));
        }
        return domain;
    }

    public void setDomain(DockerEnvironmentDomain domain) {
        this.domain = domain;
    }

    public String run(Command command) throws CommandExecutionException, CommandInvocationException, Exception {
        // A new DockerUtils wraps the current field value on each call. It returns the command's
        // output as a String, which subclasses log and may store.
        DockerUtils dockerUtils = new DockerUtils(domain);
        return dockerUtils.run(command, getMaskedPasswordLog());

    }

    /**
     * Returns a fixed-size one-element list, so callers cannot add to it. Subclasses use the
     * outputParameter value as the job-parameter key for their output.
     */
    public List<String> getParamsIgnoredInReplacement() {
        return Arrays.asList(new String[]{"outputParameter"});
    }

    public String getEnvironmentProductType() {
        return "Docker domain";
    }

}
