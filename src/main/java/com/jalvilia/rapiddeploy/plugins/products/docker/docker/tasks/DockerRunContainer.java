/*
 * Starts a Docker container from the parameter-built domain through a RunContainerCommand and logs
 * the output as the container ID. When outputParameter is non-blank, it stores that output in the
 * job parameters under that name for later tasks.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.tasks;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands.RunContainerCommand;
import com.jalvilia.rapiddeploy.utilities.bean.BeanAuditer;
import com.jalvilia.rapiddeploy.utilities.command.Command;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DockerRunContainer extends AbstractDockerTask {

    private final static Log log = LogFactory.getLog(DockerRunContainer.class);

    public void runTask(Map<String, Object> jobParameterMap) throws Throwable {
        log.debug("Domain data: " + BeanAuditer.ObjectToString(getDomain()));

        Command runCmd = new RunContainerCommand(getDomain());
        // The domain was already cached by the debug log above, so run sees the same populated
        // instance that the command received.
        String containerId = run(runCmd);

        log.info("Docker Container ID: [" + containerId + "]");

        // If there is an outputParameter, lets set it.
        String outputParameter = String.valueOf(getTaskParameterAsString("outputParameter"));
        // A blank or whitespace-only name skips the store, leaving only the log entry.
        if (StringUtils.isNotBlank(outputParameter)) {
            getJobParams().put(outputParameter, containerId);
        }
    }

    protected Log getLog() {
        return log;
    }

}
