package com.lanviren.utils;

import java.util.Random;
import java.util.UUID;

/**
 * Text helpers: emptiness checks, lenient number parsing, random ids.
 */
public class StringUtils {
    private static final String DIGITS = "0123456789";
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Shared by all calls; java.util.Random is thread-safe.
     */
    private static final Random RANDOM = new Random();

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for null, "" or whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * Parses the text as an int; anything that is not a number gives 0.
     */
    public static int toInt(String str) {
        try {
            // trim lets " 42 " parse as 42. A null text or an overflow such as "3000000000" throws
            // inside the try and gives 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Parses the text as a long; anything that is not a number gives 0.
     */
    public static long toLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The first run of digits in the text as an int, e.g. "LNA-005000-ABCDE" gives 5000 and
     * "Camera7" gives 7; dflt when there is none or it does not fit an int.
     */
    public static int getIntFromStr(String str, int dflt) {
        if (str == null) {
            return dflt;
        }
        int start = 0;
        // Skips to the first digit. Character.isDigit also accepts non-ASCII digits, and parseInt
        // reads those too.
        while (start < str.length() && !Character.isDigit(str.charAt(start))) {
            start++;
        }
        int end = start;
        while (end < str.length() && Character.isDigit(str.charAt(end))) {
            end++;
        }
        if (end == start) {
            return dflt;
        }
        try {
            // A run too long for an int, e.g. "99999999999", gives dflt.
            return Integer.parseInt(str.substring(start, end));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /**
     * A random string of len digits (isNumber) or len upper-case letters.
     */
    public static String getRndStr(boolean isNumber, int len) {
        String chars = isNumber ? DIGITS : LETTERS;
        StringBuilder sb = new StringBuilder(len);
        // len 0 gives "". A negative len throws from the StringBuilder constructor.
        for (int i = 0; i < len; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * Collapses each run of the character c into one, e.g. "/sd//record///a" with '/' gives
     * "/sd/record/a".
     */
    public static String kickRepeat(String str, char c) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            // Keeps the first c of a run by checking the last character kept. A leading c is kept,
            // so "//a" gives "/a".
            if (ch == c && sb.length() > 0 && sb.charAt(sb.length() - 1) == c) {
                continue;
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    public static String newUuid() {
        return UUID.randomUUID().toString();
    }
}
