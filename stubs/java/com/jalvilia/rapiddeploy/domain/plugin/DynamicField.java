// Stand-in for the host deployment server's framework: one key and value of a project's plug-in data.
package com.jalvilia.rapiddeploy.domain.plugin;

public class DynamicField {

    private final String fieldKey;
    private final String fieldValue;

    public DynamicField(String fieldKey, String fieldValue) {
        this.fieldKey = fieldKey;
        this.fieldValue = fieldValue;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public String getFieldValue() {
        return fieldValue;
    }
}
