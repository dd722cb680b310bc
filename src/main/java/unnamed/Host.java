package unnamed;

/**
 * What a screen or panel calls on the screen that owns it. BaseScreen answers every call with
 * nothing; the main screen (InputCanvas) and the list screens answer the calls they serve.
 */
public interface Host {
    void refresh();

    void clearInput();

    void insertText(int fileNumber, int index, String text);

    WordItem findEntry(LookupKey key);

    WordItem newEntry(LookupKey key);

    void onSelect(LookupKey key);
}
