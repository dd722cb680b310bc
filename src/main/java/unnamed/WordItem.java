package unnamed;

/**
 * A list row: its text, and the entry it stands for (code is the file number). Only visible rows
 * are painted.
 */
public final class WordItem {
    public int code;
    public int index;
    public String text;
    public boolean visible;
}
