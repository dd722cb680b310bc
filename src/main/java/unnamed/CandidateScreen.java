/*
 * Lists the bookmarked words of store 0 one page at a time and lets the user pick one, delete one
 * or all of them, or open key lookup, about or exit. pageOffset is the store index of the first
 * visible row and selectedIndex is the row within the page, so the store index of the selection is
 * their sum. refreshItems rebuilds the visible WordItem page from these two values, and keyPressed
 * moves them. Picking a word passes its file number, index and text to the parent's insertText and
 * shows the parent. noDeleteCommands tracks whether the delete commands are on the menu. The first
 * paint starts a repaint timer, and hideNotify stops it.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import src.XDict;

public final class CandidateScreen extends BaseScreen implements CommandListener,
                                                                        Host
{
    public PhoneticList candidateList; // 候選字panel
    private boolean noDeleteCommands; // true 表示刪除相關指令尚未加入
    public int selectedIndex = 0; // 目前被選擇的項目編號
    public int pageOffset = 0;

    /**
     * Set to true when the timer task is created; each tick repaints only while it is true.
     */
    private boolean repaintFlag;
    private TimerTask refreshTask = null;
    /**
     * Static, while refreshTask belongs to each instance; paint stores a new Timer here every time
     * it creates a task.
     */
    private static Timer refreshTimer = null;


    /**
     * Static accessors used by the anonymous timer task; setRepaint returns the value it stores.
     */
    public static boolean isRepaint(CandidateScreen screen) {
        return screen.repaintFlag;
    }

    public static boolean setRepaint(CandidateScreen screen, boolean repaint) {
        return (screen.repaintFlag = repaint);
    }

    public CandidateScreen(Host screen)
    {
        super(screen);
        noDeleteCommands = true;

        // The lookup command is offered only when at least one bookmark exists.
        if (XDict.store.size(0) > 0)
            UiStrings.addMenuCommand(this, 1); // 查詢字詞

        // The delete commands need bookmarks and a writable store. noDeleteCommands records
        // whether they were added, so refreshItems can add or remove them later as the count
        // changes.
        if (XDict.store.size(0) > 0 && !XDict.readOnly)
        {
            UiStrings.addMenuCommand(this, 2); // 刪除書籤
            UiStrings.addMenuCommand(this, 3); // 全部刪除
            noDeleteCommands = false;
        }

        UiStrings.addMenuCommand(this, 4); // 按鍵查詢
        UiStrings.addMenuCommand(this, 5); // 關於程式
        UiStrings.addMenuCommand(this, 6); // 結束程式
        UiStrings.addMenuCommand(this, 0); // 返回

        setCommandListener(this);

        // The list starts one default-font line plus 5 pixels down, which leaves room for the
        // title that paint draws at y 3.
        int y = 5 + Font.getDefaultFont().getHeight();
        try
        {
            candidateList = new PhoneticList(3, y, getWidth() - 3, getHeight() - 7, this);
            addPanel(candidateList);
        }
        catch (ListException ex)
        {
            ex.printStackTrace();
        }

        // 取得候選字字詞
        refreshItems();
        XDict.show(this);
    }



    /**
     * Copies the picked row into selectedIndex and routes it through the OK key, so the list and
     * the menu share one selection path.
     */
    public final void onSelect(LookupKey item)
    {
        selectedIndex = item.index;
        keyPressed(XDict.KEY_OK);
    }



    // get items
    private void refreshItems()
    {
        // The command set changes only on a transition: the store is empty while the delete
        // commands are shown, or non-empty while they are missing. Each change removes every
        // command and adds them back, so the menu order stays fixed.
        int count = XDict.store.size(0);
        if (!XDict.readOnly) {
            if (count == 0 && noDeleteCommands == false) {
                removeCommands();
                resetCommands();
                noDeleteCommands = true;
            }
            else if (count > 0 && noDeleteCommands == true) {
                removeCommands();
                UiStrings.addMenuCommand(this, 2); // 刪除
                UiStrings.addMenuCommand(this, 3); // 全部刪除
                UiStrings.addMenuCommand(this, 1); // 查詢字詞
                resetCommands();
                noDeleteCommands = false;
            }
        }
        // n is the number of rows from pageOffset to the end, capped at the page size. For
        // example, 12 bookmarks with pageOffset 9 and pageSize 5 gives n = 3.
        int n = count - pageOffset;

        if (n > candidateList.pageSize)
            n = candidateList.pageSize;

        WordItem[] result = new WordItem[n];
        for (int i = 0; i < n; ++i)
        {
            result[i] = new WordItem();
            result[i].visible = true;
            result[i].text = XDict.store.getWord(0, pageOffset + i);
            // This is the row on the page, not the store index. onSelect copies it into
            // selectedIndex, and pageOffset is added when the store is read.
            result[i].index = i;
        }

        // Keeps the list selection inside the new page; when n is 0 the selection becomes -1.
        if (candidateList.selected >= n)
            candidateList.setSelected(n - 1);
        candidateList.setItems(result);
    }

    private void resetCommands()
    {
        UiStrings.addMenuCommand(this, 0); // 返回
        UiStrings.addMenuCommand(this, 4); // 按鍵查詢
        UiStrings.addMenuCommand(this, 5); // 關於程式
        UiStrings.addMenuCommand(this, 6); // 結束程式
    }

    public final void commandAction(Command cmd, Displayable d)
    {
        // This test stands apart from the else-if chain that follows it.
        if (cmd == UiStrings.getCommand(1)) {
            keyPressed(XDict.KEY_OK);
        }
        if (cmd == UiStrings.getCommand(0)) {
            // The parent's input is cleared before the parent is shown again.
            parent.clearInput();
            XDict.show(parent);
        }
        // 刪除文字詞
        else if (cmd == UiStrings.getCommand(2)) {
            if (XDict.store.size(0) == 0)
                return;

            // The store index is the page offset plus the row. trimPage then pulls the page or the
            // selection back so it stays inside the shorter list.
            XDict.store.remove(0, selectedIndex + pageOffset);
            trimPage();

            refreshItems();
            refresh();
        }
        // 刪除所有書籤
        else if (cmd == UiStrings.getCommand(3)) {
            if (XDict.store.size(0) == 0)
               return;

            // Delete-all asks first. The alert carries the yes (15) and no (16) commands, and both
            // come back to this listener.
            Alert alert = new Alert(UiStrings.warningTitles[XDict.language], UiStrings.deleteAllBookmarksPrompts[XDict.language], null, AlertType.ERROR);
            UiStrings.addMenuCommand(alert, 15);
            UiStrings.addMenuCommand(alert, 16);
            alert.setTimeout(Alert.FOREVER);
            alert.setCommandListener(this);
            XDict.show(alert);
        }
        // 按鈕 "是(Y)" 刪除所有書籤
        else if (cmd == UiStrings.getCommand(15)) {
            if (XDict.store.size(0) == 0)
                return;

            XDict.store.clear(0);
            // pageOffset is reset before trimPage runs; with the store now empty, trimPage sets
            // the list selection to -1.
            pageOffset = 0;
            trimPage();

            refreshItems();
            XDict.show(this);
        }
        // 按鈕 "否(N)" 回到書籤
        else if (cmd == UiStrings.getCommand(16))
            XDict.show(this);
		else if (cmd == UiStrings.getCommand(4)) {  //按鍵查詢
			XDict.show(new PhoneticScreen(this, 3));
        }
        else if (cmd == UiStrings.getCommand(5))
            XDict.show(new AboutScreen(this));
        else if (cmd == UiStrings.getCommand(6))
            XDict.exit();
    }

    /**
     * Drawn only when there are more bookmarks than visible rows. The up arrow greys out on the
     * first page, and the down one greys out when the last bookmark is on screen.
     */
    private void paintArrows(Graphics g) {
        int y;
        int count = XDict.store.size(0);

        if (count <= candidateList.itemCount)
            return;

        y = getHeight();

        // arrows at the bottom middle of the screen, grey when no more pages that way
        int upColor = 0x0000ff;
        int downColor = 0x0000ff;
        if (pageOffset == 0)
            upColor = 0xc0c0c0;

        // With 12 bookmarks and 5 rows, the down arrow turns grey once pageOffset reaches 7,
        // because 5 + 7 = 12.
        if (candidateList.itemCount + pageOffset == count)
            downColor = 0xc0c0c0;

        // 上箭頭
        drawArrow(g, getWidth() / 2 - 11, y - 7, 10, 5, upColor, UP);
        // 下箭頭
        drawArrow(g, getWidth() / 2 + 1, y - 3, 10, 5, downColor, DOWN);
    }



    public final void keyPressed(int keyCode)
    {
        int n = XDict.store.size(0);

        if (keyCode == XDict.KEY_OK) {
        	if (n == 0)
        		return;

        	// All three store lookups use the same absolute index, so the file number, entry index
        	// and word describe one bookmark.
        	int index = selectedIndex + pageOffset;
        	parent.insertText(XDict.store.getFileNumber(0, index), XDict.store.getIndex(0, index), XDict.store.getWord(0, index));
        	XDict.show(parent);
        }
        else if (keyCode == XDict.keyDown) {
        	if (n == 0)
        		return;

        	int visibleItems = candidateList.itemCount;

            // With more bookmarks than rows, down moves the highlight to the last row and then
            // scrolls the page by one. Once the last bookmark is on screen, it only moves the
            // highlight to the last row. Example with 12 bookmarks and 5 rows: on row 4 with
            // pageOffset 3, pageOffset becomes 4. At pageOffset 7 the test 7 + 5 - 1 >= 11 holds,
            // so scrolling stops.
            if (n > visibleItems)
            {
                if (pageOffset + visibleItems - 1 >= n - 1)
                {
                    if (selectedIndex >= visibleItems - 1) {
                        return;
                    }
                    ++selectedIndex;
                    candidateList.setSelected(selectedIndex);
                }
                else
                {
                    if (selectedIndex >= visibleItems - 1) {
                        ++pageOffset;
                        refreshItems();
                    }
                    else
                    {
                        ++selectedIndex;
                        candidateList.setSelected(selectedIndex);
                    }
                }
            }
            else if (selectedIndex >= n - 1) {
                return;
            }
            else {
            	++selectedIndex;
            	candidateList.setSelected(selectedIndex);
            }

            refresh();
        }
        else if (keyCode == XDict.keyUp) {
            // At the very top nothing moves. On row 0 of a later page, the page scrolls back one
            // instead of moving the highlight.
            if (pageOffset == 0 && selectedIndex == 0)
                return;

            if (selectedIndex == 0) {
                --pageOffset;
                refreshItems();
            }
            else {
            	--selectedIndex;
            	candidateList.setSelected(selectedIndex);
            }
            refresh();
        }
        else if (keyCode == XDict.keyBack) {
			XDict.show(parent);
		}
    }

    /**
     * The first paint after the screen is shown starts a 200 ms timer that repaints while the
     * repaint flag is set; later paints reuse it until hideNotify stops it.
     */
    public final void paint(Graphics g)
    {
        if (refreshTask == null) {
            // The task's instance initializer captures this screen and turns on the repaint flag
            // before the task is scheduled.
            refreshTask = new TimerTask()
            {
                private final CandidateScreen screen;

                {
                    this.screen = CandidateScreen.this;
                    CandidateScreen.setRepaint(CandidateScreen.this, true);
                }

                public final void run()
                {
                    if (isRepaint(screen))
                        screen.repaint();
                }
            };

            refreshTimer = new Timer();
            // The task runs at once and then every 200 ms.
            refreshTimer.schedule(refreshTask, 0, 200);
        }

    	drawBackground(g);

        // 畫上標籤
        g.setColor(0x0000ff);
        g.drawString(UiStrings.bookmarkTitles[XDict.language], 3, 3, Graphics.TOP | Graphics.LEFT);

        // 箭頭
        paintArrows(g);

        super.paint(g);
    }

    /**
     * A screen still shown keeps its timer: a hide can arrive just after the screen is shown again.
     */
    protected final void hideNotify()
    {
        if (refreshTask != null && !isShown()) {
            refreshTimer.cancel();
            refreshTask = null;
        }
    }

    /**
     * Removes every command this screen may add, so callers can add them back in a fixed order.
     */
    private void removeCommands()
    {
        UiStrings.removeMenuCommand(this, 2); // 刪除
        UiStrings.removeMenuCommand(this, 3); // 刪除全部
        UiStrings.removeMenuCommand(this, 1); // 查詢字詞
        UiStrings.removeMenuCommand(this, 0); // 返回
        UiStrings.removeMenuCommand(this, 4); // 按鍵查詢
        UiStrings.removeMenuCommand(this, 5); // 關於程式
        UiStrings.removeMenuCommand(this, 6); // 結束程式
    }

    /**
     * Runs after a bookmark is removed. If the store is empty, it clears the list selection.
     * Otherwise, when the page reaches past the end or the selection was the removed last item, it
     * scrolls the page back one if it can, or else moves the selection up one, never below 0. For
     * example, 6 bookmarks left with 5 rows and pageOffset 1 gives 6 - 1 + 1 = 6 >= 5, so
     * pageOffset becomes 0.
     */
    private void trimPage()
    {
        int n = XDict.store.size(0);

        try
        {
            if (n == 0)
            {
                candidateList.setSelected(-1);
            }
            else
            {
                if ((n - pageOffset + 1 >= candidateList.itemCount) || (selectedIndex + pageOffset == n))
                {
                    if (pageOffset > 0)
                        --pageOffset;
                    else
                    {
                        --selectedIndex;
                        if (selectedIndex < 0)
                            selectedIndex = 0;
                    }
                    candidateList.setSelected(selectedIndex);
                }
            }
        }
        catch (IndexOutOfBoundsException ex)
        {
        }
    }
}
