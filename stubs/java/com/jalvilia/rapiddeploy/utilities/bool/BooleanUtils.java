// Stand-in for the host deployment server's framework: reads a task parameter as a flag.
package com.jalvilia.rapiddeploy.utilities.bool;

public final class BooleanUtils {

    private BooleanUtils() {
    }

    public static Boolean getSafeValue(String value) {
        return Boolean.valueOf("true".equals(value));
    }
}
