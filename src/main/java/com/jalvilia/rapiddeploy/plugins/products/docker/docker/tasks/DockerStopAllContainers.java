/*
 * Stops containers through a command built from the domain data and the task's masked-password log
 * value, then logs the command's text output. When the outputParameter task parameter is a
 * non-blank name, that same output is put into the job parameters under it, so later steps can use
 * it.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.tasks;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands.StopAllContainersCommand;
import com.jalvilia.rapiddeploy.utilities.bean.BeanAuditer;
import com.jalvilia.rapiddeploy.utilities.command.Command;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provider for DockerStopAllContainers.
 */
public class DockerStopAllContainers extends AbstractDockerTask {
	private static final Log log = LogFactory.getLog(DockerStopAllContainers.class);

	/**
	 * Run step.
	 * 
	 * @param jobParameterMap
	 * @throws Throwable
	 */
	@Override
	public void runTask(Map<String, Object> jobParameterMap) throws Throwable {
		log.debug("Domain data: " + BeanAuditer.ObjectToString(getDomain()));
		Command runCmd = new StopAllContainersCommand(getDomain(), this.getMaskedPasswordLog());
		String containerId = run(runCmd);
		log.info("Docker Container ID: [" + containerId + "]");

		// --Parse Output Parameters
		String outputParameter = String.valueOf(getTaskParameterAsString("outputParameter"));
		// A blank or whitespace-only name skips the write, leaving the job parameters untouched.
		if (StringUtils.isNotBlank(outputParameter))
			getJobParams().put(outputParameter, containerId);
	}

	@Override
	protected Log getLog() {
		return log;
	}
}
