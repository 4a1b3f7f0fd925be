/*
 * Turns zero-based option indices into the capital letters A to N. There are three forms: a list
 * joined into one string, a single letter followed by a period for use as a label, and a bare
 * single letter. Each method writes out the same mapping in its own switch, so extending the range
 * means editing all three. An index outside 0 to 13 adds nothing in the list form and gives an
 * empty string in the single forms.
 */
package com.lc.sanjie.util;

import java.util.List;

public class LettersUtil {
    /**
     * The letters follow list order and duplicates repeat, so [0, 2, 3] gives "ACD" and [1, 1]
     * gives "BB". An empty list gives "", and an index outside 0 to 13 is skipped, so [0, 20]
     * gives "A". A null element throws NullPointerException when the switch unboxes it.
     */
    public static String getMultiLetters(List<Integer> indices) {
        String letters = "";
        // A new String is built on each matched element, which matters little for at most a
        // handful of options.
        for (Integer index : indices) {
            switch (index) {
                case 0:
                    letters = letters + "A";
                    break;
                case 1:
                    letters = letters + "B";
                    break;
                case 2:
                    letters = letters + "C";
                    break;
                case 3:
                    letters = letters + "D";
                    break;
                case 4:
                    letters = letters + "E";
                    break;
                case 5:
                    letters = letters + "F";
                    break;
                case 6:
                    letters = letters + "G";
                    break;
                case 7:
                    letters = letters + "H";
                    break;
                case 8:
                    letters = letters + "I";
                    break;
                case 9:
                    letters = letters + "J";
                    break;
                case 10:
                    letters = letters + "K";
                    break;
                case 11:
                    letters = letters + "L";
                    break;
                case 12:
                    letters = letters + "M";
                    break;
                case 13:
                    letters = letters + "N";
                    break;
            }
        }
        return letters;
    }

    /**
     * Gives a letter with a period, so 2 gives "C." and 13 gives "N.". An index outside 0 to 13
     * gives "" with no period.
     */
    public static String getLetters(int index) {
        String letters = "";
        switch (index) {
            case 0:
                letters = "A.";
                break;
            case 1:
                letters = "B.";
                break;
            case 2:
                letters = "C.";
                break;
            case 3:
                letters = "D.";
                break;
            case 4:
                letters = "E.";
                break;
            case 5:
                letters = "F.";
                break;
            case 6:
                letters = "G.";
                break;
            case 7:
                letters = "H.";
                break;
            case 8:
                letters = "I.";
                break;
            case 9:
                letters = "J.";
                break;
            case 10:
                letters = "K.";
                break;
            case 11:
                letters = "L.";
                break;
            case 12:
                letters = "M.";
                break;
            case 13:
                letters = "N.";
                break;
        }
        // This is still the initial empty string when no case matched.
        return letters;
    }

    /**
     * Gives the same letter as getLetters without the period, so 0 gives "A" and 14 gives "".
     */
    public static String getSingleLetters(int index) {
        String letters = "";
        switch (index) {
            case 0:
                letters = "A";
                break;
            case 1:
                letters = "B";
                break;
            case 2:
                letters = "C";
                break;
            case 3:
                letters = "D";
                break;
            case 4:
                letters = "E";
                break;
            case 5:
                letters = "F";
                break;
            case 6:
                letters = "G";
                break;
            case 7:
                letters = "H";
                break;
            case 8:
                letters = "I";
                break;
            case 9:
                letters = "J";
                break;
            case 10:
                letters = "K";
                break;
            case 11:
                letters = "L";
                break;
            case 12:
                letters = "M";
                break;
            case 13:
                letters = "N";
                break;
        }
        return letters;
    }
}
