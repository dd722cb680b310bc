package unnamed;

/**
 * An entry's place: the number of its entry file and its index in that file.
 */
public final class LookupKey {
    public int fileNumber;
    public int index;

    public LookupKey(int fileNumber, int index) {
        this.fileNumber = fileNumber;
        this.index = index;
    }
}
