/*
 * Starts a container with a command built from the task's domain data and treats the command's
 * text output as the container ID. That ID is logged and, when the task parameter outputParameter
 * holds a non-blank name, stored in the job parameters under that name for later steps to read.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.tasks;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands.StartContainerCommand;
import com.jalvilia.rapiddeploy.utilities.bean.BeanAuditer;
import com.jalvilia.rapiddeploy.utilities.command.Command;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provider for DockerStartContainer.
 */
public class DockerStartContainer extends AbstractDockerTask {
	private static final Log log = LogFactory.getLog(DockerStartContainer.class);

	/**
	 * Run step.
	 * 
	 * @param jobParameterMap
	 * @throws Throwable
	 */
	@Override
	public void runTask(Map<String, Object> jobParameterMap) throws Throwable {
		log.debug("Domain data: " + BeanAuditer.ObjectToString(getDomain()));
		Command runCmd = new StartContainerCommand(getDomain());
		String containerId = run(runCmd);
		log.info("Docker Container ID: [" + containerId + "]");

		// --Parse Output Parameters
		String outputParameter = String.valueOf(getTaskParameterAsString("outputParameter"));
		// The task parameter supplies the key and the command output is the value; an empty or
		// whitespace-only key skips the put.
		if (StringUtils.isNotBlank(outputParameter))
			getJobParams().put(outputParameter, containerId);
	}

	@Override
	protected Log getLog() {
		return log;
	}
}
