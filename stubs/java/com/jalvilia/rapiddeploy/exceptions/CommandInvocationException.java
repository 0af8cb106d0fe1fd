// Stand-in for the host deployment server's framework: a checked exception the plug-in's tasks throw.
package com.jalvilia.rapiddeploy.exceptions;

public class CommandInvocationException extends Exception {

    private static final long serialVersionUID = 1L;

    public CommandInvocationException(String message, Throwable cause) {
        super(message, cause);
    }
}
