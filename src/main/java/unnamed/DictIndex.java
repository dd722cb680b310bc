/*
 * Decodes the index resource numbered idx into table as big-endian 16-bit values ended by -1, and
 * does nothing when idx is already the loaded one.
 */
package unnamed;

public final class DictIndex {
    public short[] table;
    public int loadedIndex;

    public DictIndex() {
        loadedIndex = -1;
        table = new short[700];
    }

    public final void loadIndex(int idx) {
        if (loadedIndex == idx) {
            return;
        }
        loadedIndex = idx;
        byte[] lData = DictionaryData.readResource(new StringBuffer().append("/res/db/e.l").append(idx).toString(), -1, -1);
        int count = lData.length / 2;
        for (int i = 0; i < count; i++) {
            // Each pair of bytes forms one value: 0x01 0x2C gives 300, and pairs from 0x80 0x00
            // upward become negative shorts.
            table[i] = (short) ((lData[i * 2] & 255) << 8 | (lData[i * 2 + 1] & 255) & 255);
        }
        table[count] = -1;
        DictionaryData.readResource(new StringBuffer().append("/res/db/e.e").append(idx).toString(), -1, -1);
    }
}
