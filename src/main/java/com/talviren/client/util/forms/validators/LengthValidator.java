package com.talviren.client.util.forms.validators;

/**
 * Valid when the value has at least min characters.
 */
public class LengthValidator extends FieldValidator<String> {
    private int min;

    public LengthValidator(String errorMessage) {
        super(errorMessage);
    }

    public LengthValidator min(int min) {
        this.min = min;
        return this;
    }

    @Override
    public boolean validate(String value) {
        return value != null && value.length() >= min;
    }
}
