// Stand-in for the host deployment server's framework: the base of template plug-ins; T is the project's type.
package com.jalvilia.rapiddeploy.service.plugin.template;

import com.jalvilia.rapiddeploy.domain.plugin.PluginData;

public abstract class AbstractTemplateHandler<T> {

    protected String newline = System.lineSeparator();

    private T project;
    private PluginData pluginData;

    public void init() {
    }

    public T getProject() {
        return project;
    }

    public void setProject(T project) {
        this.project = project;
    }

    public PluginData getPluginData() {
        return pluginData;
    }

    public void setPluginData(PluginData pluginData) {
        this.pluginData = pluginData;
    }
}
