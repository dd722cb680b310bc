package unnamed;

import src.XDict;

/**
 * A marker in a definition is '^' and a number: one digit ("^2"), or two digits closed by '#'
 * ("^02#"). It stands for a label in the UI language: 1 explain, 2 synonym, 3 antonym.
 */
public final class TextMarker {
    private static final char MARKER = '^';

    public static int indexOfMarker(String text) {
        return text.indexOf(MARKER);
    }

    /**
     * Replaces the first marker, whose number is arg, with its label; a number with no label
     * leaves nothing.
     */
    public static String replaceMarker(String text, String arg) {
        int start = indexOfMarker(text);
        int end = start + 1 + arg.length() + (arg.length() == 2 ? 1 : 0);
        String[][] labels = {UiStrings.explainLabels, UiStrings.synonymLabels, UiStrings.antonymLabels};
        int n;
        try {
            n = Integer.parseInt(arg);
        } catch (NumberFormatException e) {
            n = 0;
        }
        String label = n >= 1 && n <= labels.length ? labels[n - 1][XDict.language] : "";
        return text.substring(0, start) + label + text.substring(end);
    }
}
