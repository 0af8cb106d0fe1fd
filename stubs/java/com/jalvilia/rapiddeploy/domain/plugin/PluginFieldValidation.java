// Stand-in for the host deployment server's framework: marks how a settings field is validated.
package com.jalvilia.rapiddeploy.domain.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PluginFieldValidation {

    Type type();

    enum Type {
        NONE, NOTEMPTY, DIRECTORY
    }
}
