// Stand-in for the host deployment server's framework: one section of a project's plug-in data.
package com.jalvilia.rapiddeploy.domain.plugin.template;

import com.jalvilia.rapiddeploy.domain.plugin.DynamicField;

import java.util.ArrayList;
import java.util.List;

public class PluginTemplateSection {

    private final String sectionKey;
    private final String header;
    private final String parentSectionKey;
    private final boolean enabled;
    private final boolean copy;
    private final List<DynamicField> fields;
    private final List<PluginTemplateSection> sections = new ArrayList<PluginTemplateSection>();

    public PluginTemplateSection(String sectionKey, String header, String parentSectionKey, boolean enabled,
            boolean copy, List<DynamicField> fields) {
        this.sectionKey = sectionKey;
        this.header = header;
        this.parentSectionKey = parentSectionKey;
        this.enabled = enabled;
        this.copy = copy;
        this.fields = fields;
    }

    public String getSectionKey() {
        return sectionKey;
    }

    public String getHeader() {
        return header;
    }

    public String getParentSectionKey() {
        return parentSectionKey;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCopy() {
        return copy;
    }

    public List<DynamicField> getFields() {
        return fields;
    }

    public List<PluginTemplateSection> getSections() {
        return sections;
    }
}
