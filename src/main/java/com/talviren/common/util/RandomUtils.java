/*
 * Helpers over one shared java.util.Random for bytes, booleans, ints and opaque ARGB colours, plus
 * random UUID strings.
 */
package com.talviren.common.util;

import android.graphics.Color;

import java.util.Random;
import java.util.UUID;

public class RandomUtils {
    private static final Random random = new Random();

    public static byte[] getBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    public static String getUuid() {
        return UUID.randomUUID().toString();
    }

    public static boolean getBoolean() {
        return random.nextBoolean();
    }

    public static int nextColor() {
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    public static int nextInt(int max) {
        return random.nextInt(max);
    }

    public static Integer randomBetween(Integer min, Integer max) {
        // The result lies in [min, max): min 3 and max 7 give 3 + nextInt(4), so 3 to 6. max must
        // exceed min or nextInt throws.
        return min + random.nextInt(max - min);
    }
}
