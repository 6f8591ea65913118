/*
 * Accepts a value that passes isNumeric and whose length lies within the configured bounds, both
 * ends inclusive.
 */
package com.talviren.client.util.forms.validators;

import com.talviren.common.util.StringUtils;

/**
 * Valid when the value is all digits and its length is within minLength and maxLength.
 */
public class NumericValidator extends FieldValidator<String> {
    /**
     * These defaults leave the length check open, from 0 to Integer.MAX_VALUE.
     */
    private int minLength = 0;
    private int maxLength = Integer.MAX_VALUE;

    public NumericValidator(String errorMessage) {
        super(errorMessage);
    }

    public NumericValidator minLength(int minLength) {
        this.minLength = minLength;
        return this;
    }

    public NumericValidator maxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    @Override
    public boolean validate(String value) {
        // The length checks run only after isNumeric passes. With minLength(4).maxLength(6), a
        // passing value is accepted at length 4, 5 or 6 and rejected at length 3 or 7.
        return StringUtils.isNumeric(value) && value.length() >= minLength && value.length() <= maxLength;
    }
}
