// Stand-in for the host deployment server's framework: a bean as text for the logs.
package com.jalvilia.rapiddeploy.utilities.bean;

public final class BeanAuditer {

    private BeanAuditer() {
    }

    public static String ObjectToString(Object bean) {
        return String.valueOf(bean);
    }
}
