/*
 * Turns a number into an English ordinal word: single words below twenty, built from tens and
 * units up to ninety-nine, and digits followed by "th" from one hundred on.
 */
package com.velvino.medicalgmae.utility;

/**
 * Spells a number as the ordinal English word used in "your ... level" (1 gives "first").
 */
public class EnglishNumberToWords {

    private static final String[] UNITS = {"zeroth", "first", "second", "third", "fourth", "fifth", "sixth", "seventh",
            "eighth", "ninth", "tenth", "eleventh", "twelfth", "thirteenth", "fourteenth", "fifteenth", "sixteenth",
            "seventeenth", "eighteenth", "nineteenth"};
    /**
     * The two empty entries keep the array indexed by the tens digit, so TENS[4] is "forty".
     */
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety"};

    public static String convert(long number) {
        if (number < 20) {
            return UNITS[(int) number];
        }
        if (number < 100) {
            int tens = (int) (number / 10), ones = (int) (number % 10);
            // 40 gives "forty", whose "y" becomes "ieth" to make "fortieth", while 42 gives
            // "forty-second".
            return ones == 0 ? TENS[tens].replace("y", "ieth") : TENS[tens] + "-" + UNITS[ones];
        }
        // For example, 100 returns "100th".
        return number + "th";
    }
}
