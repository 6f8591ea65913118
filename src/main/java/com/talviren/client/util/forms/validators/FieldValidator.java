package com.talviren.client.util.forms.validators;

/**
 * Checks a non-empty field value; getErrorMessage is shown when validate returns false.
 */
public abstract class FieldValidator<T> {
    private final String errorMessage;

    protected FieldValidator(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public abstract boolean validate(T value);

    public String getErrorMessage() {
        return errorMessage;
    }
}
