// Stand-in for the host deployment server's framework: the base of the tasks the server runs.
package com.jalvilia.rapiddeploy.orchestration.core;

import com.jalvilia.rapiddeploy.utilities.bool.BooleanUtils;
import com.jalvilia.rapiddeploy.utilities.os.OsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;

public abstract class AbstractSnapshotTask {

    protected final String sep = File.separator;

    private Map<String, String> taskParameters = new HashMap<String, String>();
    private final Map<String, Object> jobParams = new LinkedHashMap<String, Object>();

    public abstract void runTask(Map<String, Object> jobParameterMap) throws Throwable;

    protected abstract Log getLog();

    public void setTaskParameters(Map<String, String> taskParameters) {
        this.taskParameters = taskParameters;
    }

    public String getTaskParameter(String name) {
        return taskParameters.get(name);
    }

    public String getTaskParameterAsString(String name) {
        String value = getTaskParameter(name);
        return value == null ? "" : value;
    }

    public Map<String, Object> getJobParams() {
        return jobParams;
    }

    public Log getMaskedPasswordLog() {
        return getLog();
    }

    public boolean isSaveOnTarget() {
        return BooleanUtils.getSafeValue(getTaskParameter("saveOnTarget"));
    }

    /**
     * Packs the file into a zip beside it, and deletes the packed file when asked to.
     */
    public File compactSnapshot(File file, boolean deleteFile) throws IOException {
        File zip = new File(file.getPath() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
                InputStream in = new FileInputStream(file)) {
            out.putNextEntry(new ZipEntry(file.getName()));
            in.transferTo(out);
            out.closeEntry();
        }
        if (deleteFile) {
            FileUtils.forceDelete(file);
        }
        return zip;
    }

    public void uploadSnapshotFile(File file) throws IOException {
        File snapshotDir = new File(System.getProperty("snapshotDir", OsUtils.getTmpDir() + sep + "snapshots"));
        FileUtils.copyFileToDirectory(file, snapshotDir);
    }
}
