// Stand-in for the host deployment server's framework: a command built from its configuration provider.
package com.jalvilia.rapiddeploy.utilities.command;

public abstract class AbstractCommand<T> implements Command {

    private final T configurationProvider;

    protected AbstractCommand(T configurationProvider) {
        this.configurationProvider = configurationProvider;
    }

    public T getConfigurationProvider() {
        return configurationProvider;
    }
}
