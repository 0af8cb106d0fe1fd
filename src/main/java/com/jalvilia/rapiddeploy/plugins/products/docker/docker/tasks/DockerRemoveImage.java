/*
 * Removes an image by stopping, then removing, the container, and finally removing the image, all
 * driven by the same cached domain. The stop and the container removal are each wrapped
 * separately, so a failure in either one is logged and the sequence continues. Only a failure in
 * the image removal ends the task. No output parameter is written.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.tasks;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands.RemoveContainerCommand;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands.RemoveImageCommand;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands.StopContainerCommand;
import com.jalvilia.rapiddeploy.utilities.bean.BeanAuditer;
import com.jalvilia.rapiddeploy.utilities.command.Command;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DockerRemoveImage extends AbstractDockerTask {

    private final static Log log = LogFactory.getLog(DockerRemoveImage.class);

    public void runTask(Map<String, Object> jobParameterMap) throws Throwable {
        log.debug("Domain data: " + BeanAuditer.ObjectToString(getDomain()));

        // Stopping first lets the container removal below succeed even if the container is still
        // running.
        try {
            Command stopCmd = new StopContainerCommand(getDomain());
            String containerId = run(stopCmd);

            log.info("Docker Container ID: [" + containerId + "]");
        } catch (Exception e) {
            log.error(e);
        }

        // The container goes before the image because Docker refuses to remove an image that a
        // container still uses, unless forced.
        try {
            Command rmCmd = new RemoveContainerCommand(getDomain());
            String containerId = run(rmCmd);

            log.info("Docker Container ID: [" + containerId + "]");
        } catch (Exception e) {
            log.error(e);
        }

        // Uncaught, so a failed image removal propagates out of runTask.
        Command rmiCmd = new RemoveImageCommand(getDomain());
        String containerId = run(rmiCmd);

        log.info("Docker Image IDs: [" + containerId + "]");
    }

    protected Log getLog() {
        return log;
    }

}
