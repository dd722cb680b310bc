package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import src.XDict;

/**
 * The bookmarks (section 0) and the history (section 1), oldest first, kept in the record store
 * "xdict", one record a section, so that both outlive a restart. An entry is a WordItem: its file
 * number, its index in that file and its word. Where the record store cannot be written,
 * XDict.readOnly is set and the lists last until the MIDlet ends.
 */
public final class WordStore {
    public static final int CAPACITY = 20;
    private Vector[] sections = {new Vector(), new Vector()};
    private RecordStore records;

    public WordStore() {
        try {
            records = RecordStore.openRecordStore("xdict", true);
            for (int s = 0; s < sections.length; s++) {
                if (records.getNumRecords() <= s) {
                    records.addRecord(null, 0, 0);
                }
                byte[] data = records.getRecord(s + 1);
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(data == null ? new byte[4] : data));
                for (int n = in.readInt(); n > 0; n--) {
                    WordItem item = new WordItem();
                    item.fileNumber = in.readInt();
                    item.index = in.readInt();
                    item.text = in.readUTF();
                    sections[s].addElement(item);
                }
            }
        } catch (Exception e) {
            XDict.readOnly = true;
        }
    }

    public int size(int section) {
        return sections[section].size();
    }

    /** The entry's file number. */
    public int getFileNumber(int section, int i) {
        return item(section, i).fileNumber;
    }

    /** The entry's index in its file. */
    public int getIndex(int section, int i) {
        return item(section, i).index;
    }

    public String getWord(int section, int i) {
        return item(section, i).text;
    }

    /**
     * Adds an entry at the end; a full section first drops its oldest.
     */
    public void add(int section, int fileNumber, int index, String word) {
        if (size(section) >= CAPACITY) {
            sections[section].removeElementAt(0);
        }
        WordItem item = new WordItem();
        item.fileNumber = fileNumber;
        item.index = index;
        item.text = word;
        sections[section].addElement(item);
        save(section);
    }

    public void remove(int section, int i) {
        sections[section].removeElementAt(i);
        save(section);
    }

    public void clear(int section) {
        sections[section].removeAllElements();
        save(section);
    }

    private WordItem item(int section, int i) {
        return (WordItem) sections[section].elementAt(i);
    }

    private void save(int section) {
        if (XDict.readOnly) {
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(size(section));
            for (int i = 0; i < size(section); i++) {
                out.writeInt(item(section, i).fileNumber);
                out.writeInt(item(section, i).index);
                out.writeUTF(item(section, i).text);
            }
            records.setRecord(section + 1, bytes.toByteArray(), 0, bytes.size());
        } catch (Exception e) {
            XDict.readOnly = true;
        }
    }
}
