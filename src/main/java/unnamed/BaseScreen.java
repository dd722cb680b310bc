package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A screen of panels. parent is the screen it returns to. The Host calls do nothing here; the
 * screens that serve one override it.
 */
public abstract class BaseScreen extends Canvas implements Host {
    public BaseScreen parent;
    private Vector panels = new Vector();

    public BaseScreen(Host parent) {
        this.parent = (BaseScreen) parent;
    }

    public void addPanel(BasePanel panel) {
        panels.addElement(panel);
    }

    public void paint(Graphics g) {
        for (int i = 0; i < panels.size(); i++) {
            g.setClip(0, 0, getWidth(), getHeight());
            ((BasePanel) panels.elementAt(i)).paintContent(g);
        }
    }

    public void drawBackground(Graphics g) {
        g.setClip(0, 0, getWidth(), getHeight());
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    /**
     * A triangle w wide and h high with its tip at (x + w / 2, y), pointing up (Canvas.UP) or
     * down (Canvas.DOWN).
     */
    public void drawArrow(Graphics g, int x, int y, int w, int h, int color, int dir) {
        int base = dir == UP ? y + h : y - h;
        g.setColor(color);
        g.fillTriangle(x + w / 2, y, x, base, x + w, base);
    }

    public void refresh() {
        repaint();
    }

    protected void pointerPressed(int px, int py) {
        for (int i = 0; i < panels.size(); i++) {
            ((BasePanel) panels.elementAt(i)).pointerPressed(px, py);
        }
        repaint();
    }

    protected void pointerDragged(int px, int py) {
        for (int i = 0; i < panels.size(); i++) {
            ((BasePanel) panels.elementAt(i)).pointerDragged(px, py);
        }
        repaint();
    }

    protected void pointerReleased(int px, int py) {
        for (int i = 0; i < panels.size(); i++) {
            ((BasePanel) panels.elementAt(i)).pointerReleased(px, py);
        }
        repaint();
    }

    public void clearInput() {
    }

    public void insertText(int fileNumber, int index, String text) {
    }

    public WordItem findEntry(LookupKey key) {
        return null;
    }

    public WordItem newEntry(LookupKey key) {
        return null;
    }

    public void onSelect(LookupKey key) {
    }
}
