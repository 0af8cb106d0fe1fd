/*
 * Removes Docker containers in bulk. It runs a RemoveAllContainersCommand built from the domain
 * and logs the output under the label Container ID. When outputParameter is non-blank, it stores
 * that output in the job parameters under that name.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.tasks;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands.RemoveAllContainersCommand;
import com.jalvilia.rapiddeploy.utilities.bean.BeanAuditer;
import com.jalvilia.rapiddeploy.utilities.command.Command;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DockerRemoveAllContainers extends AbstractDockerTask {

    private final static Log log = LogFactory.getLog(DockerRemoveAllContainers.class);

    public void runTask(Map<String, Object> jobParameterMap) throws Throwable {
        log.debug("Domain data: " + BeanAuditer.ObjectToString(getDomain()));

        // Unlike the other commands, this one also receives the masked-password log at
        // construction, in addition to run passing the same log to DockerUtils.
        Command runCmd = new RemoveAllContainersCommand(getDomain(), getMaskedPasswordLog());
        String containerId = run(runCmd);

        log.info("Docker Container ID: [" + containerId + "]");

        // If there is an outputParameter, lets set it.
        String outputParameter = String.valueOf(getTaskParameterAsString("outputParameter"));
        // Only a non-blank name leads to a store, so an empty outputParameter leaves the job
        // parameters unchanged.
        if (StringUtils.isNotBlank(outputParameter)) {
            getJobParams().put(outputParameter, containerId);
        }
    }

    protected Log getLog() {
        return log;
    }

}
