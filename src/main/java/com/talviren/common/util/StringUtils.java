/*
 * Static string helpers for emptiness and digit-pattern checks, display formatting of plates and
 * phone numbers, Base64 and hex conversion, digit extraction, truncation and ordinals. The regex
 * patterns are compiled once and shared. isNumeric and isInteger both reject empty input before
 * matching, so callers get false there.
 */
package com.talviren.common.util;

import android.util.Base64;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    private static final Pattern NUMERIC_PATTERN = Pattern.compile("\\d*");
    /**
     * Positive integers without leading zeros: "42" matches, while "042" and "0" do not.
     */
    private static final Pattern INTEGER_PATTERN = Pattern.compile("^[1-9]\\d*$");
    private static final Pattern THREE_DIGITS_PATTERN = Pattern.compile("\\d{3}");
    private static final Pattern CONTAINS_DIGITS_PATTERN = Pattern.compile("\\d");

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    public static boolean isNotNumeric(CharSequence sequence) {
        return !isNumeric(sequence);
    }

    public static boolean isNumeric(CharSequence sequence) {
        return isNotEmpty(sequence) && NUMERIC_PATTERN.matcher(sequence).matches();
    }

    public static boolean isInteger(CharSequence sequence) {
        return isNotEmpty(sequence) && INTEGER_PATTERN.matcher(sequence).matches();
    }

    public static String formatPlate(String plate) {
        if (isEmpty(plate)) {
            return plate;
        }

        // All-digit plates: six digits become 3-3 ("123456" to "123-456") and seven become 2-3-2
        // ("1234567" to "12-345-67"); other lengths are returned unchanged.
        if (isNumeric(plate)) {
            if (plate.length() == 6) {
                plate = plate.substring(0, 3) + "-" + plate.substring(3);
            } else if (plate.length() == 7) {
                plate = plate.substring(0, 2) + "-" + plate.substring(2, 5) + "-" + plate.substring(5);
            }
        } else {
            // Insert a hyphen wherever the text switches between digits and non-digits
            StringBuilder builder = new StringBuilder();
            // Starting from the first character's class means no hyphen is put in front; e.g.
            // "12AB3" becomes "12-AB-3".
            boolean isDigit = Character.isDigit(plate.charAt(0));
            for (int i = 0; i < plate.length(); i++) {
                boolean current = Character.isDigit(plate.charAt(i));
                if (current != isDigit) {
                    builder.append("-");
                    isDigit = current;
                }
                builder.append(plate.charAt(i));
            }
            plate = builder.toString();
        }

        return plate;
    }

    public static String formatPhoneNumber(String phone) {
        // Inputs of seven or more characters get a hyphen after the third, e.g. "1234567" to
        // "123-4567"; shorter or null input is returned as is.
        if (phone != null && phone.length() >= 7) {
            int hyphenIndex = 3;
            return phone.substring(0, hyphenIndex) + "-" + phone.substring(hyphenIndex);
        } else {
            return phone;
        }
    }

    public static String base64Encode(byte[] input) {
        // NO_WRAP keeps the output on one line with no line breaks, and base64Decode uses the same
        // flag.
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String encoded) {
        return Base64.decode(encoded, Base64.NO_WRAP);
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns the signed byte into 0..255, so v >>> 4 picks the high
            // nibble; byte -1 gives 255, written as "FF".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static byte[] hexToBytes(String s) {
        int len = s.length();
        // Each pair of hex characters becomes one byte, e.g. "1A" gives 16 + 10 = 26. The length
        // must be even, since charAt(i + 1) is read for every pair.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }


    /**
     * Returns the first three digit occurrence in the string, or null if there is none.
     * It also returns null if any digits remain once all three digit occurrences are removed.
     */
    public static String extractThreeDigits(String s) {
        if (isNotEmpty(s)) {
            Matcher matcher = THREE_DIGITS_PATTERN.matcher(s); // Search for 3 digits
            if (matcher.find()) {
                String code = matcher.group();
                // replaceAll resets the matcher and removes every three-digit run. So "ab123"
                // yields "123", but "12345" leaves "45" behind and yields null.
                matcher = CONTAINS_DIGITS_PATTERN.matcher(matcher.replaceAll("")); // Remove the matches and search for any digits left
                if (!matcher.find()) {
                    return code;
                }
            }
        }
        return null;
    }

    /**
     * Cuts the string down to the given length.
     *
     * @param string source string
     * @param limit  limit
     * @return trimmed string
     */
    public static String trim(String string, int limit) {
        // Null and strings no longer than limit come back unchanged; limit must not be negative.
        if (string != null && string.length() > limit) {
            string = string.substring(0, limit);
        }
        return string;
    }


    public static String getOrdinal(int number) {
        if (number <= 0) {
            throw new IllegalArgumentException("Ordinal must be positive");
        }

        if (LocaleUtils.isEnglish()) {
            int suffix = number % 10;
            // A tens digit of 1 covers 11 to 19, 111 to 119 and so on: 112 gives 11 % 10 = 1, so
            // "112th", while 21 falls through to the switch as "21st".
            if (number > 10 && ((number / 10) % 10 == 1)) {
                return number + "th"; // 11th 12th etc
            }

            switch (suffix) {
                case 1:
                    return number + "st";
                case 2:
                    return number + "nd";
                case 3:
                    return number + "rd";
            }
            return number + "th";
        } else {
            return String.valueOf(number);
        }
    }
}
