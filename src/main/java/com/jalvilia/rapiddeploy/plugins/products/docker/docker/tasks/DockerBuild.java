/*
 * Builds a Docker image. It logs the parameter-built domain, runs a BuildCommand made from it, and
 * logs the output under the label Container ID. When outputParameter names a key, the output is
 * also stored in the job parameters under that key for later tasks.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.tasks;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands.BuildCommand;
import com.jalvilia.rapiddeploy.utilities.bean.BeanAuditer;
import com.jalvilia.rapiddeploy.utilities.command.Command;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DockerBuild extends AbstractDockerTask {

    private final static Log log = LogFactory.getLog(DockerBuild.class);

    public void runTask(Map<String, Object> jobParameterMap) throws Throwable {
        log.debug("Domain data: " + BeanAuditer.ObjectToString(getDomain()));

        Command runCmd = new BuildCommand(getDomain());
        // getDomain has already run in the debug line above, so run finds the cached domain
        // populated.
        String containerId = run(runCmd);

        log.info("Docker Container ID: [" + containerId + "]");

        // If there is an outputParameter, lets set it.
        String outputParameter = String.valueOf(getTaskParameterAsString("outputParameter"));
        // isNotBlank rejects an empty or whitespace-only name, so no job parameter is written in
        // that case.
        if (StringUtils.isNotBlank(outputParameter)) {
            getJobParams().put(outputParameter, containerId);
        }
    }

    protected Log getLog() {
        return log;
    }

}
