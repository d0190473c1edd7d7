/*
 * Compares two strings one character at a time, giving 1 or -1 at the first differing character,
 * and 0 if one string is a prefix of the other.
 */
package com.baidu.tieba.togetherhi.data.media;

public class CharOrderComparator {

    public static int compare(String str1, String str2) {
        int i = 0;
        int result = 0;
        while (i < str1.length() && i < str2.length()) {
            char str1char = str1.charAt(i);
            char str2char = str2.charAt(i);
            if (str1char == str2char) {
                i++;
            } else if (str1char > str2char) {
                result = 1;
                break;
            } else {
                result = -1;
                break;
            }
        }
        // Example: "ab" and "abc" give 0, because the loop stops after two matching characters
        // without finding a difference.
        return result;
    }
}
