/*
 * Takes a snapshot of one Docker container. It runs an inspect command built from the task's
 * domain data and writes the returned JSON text to a temporary file named after the container. It
 * then passes that file to the inherited compactSnapshot. The compacted file is uploaded to the
 * RapidDeploy server or left on the target, depending on the inherited save-on-target flag.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.tasks;

import com.jalvilia.rapiddeploy.exceptions.RapidDeployException;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands.InspectContainerCommand;
import com.jalvilia.rapiddeploy.utilities.bean.BeanAuditer;
import com.jalvilia.rapiddeploy.utilities.bean.ExceptionHelper;
import com.jalvilia.rapiddeploy.utilities.command.Command;
import com.jalvilia.rapiddeploy.utilities.os.OsUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provider for DockerSnapshotContainer.
 */
public class DockerSnapshotContainer extends AbstractDockerTask {
	private static final Log log = LogFactory.getLog(DockerSnapshotContainer.class);

	@Override
	protected Log getLog() {
		return log;
	}

	/**
	 * Run step.
	 * 
	 * @param jobParameterMap
	 * @throws Throwable
	 */
	@Override
	public void runTask(Map<String, Object> jobParameterMap) throws Throwable {
		try {
			getLog().debug("Domain data: " + BeanAuditer.ObjectToString(getDomain()));

			Command inspectContainerCmd = new InspectContainerCommand(getDomain());
			// Whatever run returns is treated as the inspect JSON and written out as is, with no
			// parsing or checking.
			String jsonContainerString = run(inspectContainerCmd);
			getLog().debug("JSON >>" + jsonContainerString + "<< JSON");

			getLog().info("Writting JSON information to snapshot file...");
			// For a container named web this is container_web.json in the temp directory; a repeat
			// snapshot of the same container overwrites that file.
			File containerFile = new File(
					OsUtils.getTmpDir() + sep + "container_" + getDomain().getContainerName() + ".json");
			// Written in the JVM's default charset, so the encoding on disk follows the platform
			// settings.
			FileUtils.writeStringToFile(containerFile, jsonContainerString, Charset.defaultCharset());

			File snapshotFile = compactSnapshot(containerFile, true);
			if (!this.isSaveOnTarget()) {
				// *If this operation was executed from the RapidDeploy server store the
				// file on the server.
				uploadSnapshotFile(snapshotFile);
				getLog().info("Uploaded snapshot file to the RapidDeploy server.");
			} else {
				// * If snapshot is being saved in the target server leave the file over there.
				getLog().info(
						"Saved snapshot file locally in the target server [" + snapshotFile.getAbsolutePath() + "]");
			}

		} catch (Exception e) {
			// Only Exception is wrapped; Errors and other Throwables leave runTask unchanged
			// through its throws clause.
			throw new RapidDeployException("Could not take Snapshot. Error: " + ExceptionHelper.stack2string(e));
		}
	}

	@Override
	public String getEnvironmentProductType() {
		return "WebSphere domain";
	}
}
