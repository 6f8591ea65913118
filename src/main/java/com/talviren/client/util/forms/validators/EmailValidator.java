/*
 * Accepts a string only when it is non-null and the whole of it matches Android's
 * Patterns.EMAIL_ADDRESS, so null fails instead of throwing.
 */
package com.talviren.client.util.forms.validators;

import android.util.Patterns;

public class EmailValidator extends FieldValidator<String> {

    public EmailValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean validate(String value) {
        return value != null && Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }
}
