/*
 * Pages through the words in store list 1 and shows each page in a PhoneticList. Fire, the select
 * command or a tapped item inserts the chosen word into the parent and returns to it. The chosen
 * word's position in the store is pageStart + cursor. Down and Up move the cursor within the page,
 * or move the page by one entry when the cursor is at an edge. A 200 ms repaint timer is started
 * on the first paint and cancelled when the screen is hidden.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import src.XDict;

public final class WordListScreen extends BaseScreen implements CommandListener, Host {
    /**
     * Store position of the first word on the current page.
     */
    public int pageStart;
    private TimerTask refreshTask;
    /**
     * Row within the current page, from 0; pageStart + cursor is the word's store position.
     */
    public int cursor;
    private boolean repaintPending;
    private static Timer refreshTimer;
    public PhoneticList list;

    public WordListScreen(Host host) {
        super(host);
        pageStart = 0;
        cursor = 0;
        // Command 1 is offered only when there are words, and it acts as Fire.
        if (XDict.store.size(1) > 0) {
            UiStrings.addMenuCommand(this, 1);
        }
        UiStrings.addMenuCommand(this, 4);
        UiStrings.addMenuCommand(this, 5);
        UiStrings.addMenuCommand(this, 6);
        UiStrings.addMenuCommand(this, 0);
        setCommandListener(this);
        int top = Font.getDefaultFont().getHeight() + 5;
        try {
            list = new PhoneticList(3, top, getWidth() - 3, getHeight() - 7, this);
            addPanel(list);
        } catch (ListException e) {
        }
        loadPage();
        XDict.show(this);
    }

    public final void paint(Graphics g) {
        // Each screen starts its own 200 ms repaint task on its first paint after it is shown, and
        // hideNotify stops it. Building it sets repaintPending, so every tick repaints. The static
        // timer field holds only the latest timer.
        if (refreshTask == null) {
            refreshTask = new TimerTask() {
                public final void run() {
                    if (isRepaintPending(screen)) {
                        screen.repaint();
                    }
                }
                private final WordListScreen screen = WordListScreen.this;{
                    setRepaintPending(WordListScreen.this, true);
                }
            };
            refreshTimer = new Timer();
            refreshTimer.schedule(refreshTask, 0L, 200L);
        }
        drawBackground(g);
        g.setColor(0x0000ff);
        g.drawString(UiStrings.historyTitles[XDict.language], 3, 3, Graphics.TOP | Graphics.LEFT);
        drawPageButtons(g);
        super.paint(g);
    }

    /**
     * A screen still shown keeps its timer: a hide can arrive just after the screen is shown again.
     */
    protected final void hideNotify() {
        if (refreshTask != null && !isShown()) {
            refreshTimer.cancel();
            refreshTask = null;
        }
    }

    public final void commandAction(Command cmd, Displayable d) {
        if (cmd == UiStrings.getCommand(1)) {
            keyPressed(XDict.keyFire);
        } else if (cmd == UiStrings.getCommand(0)) {
            // The menu's back command clears the parent's input first, while the back key below
            // returns without clearing it.
            parent.clearInput();
            XDict.show(parent);
        } else if (cmd == UiStrings.getCommand(4)) {
            XDict.show(new PhoneticScreen(this, 2));
        } else if (cmd == UiStrings.getCommand(5)) {
            XDict.show(new AboutScreen(this));
        } else if (cmd == UiStrings.getCommand(6)) {
            XDict.exit();
        }
    }

    public final void keyPressed(int key) {
        int total = XDict.store.size(1);
        if (key == XDict.keyFire) {
            if (total == 0) return;
            // With pageStart 5 and cursor 2, the store entry at position 7 is inserted.
            int pos = cursor + pageStart;
            parent.insertText(XDict.store.getFileNumber(1, pos), XDict.store.getIndex(1, pos), XDict.store.getWord(1, pos));
            XDict.show(parent);
        } else if (key == XDict.keyDown) {
            if (total == 0) return;
            int visibleCount = list.itemCount;
            // If every word fits, the cursor moves down until the last word. Otherwise the page
            // moves down one entry when the cursor is on the bottom row and more words remain.
            // With 10 words and 6 rows, pageStart runs from 0 to 4 and then the cursor stops at
            // the bottom.
            if (total <= visibleCount) {
                if (cursor >= total - 1) return;
                list.setSelected(++cursor);
            } else {
                int lastIdx = pageStart + visibleCount - 1;
                if (lastIdx >= total - 1) {
                    if (cursor >= visibleCount - 1) return;
                    list.setSelected(++cursor);
                } else if (cursor >= visibleCount - 1) {
                    pageStart++;
                    loadPage();
                } else {
                    list.setSelected(++cursor);
                }
            }
            refresh();
        } else if (key == XDict.keyUp) {
            // At the top row the page moves back one entry, and nothing moves at the very first
            // word.
            if (pageStart == 0 && cursor == 0) return;
            if (cursor == 0) {
                pageStart--;
                loadPage();
            } else {
                list.setSelected(--cursor);
            }
            refresh();
        } else if (key == XDict.keyBack) {
            XDict.show(parent);
        }
    }

    private void loadPage() {
        int total = XDict.store.size(1);
        // Words left from pageStart, capped at one page: with 10 words and 6 rows, pageStart 4
        // gives 6 items and pageStart 8 gives 2.
        int count = total - pageStart;
        if (count > list.pageSize) count = list.pageSize;
        WordItem[] items = new WordItem[count];
        for (int i = 0; i < count; i++) {
            items[i] = new WordItem();
            items[i].visible = true;
            items[i].text = XDict.store.getWord(1, pageStart + i);
            // Items are numbered by row within the page, which onSelect uses as the cursor.
            items[i].index = i;
        }
        // The selection is pulled back to the last new row before the items are replaced; with no
        // words it becomes -1.
        if (list.selected >= count) {
            list.setSelected(count - 1);
        }
        list.setItems(items);
    }

    private void drawPageButtons(Graphics g) {
        int total = XDict.store.size(1);
        if (total <= list.itemCount) {
            return;
        }
        int upColor = 0x0000ff;
        int downColor = 0x0000ff;
        if (pageStart == 0) {
            upColor = 0xc0c0c0;
        }
        // The down arrow turns grey only when the visible rows end exactly at the last word.
        if (list.itemCount + pageStart == total) {
            downColor = 0xc0c0c0;
        }
        drawArrow(g, (getWidth() / 2) - 11, getHeight() - 7, 10, 5, upColor, UP);
        drawArrow(g, (getWidth() / 2) + 1, getHeight() - 3, 10, 5, downColor, DOWN);
    }

    public final void onSelect(LookupKey item) {
        // The tapped item's page row becomes the cursor, and the selection is then handled as
        // Fire.
        cursor = item.index;
        keyPressed(XDict.keyFire);
    }

    /**
     * Static accessors used by the anonymous repaint task.
     */
    public static boolean isRepaintPending(WordListScreen screen) {
        return screen.repaintPending;
    }

    public static boolean setRepaintPending(WordListScreen screen, boolean value) {
        return screen.repaintPending = value;
    }
}
