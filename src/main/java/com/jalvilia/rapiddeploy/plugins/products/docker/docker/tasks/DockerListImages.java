/*
 * Lists Docker images. It reads the quiet and all flags from task parameters, runs a
 * ListImagesCommand with them and the domain, and logs the output. When outputParameter is
 * non-blank, the output is stored in the job parameters under that name.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.tasks;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands.ListImagesCommand;
import com.jalvilia.rapiddeploy.utilities.bean.BeanAuditer;
import com.jalvilia.rapiddeploy.utilities.command.Command;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DockerListImages extends AbstractDockerTask {

    private final static Log log = LogFactory.getLog(DockerListImages.class);

    public void runTask(Map<String, Object> jobParameterMap) throws Throwable {
        // Boolean.valueOf yields true only for the text true, in any case. For example, TRUE gives
        // true, while yes, 1 or null give false, so both flags default to off.
        Boolean quiet = Boolean.valueOf(getTaskParameterAsString("quiet"));
        Boolean all = Boolean.valueOf(getTaskParameterAsString("all"));

        log.debug("Domain data: " + BeanAuditer.ObjectToString(getDomain()));

        Command cmd = new ListImagesCommand(getDomain(), quiet, all);

        String images = run(cmd);
        log.info("Docker Images: [" + images + "]");

        // If there is an outputParameter, lets set it.
        String outputParameter = String.valueOf(getTaskParameterAsString("outputParameter"));
        // An empty or whitespace-only name skips the store, leaving the job parameters untouched.
        if (StringUtils.isNotBlank(outputParameter)) {
            getJobParams().put(outputParameter, images);
        }
    }

    protected Log getLog() {
        return log;
    }

}
