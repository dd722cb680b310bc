/*
 * A one-line field that shows candidate characters in fixed-width cells, scrolls them a page of
 * visibleCount cells at a time and highlights the character at cursor. handleKey moves the cursor
 * with left and right, clearing resultField each time. OK takes the character under the cursor,
 * empties this field, resets the query's panels and then appends the character to the query. Clear
 * and unhandled keys make the query panel active again. A cursor of -1 means nothing is chosen;
 * setText and resetCursor set it, while clearText sets it to 0.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import src.XDict;

/**
 * 輸入文字方格
 */
public final class EditField extends OutputField
{
    // instance variables
    private int charWidth; // character width
    private int scrollOffset; // scrolling offset

    private int visibleCount; // visible chars

    public EditField(int x, int y, int x2, int y2, Host screen, QueryScreen querySc) {
        super(x, y, x2, y2, screen, querySc);

        // The cell width comes from a wide CJK character, so every character, narrow or wide, gets
        // the same slot.
        charWidth = Font.getDefaultFont().charWidth('一');
        // This is the number of cells that fit inside a 2-pixel inset on each side. For example, x
        // 0, x2 99 and charWidth 12 give (100 - 4) / 12 = 8.
        visibleCount = (x2 - x + 1 - 4) / charWidth;
        text = "";
    }

    public final void paintContent(Graphics g)
    {
        paintTextBackground(g);
        paintText(g);
    }

    private final void paintText(Graphics g)
    {
        if (text.length() == 0)
            return;

        // The clip is saved here and restored at the end; the translate is undone by the matching
        // negative translate.
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cwidth = g.getClipWidth();
        int cheight = g.getClipHeight();
        int tx = left + 2;
        g.translate(tx, top);
        // Only cells from scrollOffset to scrollOffset + visibleCount - 1 are drawn, stopping at
        // the end of the text.
        int lastVisibleIndex = scrollOffset + visibleCount - 1;
        if (lastVisibleIndex >= text.length()) {
            lastVisibleIndex = text.length() - 1;
        }
        for (int i = scrollOffset; i <= lastVisibleIndex; i++) {
            int textColor;
            // The cursor cell gets an orange fill with black text, and the other cells are drawn
            // in gray on the white background.
            if (i == cursor) {
                g.setColor(QueryScreen.colorOrange);
                g.fillRect((i - scrollOffset) * charWidth, 1, charWidth, bottom - top - 2);
                textColor = QueryScreen.colorBlack;
            } else {
                textColor = QueryScreen.colorGray;
            }

            g.setColor(textColor);
            g.drawChar(text.charAt(i), (i - scrollOffset) * charWidth, 1, Graphics.TOP | Graphics.LEFT);
        }

        g.translate(-tx, -top);
        g.setClip(cx, cy, cwidth, cheight);
    }

    /**
     * Saves the color and clip, fills the field white, draws a blue border and restores both
     * values, so the caller's settings survive.
     */
    public final void paintTextBackground(Graphics g)
    {
        // 暫存
        int color = g.getColor();
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cwidth = g.getClipWidth();
        int cheight = g.getClipHeight();

        g.setColor (QueryScreen.colorWhite);

        g.fillRect(left, top, right - left, bottom - top);

        // draw border
        g.setColor(QueryScreen.colorBlue);
        paintBorder(g);

        // restore
        g.setColor(color);
        g.setClip(cx, cy, cwidth, cheight);
    }

    public final void resetCursor() {
        cursor = -1;
    }

    public final void handleKey(int key)
    {
        KeyHandler previousPanel = query.queryPanel;

        // Clear drops the selection and returns focus to the query panel after resetting it.
        if (key == XDict.keyClear)
        {
            clearSelection();
            query.activePanel = previousPanel;
            previousPanel.reset();
            return;
        }

        if (key == XDict.keyUp || key == XDict.keyDown)
            return;
        else if (key == XDict.KEY_OK)
        {
            // A cursor of -1 has chosen nothing. The character is read before clearText empties
            // the text, and appended after the panels are reset.
            if (cursor < 0)
                return;
            char c = text.charAt(cursor);
            clearText();
            query.resultPanel.reset();
            previousPanel.clear();

            query.wordPanel.clearText();

            query.activePanel = previousPanel;
            query.hideResults();

            query.appendChar(c);
        }
        else if (key == XDict.keyLeft) {
            moveCursorLeft();
            resultField.clearText();
        }
        else if (key == XDict.keyRight) {
            moveCursorRight();
            resultField.clearText();
        }
        else
        {
            query.activePanel = previousPanel;

            if (key == XDict.keyClear)
            {
                previousPanel.reset();
                return;
            }

            if (previousPanel.handleKey(key))
                return;
            else if (previousPanel.isAllowed(key))
                return;
        }
    }

    private void clearSelection()
    {
        cursor = -1;

        resultField.clearText();
    }

    /**
     * Left stops at 0, and also at -1. Crossing the left edge scrolls back a whole page, not below
     * 0. For example, with visibleCount 8 and scrollOffset 8, moving the cursor from 8 to 7 gives
     * scrollOffset 0.
     */
    private void moveCursorLeft()
    {
        if (cursor <= 0)
            return;

        --cursor;

        if (cursor < scrollOffset) {
            scrollOffset -= visibleCount;
            if (scrollOffset < 0)
                scrollOffset = 0;
        }
    }

    /**
     * From -1, the first right press selects cell 0. Crossing the right edge scrolls a page
     * forward, but never past the point where the last page is full. For example, with text length
     * 10 and visibleCount 8, moving the cursor from 7 to 8 sets scrollOffset to 8, which is then
     * pulled back to 2 so cells 2 to 9 show.
     */
    public final void moveCursorRight()
    {
        int lastVisibleIndex = scrollOffset + visibleCount - 1;
        if (lastVisibleIndex >= text.length()) {
            lastVisibleIndex = text.length() - 1;
        }

        if (cursor >= text.length() - 1)
            return;

       // 搜尋框光標指示符
        ++cursor;

        if (cursor == text.length())
            return;

        if (cursor > lastVisibleIndex) {
            scrollOffset = lastVisibleIndex + 1;
            if (text.length() - scrollOffset < visibleCount) {
                scrollOffset = text.length() - visibleCount;
                if (scrollOffset < 0)
                    scrollOffset = 0;
            }
        }
    }

    public final void clearText() {
        text = "";

        cursor = 0;
        scrollOffset = 0;
    }

    /**
     * New text starts with no selection and no scrolling, and the result field is cleared to
     * match.
     */
    public final void setText(String aText)
    {
        text = aText;
        cursor = -1;
        scrollOffset = 0;
        resultField.clearText();
    }
}
