package com.lanviren.utils;

import java.util.regex.Pattern;

/**
 * Regular-expression checks on text.
 */
public class RegUtils {
    /**
     * Compiled once. matches() needs the whole text to be digits, so "" gives false.
     */
    private static final Pattern NUMBER_TEXT = Pattern.compile("[0-9]+");

    /**
     * True when the text is made of digits only.
     */
    public static boolean isNumberText(String str) {
        return str != null && NUMBER_TEXT.matcher(str).matches();
    }
}
