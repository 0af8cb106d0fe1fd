package com.jalvilia.rapiddeploy.plugins.products.docker.docker.cli.commands;

/**
 * The package installers a target can be provisioned with.
 */
public enum InstallerType {

    YUM("yum");

    private final String value;

    private InstallerType(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
