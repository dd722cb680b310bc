package unnamed;

import javax.microedition.lcdui.Graphics;

import src.XDict;

/**
 * The key panel of QueryScreen: a digit, '*' or '#' shows that key's phonetic symbols; Left and
 * Right choose one, Select adds it to the syllable in the word panel, and Clear takes back the
 * symbols shown, or else the syllable's last symbol.
 */
public final class KeyHandler extends BasePanel {
    public String text = "";
    private int cursor;
    private QueryScreen query;

    public KeyHandler(int x1, int y1, int x2, int y2, Host host, QueryScreen query) {
        super(x1, y1, x2, y2, host);
        this.query = query;
    }

    /**
     * Returns false for a key it does not take.
     */
    public final boolean handleKey(int key) {
        KeyPanelBase keys = query.resultPanel;
        if (isAllowed(key)) {
            text = keys.getLabel(labelIndex(key));
            cursor = 0;
        } else if (text.length() > 0 && (key == XDict.keyLeft || key == XDict.keyRight)) {
            cursor = (cursor + (key == XDict.keyLeft ? text.length() - 1 : 1)) % text.length();
        } else if (text.length() > 0 && key == XDict.keySelect) {
            keys.addKey(text.charAt(cursor));
            clear();
            query.wordPanel.setText(keys.getKeyString());
        } else if (key == XDict.keyClear) {
            if (text.length() > 0) {
                clear();
            } else {
                keys.deleteLastKey();
                query.wordPanel.setText(keys.getKeyString());
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * True for a key that has symbols: '0'-'9', '*' and '#' are labels 0-11.
     */
    public final boolean isAllowed(int key) {
        int index = labelIndex(key);
        return index >= 0 && index <= 11 && query.resultPanel.getLabel(index).length() > 0;
    }

    private static int labelIndex(int key) {
        return key == '*' ? 10 : key == '#' ? 11 : key - '0';
    }

    public final void clear() {
        text = "";
        cursor = 0;
    }

    public final void reset() {
        clear();
    }

    public final void paintContent(Graphics g) {
        g.setClip(x, y, x2 - x + 1, y2 - y + 1);
        g.setColor(QueryScreen.colorWhite);
        g.fillRect(x, y, x2 - x, y2 - y);
        g.setColor(QueryScreen.colorBlue);
        g.drawRect(x, y, x2 - x, y2 - y);
        g.setClip(x + 2, y + 1, x2 - x - 3, y2 - y - 1);
        g.translate(x + 2, y + 1);
        query.resultPanel.paintKeys(g, text, cursor);
        g.translate(-x - 2, -y - 1);
    }
}
