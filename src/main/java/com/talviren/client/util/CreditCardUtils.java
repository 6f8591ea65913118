/*
 * Sorts a card number string into one of five types by its prefix. Inputs of two to six characters
 * are judged only by their first two digits; longer ones are matched with regular expressions.
 */
package com.talviren.client.util;

import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CreditCardUtils {
	@Inject
	public CreditCardUtils() { }

	/**
	 * Guesses the card type from the leading digits of a (possibly partial) card number.
	 */
	public CreditCardType getCardType(String number) {

		// A null number throws here, and anything shorter than two characters is unknown.
		if (number.length() < 2)
			return CreditCardType.TYPE_UNKNOWN;
		else if (number.length() < 7) {
			// Throws NumberFormatException unless the first two characters parse as an integer.
			// For example, "45" gives 45, and 45 / 10 = 4, which selects Visa.
			int firstTwoDigits = Integer.parseInt(number.substring(0, 2));
			switch (firstTwoDigits / 10) {
				case 4:
					return CreditCardType.TYPE_VISA;
				case 5:
					return CreditCardType.TYPE_MASTERCARD;
				default:
					if (firstTwoDigits == 34 || firstTwoDigits == 37)
						return CreditCardType.TYPE_AMEX;
					else
						return CreditCardType.TYPE_UNKNOWN;
			}
		} else if (Pattern.matches("^4[0-9]{6,}$", number)) {
			return CreditCardType.TYPE_VISA;
		} else if (Pattern.matches("^5[1-5][0-9]{5,}$", number)) {
			return CreditCardType.TYPE_MASTERCARD;
		} else if (Pattern.matches("^3[47][0-9]{5,}$", number)) {
			return CreditCardType.TYPE_AMEX;
		}
		/* ISRACARD */
		else if (number.length() == 8) {
			// An eight-character string that matched none of the patterns is taken as Isracard;
			// for example, "12345678".
			return CreditCardType.TYPE_ISRACARD;
		}
		return CreditCardType.TYPE_UNKNOWN;
	}

	public enum CreditCardType {
		TYPE_UNKNOWN,
		TYPE_MASTERCARD,
		TYPE_VISA,
		TYPE_AMEX,
		TYPE_ISRACARD
	}
}
