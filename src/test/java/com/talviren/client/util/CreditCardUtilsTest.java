/*
 * Checks getCardType on plain digit strings, first full card numbers and then numbers still being
 * typed. Some types need only a short prefix: "45" is already Visa, while "4" alone is not. The
 * Isracard case depends on length rather than prefix: the 8-digit "12345678" matches, but the
 * 9-digit "123456789" is unknown. Prefixes the rules do not cover, such as "6011" or "56", give
 * TYPE_UNKNOWN.
 */
package com.talviren.client.util;

import static com.talviren.client.util.CreditCardUtils.CreditCardType.TYPE_AMEX;
import static com.talviren.client.util.CreditCardUtils.CreditCardType.TYPE_ISRACARD;
import static com.talviren.client.util.CreditCardUtils.CreditCardType.TYPE_MASTERCARD;
import static com.talviren.client.util.CreditCardUtils.CreditCardType.TYPE_UNKNOWN;
import static com.talviren.client.util.CreditCardUtils.CreditCardType.TYPE_VISA;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The card type the card screens send with a new card, from full or partly typed numbers. */
public class CreditCardUtilsTest {

    /**
     * JUnit creates a fresh test instance for each test method, so the two tests never share this
     * object.
     */
    private final CreditCardUtils utils = new CreditCardUtils();

    @Test
    public void fullNumbers() {
        assertEquals(TYPE_VISA, utils.getCardType("4580000011112222"));
        assertEquals(TYPE_MASTERCARD, utils.getCardType("5326100011112222"));
        assertEquals(TYPE_MASTERCARD, utils.getCardType("5510000011112222"));
        assertEquals(TYPE_AMEX, utils.getCardType("375500001111222"));
        assertEquals(TYPE_AMEX, utils.getCardType("341100001111222"));
        // The same leading digits with one more digit (see the last line of this test) give
        // TYPE_UNKNOWN, so this type depends on the count of digits.
        assertEquals(TYPE_ISRACARD, utils.getCardType("12345678"));
        // A 6011 prefix and a 56 prefix fall outside every type, even at full length.
        assertEquals(TYPE_UNKNOWN, utils.getCardType("6011000011112222"));
        assertEquals(TYPE_UNKNOWN, utils.getCardType("5600000011112222"));
        assertEquals(TYPE_UNKNOWN, utils.getCardType("123456789"));
    }

    @Test
    public void partlyTypedNumbers() {
        // Empty input gives TYPE_UNKNOWN rather than throwing.
        assertEquals(TYPE_UNKNOWN, utils.getCardType(""));
        assertEquals(TYPE_UNKNOWN, utils.getCardType("4"));
        // Two digits are enough for Visa here, although the single "4" above was not.
        assertEquals(TYPE_VISA, utils.getCardType("45"));
        assertEquals(TYPE_MASTERCARD, utils.getCardType("532"));
        assertEquals(TYPE_AMEX, utils.getCardType("37"));
        assertEquals(TYPE_AMEX, utils.getCardType("3411"));
        // A leading 3 alone is not Amex: 34 and 37 match, but 36 does not.
        assertEquals(TYPE_UNKNOWN, utils.getCardType("36"));
        assertEquals(TYPE_UNKNOWN, utils.getCardType("601100"));
    }
}
