// Stand-in for the Talsano survey SDK's form field.
package com.talsano.surveys.entities;

import java.io.Serializable;

public class SurveyFormField implements Serializable {
    private final String fieldType;
    public final String label;
    public final boolean required;

    public SurveyFormField(String fieldType, String label, boolean required) {
        this.fieldType = fieldType;
        this.label = label;
        this.required = required;
    }

    public String getFieldType() {
        return fieldType;
    }
}
