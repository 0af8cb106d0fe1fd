/*
 * Takes a snapshot of one Docker image, following the same steps as the container snapshot task
 * but with an image inspect command. The JSON text it returns is written to a temporary file named
 * after the domain's repository image. That file is compacted through the inherited
 * compactSnapshot and then uploaded to the RapidDeploy server or kept on the target, according to
 * the save-on-target flag.
 */
package com.jalvilia.rapiddeploy.plugins.products.docker.docker.tasks;

import com.jalvilia.rapiddeploy.exceptions.RapidDeployException;
import com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands.InspectImageCommand;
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
 * Provider for DockerSnapshotImage.
 */
public class DockerSnapshotImage extends AbstractDockerTask {
	private static final Log log = LogFactory.getLog(DockerSnapshotImage.class);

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

			Command inspectImageCmd = new InspectImageCommand(getDomain());
			// The command output is taken as the image JSON unchanged; an empty result still
			// produces a file.
			String jsonImageString = run(inspectImageCmd);
			getLog().debug("JSON >>" + jsonImageString + "<< JSON");

			getLog().info("Writting JSON information to snapshot file...");
			// For a repository image value app this is image_app.json in the temp directory,
			// overwritten by each later snapshot of the same image.
			File imageFile = new File(
					OsUtils.getTmpDir() + sep + "image_" + getDomain().getRepositoryImage() + ".json");
			FileUtils.writeStringToFile(imageFile, jsonImageString, Charset.defaultCharset());

			File snapshotFile = compactSnapshot(imageFile, true);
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
			// Any Exception from inspecting, writing, compacting or uploading surfaces as one
			// RapidDeployException with the stack text in its message.
			throw new RapidDeployException("Could not take Snapshot. Error: " + ExceptionHelper.stack2string(e));
		}
	}

	@Override
	public String getEnvironmentProductType() {
		return "WebSphere domain";
	}
}
