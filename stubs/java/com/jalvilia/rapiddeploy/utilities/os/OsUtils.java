// Stand-in for the host deployment server's framework: the host's temp folder.
package com.jalvilia.rapiddeploy.utilities.os;

public final class OsUtils {

    private OsUtils() {
    }

    public static String getTmpDir() {
        return System.getProperty("java.io.tmpdir");
    }
}
