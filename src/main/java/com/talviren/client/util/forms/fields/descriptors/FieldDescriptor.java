/*
 * Holds the settings shared by every form field description, and each concrete subclass turns them
 * into a live field through buildField with a BuildContext. Subclasses pass the model field name
 * and label to the constructor and add validators through addValidator. The base setters return
 * FieldDescriptor<T>, so subclasses override them when a chain must keep their own type.
 */
package com.talviren.client.util.forms.fields.descriptors;

import com.talviren.client.util.forms.core.BuildContext;
import com.talviren.client.util.forms.fields.BaseField;
import com.talviren.client.util.forms.validators.FieldValidator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Describes one form field: the model field it reads and writes, its label and its validators.
 * required and showLabels stay null until set; FormBuilder then fills in its defaults.
 *
 * @param <T> type of the field value
 */
public abstract class FieldDescriptor<T> {
    private final String fieldName;
    private final String fieldLabel;
    /**
     * Validators keep insertion order, and getValidators returns this list itself, so anything
     * added through it changes the descriptor.
     */
    private final List<FieldValidator<T>> validators = new ArrayList<>();
    private Boolean required;
    private Boolean showLabels;
    /**
     * Has no default here, and its setter returns void, so it cannot be chained like the other
     * setters.
     */
    private String emptyErrorMessage;
    private boolean withDivider;

    protected FieldDescriptor(String fieldName, String fieldLabel) {
        this.fieldName = fieldName;
        this.fieldLabel = fieldLabel;
    }

    public abstract BaseField buildField(BuildContext context);

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldLabel() {
        return fieldLabel;
    }

    public Collection<FieldValidator<T>> getValidators() {
        return validators;
    }

    protected void addValidator(FieldValidator<T> validator) {
        validators.add(validator);
    }

    /**
     * Returns null until setRequired runs, so unboxing the result straight into a boolean throws
     * on an unset descriptor.
     */
    public Boolean isRequired() {
        return required;
    }

    public FieldDescriptor<T> setRequired(boolean required) {
        this.required = required;
        return this;
    }

    public Boolean getShowLabels() {
        return showLabels;
    }

    public FieldDescriptor<T> setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
        return this;
    }

    public String getEmptyErrorMessage() {
        return emptyErrorMessage;
    }

    public void setEmptyErrorMessage(String emptyErrorMessage) {
        this.emptyErrorMessage = emptyErrorMessage;
    }

    public boolean getWithDivider() {
        return withDivider;
    }

    public FieldDescriptor<T> setWithDivider(boolean withDivider) {
        this.withDivider = withDivider;
        return this;
    }
}
