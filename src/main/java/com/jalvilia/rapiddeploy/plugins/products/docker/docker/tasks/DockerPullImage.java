/*
 * Pulls a Docker image. It runs a PullCommand made from the parameter-built domain and logs the
 * output as the image ID. When outputParameter is non-blank, the output is stored in the job
 * parameters under that name.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.tasks;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands.PullCommand;
import com.jalvilia.rapiddeploy.utilities.bean.BeanAuditer;
import com.jalvilia.rapiddeploy.utilities.command.Command;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DockerPullImage extends AbstractDockerTask {

    private final static Log log = LogFactory.getLog(DockerPullImage.class);

    public void runTask(Map<String, Object> jobParameterMap) throws Throwable {
        log.debug("Domain data: " + BeanAuditer.ObjectToString(getDomain()));

        Command pullCmd = new PullCommand(getDomain());
        // getDomain ran twice above and returned the same cached domain both times, so run sees
        // the populated field.
        String imageId = run(pullCmd);

        log.info("Docker Image ID: [" + imageId + "]");

        // If there is an outputParameter, lets set it.
        String outputParameter = String.valueOf(getTaskParameterAsString("outputParameter"));
        // A blank or empty name skips the store, so the output only reaches the log.
        if (StringUtils.isNotBlank(outputParameter)) {
            getJobParams().put(outputParameter, imageId);
        }
    }

    protected Log getLog() {
        return log;
    }

}
