// Stand-in for the host deployment server's framework: a stack trace as text.
package com.jalvilia.rapiddeploy.utilities.bean;

import org.apache.commons.lang3.exception.ExceptionUtils;

public final class ExceptionHelper {

    private ExceptionHelper() {
    }

    public static String stack2string(Throwable throwable) {
        return ExceptionUtils.getStackTrace(throwable);
    }
}
