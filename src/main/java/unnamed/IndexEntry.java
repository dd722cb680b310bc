/*
 * Pairs a SearchHit owner with a short index; the no-argument form starts at index -1.
 */
package unnamed;

public final class IndexEntry {

    public SearchHit owner;
    public short index;

    public IndexEntry() {
        index = -1;
    }

    public IndexEntry(SearchHit owner, short index) {
        this.owner = owner;
        this.index = index;
    }
}
