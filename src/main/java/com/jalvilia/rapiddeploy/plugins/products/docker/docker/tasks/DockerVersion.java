/*
 * Asks Docker for its version through a command built from the domain data and logs the text
 * returned. It exports that text to the job parameters under the name held in the outputParameter
 * task parameter when that name is not blank.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.tasks;

import com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands.VersionCommand;
import com.jalvilia.rapiddeploy.utilities.bean.BeanAuditer;
import com.jalvilia.rapiddeploy.utilities.command.Command;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provider for DockerVersion.
 */
public class DockerVersion extends AbstractDockerTask {
	private static final Log log = LogFactory.getLog(DockerVersion.class);

	/**
	 * Run step.
	 * 
	 * @param jobParameterMap
	 * @throws Throwable
	 */
	@Override
	public void runTask(Map<String, Object> jobParameterMap) throws Throwable {
		log.debug("Domain data: " + BeanAuditer.ObjectToString(getDomain()));
		Command cmd = new VersionCommand(getDomain());
		String version = run(cmd);
		log.info("Docker Version: [" + version + "]");

		// --Parse Output Parameters
		String outputParameter = String.valueOf(getTaskParameterAsString("outputParameter"));
		// isNotBlank rejects empty and whitespace-only names, so only a real key leads to a put.
		if (StringUtils.isNotBlank(outputParameter))
			getJobParams().put(outputParameter, version);
	}

	@Override
	protected Log getLog() {
		return log;
	}
}
