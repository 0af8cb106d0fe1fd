// Stand-in for the host deployment server's framework: where a project's files lie.
package com.jalvilia.rapiddeploy.service.plugin.projectfiles;

import java.io.File;

public final class ProjectFilesHelper {

    private ProjectFilesHelper() {
    }

    public static String getOrchestrationFilePath(String project) {
        return project == null ? null : new File(project, "orchestration.xml").getPath();
    }
}
