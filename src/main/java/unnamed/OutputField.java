package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A one-line field of the phonetic panels (QueryScreen). As the word panel it shows the symbols
 * chosen so far; EditField, the candidate field, builds on it.
 */
public class OutputField extends BasePanel {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int cursor;
    public String text;
    public QueryScreen query;
    /**
     * What the field's selection gives; EditField clears it whenever its selection moves. Each
     * field of the panels has its own, which nothing in this program shows.
     */
    public OutputField resultField;

    public OutputField(int x1, int y1, int x2, int y2, Host host, QueryScreen query) {
        super(x1, y1, x2, y2, host);
        left = x1;
        top = y1;
        right = x2;
        bottom = y2;
        cursor = -1;
        text = "";
        this.query = query;
        if (query != null) {
            resultField = new OutputField(x1, y1, x2, y2, host, null);
        }
    }

    public void paintContent(Graphics g) {
        g.setClip(left, top, right - left + 1, bottom - top + 1);
        g.setColor(QueryScreen.colorWhite);
        g.fillRect(left, top, right - left, bottom - top);
        g.setColor(QueryScreen.colorBlue);
        paintBorder(g);
        g.translate(left + 2, top + 1);
        query.resultPanel.paintKeys(g, text, -1);
        g.translate(-left - 2, -top - 1);
    }

    public void paintBorder(Graphics g) {
        g.setClip(left, top, right - left + 1, bottom - top + 1);
        g.drawRect(left, top, right - left, bottom - top);
    }

    public void handleKey(int key) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void clearText() {
        text = "";
        cursor = 0;
    }

    public void reset() {
        clearText();
    }
}
