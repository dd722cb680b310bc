/*
 * Plain string helpers built only on String, StringBuffer and Vector: repeated replacement,
 * splitting on a delimiter, and trimming spaces.
 */
package unnamed;

import java.util.Vector;

public final class StringUtils {

    /**
     * Replaces the first match, then searches the new string again from its start until no match
     * is left, so replaceAll("a b c", " ", "_") gives "a_b_c".
     */
    public static String replaceAll(String source, String target, String replacement) {
        int targetLength = target.length();
        do {
            int index = source.indexOf(target);
            if (index != -1) {
                source = new StringBuffer(source.substring(0, index)).append(replacement).append(source.substring(index + targetLength)).toString();
            } else {
                return source;
            }
        } while (true);
    }

    /**
     * Empty tokens are skipped, yet input with no delimiter still yields one element, so "" gives
     * [""]. Example: split(" a,,b ", ",") trims to "a,,b", adds "a", skips the empty piece between
     * the commas and ends with "b".
     */
    public static String[] split(String s, String delim) {
        String stripped = trim(s);
        Vector tokens = new Vector();
        while (true) {
            if (stripped.indexOf(delim) == -1) {
                if (tokens.isEmpty()) {
                    tokens.addElement(stripped);
                } else if (stripped.length() > 0) {
                    tokens.addElement(stripped);
                }
                break;
            }
            if (stripped.indexOf(delim) != 0 && stripped.substring(0, stripped.indexOf(delim)) != null) {
                tokens.addElement(stripped.substring(0, stripped.indexOf(delim)));
            }
            // A trailing delimiter ends the split without adding an empty token.
            if (stripped.indexOf(delim) + delim.length() >= stripped.length()) {
                break;
            }
            stripped = stripped.substring(stripped.indexOf(delim) + delim.length());
        }
        String result[] = new String[tokens.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (String) tokens.elementAt(i);
        }
        return result;
    }

    /**
     * Strips only ' ' characters from both ends, not tabs or other whitespace; an all-space string
     * becomes empty.
     */
    public static String trim(String str) {
        int lo = 0;
        int hi = str.length();
        do {
            if (lo >= str.length() || str.charAt(lo) != ' ') {
                break;
            }
            lo++;
        } while (true);
        do {
            if (hi <= lo || str.charAt(hi - 1) != ' ') {
                break;
            }
            hi--;
        } while (true);
        return str.substring(lo, hi);
    }
}
