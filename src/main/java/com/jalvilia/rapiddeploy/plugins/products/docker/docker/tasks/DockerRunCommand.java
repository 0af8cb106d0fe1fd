/*
 * Runs a command through Docker. It reads the command text from the task's command parameter,
 * passes it with the domain to RunCommand, and logs the output. When outputParameter is non-blank,
 * the output is stored in the job parameters under that name.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.tasks;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands.RunCommand;
import com.jalvilia.rapiddeploy.utilities.bean.BeanAuditer;
import com.jalvilia.rapiddeploy.utilities.command.Command;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DockerRunCommand extends AbstractDockerTask {

    private final static Log log = LogFactory.getLog(DockerRunCommand.class);

    public void runTask(Map<String, Object> jobParameterMap) throws Throwable {

        // The command text reaches RunCommand as a separate argument, not through the domain's
        // commandToRun field, which getDomain leaves null.
        String command = String.valueOf(getTaskParameterAsString("command"));

        log.debug("Domain data: " + BeanAuditer.ObjectToString(getDomain()));

        Command cmd = new RunCommand(getDomain(), command);

        String commandOut = run(cmd);
        log.info("Docker Command Output: [" + commandOut + "]");

        // If there is an outputParameter, lets set it.
        String outputParameter = String.valueOf(getTaskParameterAsString("outputParameter"));
        // A blank or empty name means the output is only logged and nothing is stored in the job
        // parameters.
        if (StringUtils.isNotBlank(outputParameter)) {
            getJobParams().put(outputParameter, commandOut);
        }
    }

    protected Log getLog() {
        return log;
    }

}
