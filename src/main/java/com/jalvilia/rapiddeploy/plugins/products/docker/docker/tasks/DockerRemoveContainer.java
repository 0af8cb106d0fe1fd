/*
 * Removes one container in two steps: it first stops the container, then removes it. Both commands
 * take the same cached domain. A failed stop is only logged, but a failed removal ends the task
 * with an exception. No output parameter is written.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.tasks;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands.RemoveContainerCommand;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands.StopContainerCommand;
import com.jalvilia.rapiddeploy.utilities.bean.BeanAuditer;
import com.jalvilia.rapiddeploy.utilities.command.Command;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DockerRemoveContainer extends AbstractDockerTask {

    private final static Log log = LogFactory.getLog(DockerRemoveContainer.class);

    public void runTask(Map<String, Object> jobParameterMap) throws Throwable {
        log.debug("Domain data: " + BeanAuditer.ObjectToString(getDomain()));

        // Stop is best effort. Any Exception is logged and the removal still runs, so the task
        // does not depend on the stop succeeding.
        try {
            Command stopCmd = new StopContainerCommand(getDomain());
            String containerId = run(stopCmd);

            log.info("Docker Container ID: [" + containerId + "]");
        } catch (Exception e) {
            log.error(e);
        }

        // This call is outside any try, so a removal failure propagates out of runTask to the
        // caller.
        Command rmCmd = new RemoveContainerCommand(getDomain());
        String containerId = run(rmCmd);

        log.info("Docker Container ID: [" + containerId + "]");
    }

    protected Log getLog() {
        return log;
    }

}
