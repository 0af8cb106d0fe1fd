// Stand-in for the host deployment server's framework: the kinds of plug-in the server loads.
package com.jalvilia.rapiddeploy.domain.plugin;

public enum PluginType {
    template
}
