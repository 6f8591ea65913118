/*
 * Builds each validator with its error message and fluent bounds. It then calls validate() on
 * values just inside and just outside each bound, plus null and empty input.
 */
package com.talviren.client.util.forms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talviren.client.util.forms.validators.EmailValidator;
import com.talviren.client.util.forms.validators.LengthValidator;
import com.talviren.client.util.forms.validators.NumericValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The validators the detail screens put on their fields (the e-mail rule uses Android's pattern). */
@RunWith(RobolectricTestRunner.class)
public class FormValidatorsTest {

    @Test
    public void lengthIsAtLeastMin() {
        // min(5) counts every character, including spaces: "Dana" has 4 and fails, while "Dana "
        // has 5 and passes, so the value is not trimmed.
        LengthValidator name = new LengthValidator("too short").min(5);
        assertFalse(name.validate("Dana"));
        assertTrue(name.validate("Dana "));
        assertTrue(name.validate("Dana Levi"));
        // A null value fails instead of throwing.
        assertFalse(name.validate(null));
    }

    @Test
    public void numericIsDigitsOnlyWithinBothLengths() {
        // Both bounds are inclusive: 7 and 8 digits pass, 6 and 9 fail.
        NumericValidator plate = new NumericValidator("bad plate").minLength(7).maxLength(8);
        assertTrue(plate.validate("1234567"));
        assertTrue(plate.validate("12345678"));
        assertFalse(plate.validate("123456"));
        assertFalse(plate.validate("123456789"));
        // A hyphen or a letter fails even when the length is inside the bounds.
        assertFalse(plate.validate("12-34567"));
        assertFalse(plate.validate("12A4567"));
        assertFalse(plate.validate(""));
        // no bounds given: any run of digits
        assertTrue(new NumericValidator("x").validate("0"));
    }

    @Test
    public void emailNeedsNameAtDomain() {
        EmailValidator email = new EmailValidator("bad e-mail");
        assertTrue(email.validate("dana@example.com"));
        // Dots and a plus sign in the name, and a domain with several levels, are all accepted.
        assertTrue(email.validate("dana.levi+park@mail.example.co.il"));
        // These fail in turn because of an empty domain, a missing "@" and a space in the name.
        assertFalse(email.validate("dana@"));
        assertFalse(email.validate("dana.example.com"));
        assertFalse(email.validate("dana levi@example.com"));
        assertFalse(email.validate(null));
    }
}
