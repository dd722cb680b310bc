package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;

import src.XDict;

/**
 * The letter line of input mode 0. A key 2-9 opens it with that key's letters; the same key again,
 * Left or Right choose among them; Fire, or a second's pause, commits the chosen letter to the
 * query. A Clear while it is open is counted in pendingDeletes, which the pause then takes back.
 */
public final class InputLine extends BasePanel {
    public boolean active;
    public int pendingDeletes;
    private String letters = "";
    private int chosen;
    private Timer timer = new Timer();
    private FlushTask flush;

    public InputLine(int x1, int y1, int x2, int y2, Host host) {
        super(x1, y1, x2, y2, host);
    }

    public final void handleKey(int key) {
        if (key == XDict.keyFire) {
            commit();
            return;
        }
        if (key >= '2' && key <= '9') {
            String keyLetters = UiStrings.t9Letters[key - '0'];
            if (active && keyLetters.equals(letters)) {
                chosen = (chosen + 1) % letters.length();
            } else {
                commit();
                letters = keyLetters;
                chosen = 0;
                active = true;
            }
        } else if (key == XDict.keyLeft) {
            chosen = (chosen + letters.length() - 1) % letters.length();
        } else if (key == XDict.keyRight) {
            chosen = (chosen + 1) % letters.length();
        } else if (key == XDict.keyClear) {
            pendingDeletes++;
        } else {
            return;
        }
        if (flush != null) {
            flush.cancel();
        }
        flush = new FlushTask(this);
        timer.schedule(flush, 1000L);
    }

    public final void commit() {
        if (active) {
            active = false;
            XDict.getMainScreen().typeChar(Character.toLowerCase(letters.charAt(chosen)));
        }
    }

    public final void paintContent(Graphics g) {
        if (!active) {
            return;
        }
        g.setColor(0xffffff);
        g.fillRect(x, y, x2 - x, y2 - y);
        g.setColor(0x0000ff);
        g.drawRect(x, y, x2 - x - 1, y2 - y - 1);
        int letterX = x + 4;
        for (int i = 0; i < letters.length(); i++) {
            int w = UiStrings.defaultFont.charWidth(letters.charAt(i)) + 4;
            if (i == chosen) {
                g.setColor(QueryScreen.colorOrange);
                g.fillRect(letterX, y + 2, w, y2 - y - 4);
            }
            g.setColor(0);
            g.drawChar(letters.charAt(i), letterX + 2, y + 3, Graphics.TOP | Graphics.LEFT);
            letterX += w;
        }
    }
}
