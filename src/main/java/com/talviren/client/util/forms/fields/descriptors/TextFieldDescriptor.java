/*
 * Describes a text input by adding a hint and an Android input type to the base descriptor, and
 * builds a TextField from itself through TextField.newTextField. Its with methods and the
 * overridden setRequired all return TextFieldDescriptor. A chain such as
 * setRequired(true).withHint(...) therefore keeps this type.
 */
package com.talviren.client.util.forms.fields.descriptors;

import android.text.InputType;

import com.talviren.client.util.forms.core.BuildContext;
import com.talviren.client.util.forms.fields.BaseField;
import com.talviren.client.util.forms.fields.TextField;
import com.talviren.client.util.forms.validators.FieldValidator;

/**
 * A text input field.
 */
public class TextFieldDescriptor extends FieldDescriptor<String> {
    private String hint;
    /**
     * Stays plain text unless withInputType sets other InputType flags, for example
     * TYPE_CLASS_NUMBER.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT;

    public TextFieldDescriptor(String fieldName, String label) {
        super(fieldName, label);
    }

    @Override
    public BaseField buildField(BuildContext context) {
        return TextField.newTextField(this, context);
    }

    public String getHint() {
        return hint;
    }

    public TextFieldDescriptor withHint(String hint) {
        this.hint = hint;
        return this;
    }

    public int getInputType() {
        return inputType;
    }

    public TextFieldDescriptor withInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public TextFieldDescriptor withValidator(FieldValidator<String> validator) {
        addValidator(validator);
        return this;
    }

    /**
     * Only narrows the return type for chaining; the value is stored in the base class.
     */
    @Override
    public TextFieldDescriptor setRequired(boolean required) {
        super.setRequired(required);
        return this;
    }
}
