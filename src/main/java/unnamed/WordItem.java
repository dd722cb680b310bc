package unnamed;

/**
 * A list row: its text, and the entry it stands for (its file number and index). Only visible rows
 * are painted.
 */
public final class WordItem {
    public int fileNumber;
    public int index;
    public String text;
    public boolean visible;
}
