// Stand-in for the host deployment server's framework: the plug-in data of a project, as fields and sections.
package com.jalvilia.rapiddeploy.domain.plugin;

import com.jalvilia.rapiddeploy.domain.plugin.template.PluginTemplateSection;

import java.util.ArrayList;
import java.util.List;

public class PluginData {

    private final List<DynamicField> fields = new ArrayList<DynamicField>();
    private final List<PluginTemplateSection> sections = new ArrayList<PluginTemplateSection>();

    public List<DynamicField> getFields() {
        return fields;
    }

    public List<PluginTemplateSection> getSections() {
        return sections;
    }
}
