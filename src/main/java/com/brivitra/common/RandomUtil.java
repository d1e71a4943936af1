/*
 * Builds random strings of ASCII letters and digits, drawing each character from one shared
 * SecureRandom.
 */
package com.brivitra.common;

import java.security.SecureRandom;

public class RandomUtil {
    /**
     * 62 symbols, each picked with equal chance.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Random letters and digits of the given length. */
    public static String getRandomString(int length) {
        // A length of zero gives an empty string; a negative length makes this constructor throw.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
