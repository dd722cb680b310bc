package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A rectangle of a screen, given by its corners (x, y) and (x2, y2). The screen paints its panels
 * in the order they were added and hands them the pointer.
 */
public abstract class BasePanel {
    public int x;
    public int y;
    public int x2;
    public int y2;
    public Host host;

    public BasePanel(int x1, int y1, int x2, int y2, Host host) {
        this.x = x1;
        this.y = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.host = host;
    }

    public abstract void paintContent(Graphics g);

    public void paint(Graphics g) {
        paintContent(g);
    }

    public boolean pointerWithinThis(int px, int py) {
        return px >= x && px < x2 && py >= y && py < y2;
    }

    public void pointerPressed(int px, int py) {
    }

    public void pointerDragged(int px, int py) {
    }

    public void pointerReleased(int px, int py) {
    }
}
