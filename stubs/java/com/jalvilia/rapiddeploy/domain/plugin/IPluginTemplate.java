// Stand-in for the host deployment server's framework: what the server asks of a template plug-in.
package com.jalvilia.rapiddeploy.domain.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public interface IPluginTemplate {

    String getPluginName();

    PluginType getPluginType();

    String getPluginVersion();

    void init();

    Map<File, InputStream> getConfigurationFiles() throws IOException;
}
