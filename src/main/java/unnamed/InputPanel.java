package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import src.XDict;

/**
 * The main screen's word list and definition, under the query field. In mode 1 it lists the
 * entries from the query's nearest match on, the match highlighted; in mode 2 it shows the chosen
 * entry's definition. needsUpdate makes the next paint look the query up again and list it.
 */
public final class InputPanel extends BasePanel implements CommandListener {
    public InputField field;
    public boolean needsUpdate;
    private byte mode;
    private int lineHeight;
    private int rowCount;
    private int db;
    /** The entry of the first row, and the row that is highlighted. */
    private LookupKey top;
    private int selected;
    private LookupKey[] keys = new LookupKey[0];
    private String[] rows = new String[0];
    /** The open definition, its wrapped lines and the first line shown. */
    private LookupKey opened;
    private String word;
    private String[] lines;
    private int scroll;

    public InputPanel(int x1, int y1, int x2, int y2, InputField field, Host host) {
        super(x1, y1, x2, y2, host);
        this.field = field;
    }

    public final void initialize() {
        lineHeight = UiStrings.fontHeight + 2;
        rowCount = (y2 - y - 4) / lineHeight;
    }

    public final void setMode(byte mode) {
        this.mode = mode;
        needsUpdate = true;
        offerBookmark(false);
    }

    /**
     * The list of what XDict.lookup found: the match's file number and index, or nothing.
     */
    public final void setMatch(int db, IndexEntry match) {
        this.db = db;
        top = match == null ? null : new LookupKey(match.index, match.owner.index);
        selected = 0;
    }

    /**
     * Lists the entries from the first row on; when the dictionary ends first, earlier entries
     * fill the list and the match moves down with them.
     */
    public final void update() {
        needsUpdate = false;
        Vector found = new Vector();
        for (LookupKey key = top; key != null && found.size() < rowCount; key = next(key)) {
            found.addElement(key);
        }
        for (LookupKey key; top != null && found.size() < rowCount && (key = previous(top)) != null; selected++) {
            found.insertElementAt(key, 0);
            top = key;
        }
        keys = new LookupKey[found.size()];
        rows = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = (LookupKey) found.elementAt(i);
            rows[i] = XDict.dictionary.getEntryText(keys[i], true, db);
        }
    }

    public final void setText(String text) {
        field.setText(text);
    }

    public final void clear() {
        field.setText("");
        setMode((byte) 1);
    }

    /**
     * Opens the definition of entry index of file fileNumber; the dictionary follows from the word,
     * as in XDict.lookup.
     */
    public final void insertText(int fileNumber, int index, String text) {
        field.setText(text);
        db = text.length() > 0 && text.charAt(0) >= 0x2E80 ? 1 : 0;
        open(new LookupKey(fileNumber, index), text);
        needsUpdate = true;
    }

    public final void handleKey(int key) {
        if (mode == 2) {
            if (key == XDict.keyDown && scroll + rowCount < lines.length) {
                scroll++;
            } else if (key == XDict.keyUp && scroll > 0) {
                scroll--;
            } else if (key == XDict.keyFire) {
                mode = 1;
                offerBookmark(false);
            }
        } else if (rows.length > 0) {
            if (key == XDict.keyDown) {
                if (selected < rows.length - 1) {
                    selected++;
                } else if (next(keys[selected]) != null) {
                    top = next(top);
                    update();
                }
            } else if (key == XDict.keyUp) {
                if (selected > 0) {
                    selected--;
                } else if (previous(top) != null) {
                    top = previous(top);
                    update();
                }
            } else if (key == XDict.keyFire) {
                XDict.store.add(1, keys[selected].fileNumber, keys[selected].index, rows[selected]);
                open(keys[selected], rows[selected]);
            }
        }
    }

    private void open(LookupKey key, String text) {
        opened = key;
        word = text;
        lines = wrap(XDict.dictionary.getDisplayText(key, db));
        scroll = 0;
        mode = 2;
        offerBookmark(true);
    }

    /**
     * The main screen's menu offers Add Bookmark while a definition is shown.
     */
    private void offerBookmark(boolean offer) {
        if (offer) {
            UiStrings.addMenuCommand((Displayable) host, 10);
        } else if (UiStrings.getCommand(10) != null) {
            UiStrings.removeMenuCommand((Displayable) host, 10);
        }
    }

    /**
     * Adds the open entry to the bookmarks; a full list first asks whether the oldest may go.
     */
    public final void addBookmark() {
        if (XDict.store.size(0) < WordStore.CAPACITY) {
            saveBookmark();
            return;
        }
        Alert alert = new Alert(UiStrings.warningTitles[XDict.language], UiStrings.bookmarkFullMessages[XDict.language], null, AlertType.WARNING);
        UiStrings.addMenuCommand(alert, 15);
        UiStrings.addMenuCommand(alert, 16);
        alert.setTimeout(Alert.FOREVER);
        alert.setCommandListener(this);
        XDict.show(alert);
    }

    public final void commandAction(Command command, Displayable d) {
        XDict.show(XDict.getMainScreen());
        if (command == UiStrings.getCommand(15)) {
            XDict.store.remove(0, 0);
            saveBookmark();
        }
    }

    private void saveBookmark() {
        XDict.store.add(0, opened.fileNumber, opened.index, word);
        XDict.show(new Alert(null, UiStrings.addBookmarkSuccessMessages[XDict.language], null, AlertType.INFO));
    }

    private LookupKey next(LookupKey key) {
        if (key.index + 1 < XDict.dictionary.readEntryCount(db, key.fileNumber)) {
            return new LookupKey(key.fileNumber, key.index + 1);
        }
        return key.fileNumber + 1 < DictionaryLookup.getKeyCount(db) ? new LookupKey(key.fileNumber + 1, 0) : null;
    }

    private LookupKey previous(LookupKey key) {
        if (key.index > 0) {
            return new LookupKey(key.fileNumber, key.index - 1);
        }
        return key.fileNumber > 0 ? new LookupKey(key.fileNumber - 1, XDict.dictionary.readEntryCount(db, key.fileNumber - 1) - 1) : null;
    }

    /**
     * Breaks the text into lines that fit the panel, at any character.
     */
    private String[] wrap(String text) {
        Font font = UiStrings.defaultFont;
        Vector found = new Vector();
        int start = 0;
        for (int i = 1; i <= text.length(); i++) {
            if (i == text.length() || font.substringWidth(text, start, i - start + 1) > x2 - x - 4) {
                found.addElement(text.substring(start, i));
                start = i;
            }
        }
        String[] result = new String[found.size()];
        found.copyInto(result);
        return result;
    }

    public final void paintContent(Graphics g) {
        if (needsUpdate) {
            XDict.lookup(this);
            update();
        }
        g.setColor(0xffffff);
        g.fillRect(x, y, x2 - x, y2 - y);
        String[] shown = mode == 2 ? lines : rows;
        int first = mode == 2 ? scroll : 0;
        for (int i = 0; i < rowCount && first + i < shown.length; i++) {
            int rowY = y + 2 + i * lineHeight;
            g.setColor(0);
            if (mode != 2 && i == selected) {
                g.setColor(0x0000ff);
                g.fillRect(x, rowY, x2 - x, lineHeight);
                g.setColor(0xffffff);
            }
            g.drawString(shown[first + i], x + 2, rowY + 1, Graphics.TOP | Graphics.LEFT);
        }
    }
}
