/*
 * Help screen with a two-entry section menu and two paged text views. One view shows help rows
 * chosen by the constructor's mode, the other a glossary whose entries can embed a symbol drawn
 * from an image strip. viewMode selects the menu (0), the help rows (1) or the glossary (2).
 * pendingMode is the highlighted entry, or 0 after any key inside a section. Both are static, so a
 * new instance opens in whatever state the last one left. Menu command 1 is added or removed while
 * painting and handling keys, which keeps it listed before command 0.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import src.XDict;

public final class PhoneticScreen extends BaseScreen implements CommandListener, Host {
    /**
     * Rows per page: (height - 8) / rowHeight - 1, so a 208 px screen with 15 px rows shows 12.
     */
    private int pageSize;
    public static Font font = Font.getDefaultFont();
    /**
     * First glossary entry shown in view 2.
     */
    private int topOffset;
    /**
     * First help row shown in view 1.
     */
    private int listOffset;
    private int rowHeight;
    private int viewHeight;
    private String[] rows;
    private String[] entries;
    private int detailCount;
    private int listCount;
    /**
     * Static: 0 is the section menu, 1 the help rows, 2 the glossary.
     */
    private static int viewMode = 0;
    /**
     * Static: the highlighted menu entry (1 or 2), or 0 once any key is pressed inside a section.
     */
    private static int pendingMode = 1;

    public PhoneticScreen(Host host, int mode) {
        super(host);
        UiStrings.addMenuCommand(this, 1);
        UiStrings.addMenuCommand(this, 0);
        setCommandListener(this);
        viewHeight = getHeight();
        listOffset = 0;
        topOffset = 0;
        rowHeight = Font.getDefaultFont().getHeight() + 1;
        pageSize = ((viewHeight - 3) - 5) / rowHeight - 1;
        // The mode picks the help text: the input canvas passes 0 and the word list passes 2.
        if (mode == 0) {
            rows = DictionaryHelp.mainScreenHelp[XDict.language];
        } else if (mode == 1) {
            rows = DictionaryHelp.lookupHelp[XDict.language];
        } else if (mode == 2) {
            rows = DictionaryHelp.navigationHelp[XDict.language];
        } else if (mode == 3) {
            rows = DictionaryHelp.bookmarkDeleteHelp[XDict.language];
        }
        listCount = rows.length;
        entries = DictionaryHelp.abbreviationGlossary[XDict.language];
        detailCount = entries.length;
        XDict.show(this);
    }

    public final void commandAction(Command cmd, Displayable d) {
        if (cmd == UiStrings.getCommand(0)) {
            UiStrings.addMenuCommand(this, 1);
            // From the menu, command 0 leaves the screen and resets the shared modes, so the next
            // open starts on the menu with the first entry highlighted. From a section, it returns
            // to the menu at the top of the page.
            if (viewMode == 0) {
                viewMode = 0;
                pendingMode = 1;
                XDict.show(parent);
            } else {
                pendingMode = 1;
                viewMode = 0;
                listOffset = 0;
                topOffset = 0;
                refresh();
            }
        } else if (cmd == UiStrings.getCommand(1)) {
            topOffset = 0;
            listOffset = 0;
            // Opens the highlighted section. If pendingMode is 0 because keys were pressed inside
            // a section, viewMode becomes 0 and the menu is shown with nothing highlighted.
            if (pendingMode != 0) {
                UiStrings.removeMenuCommand(this, 1);
            }
            viewMode = pendingMode;
            refresh();
        }
    }

    public final void keyPressed(int key) {
        if (viewMode != 0) {
            // Inside a section, every key first clears the highlight. Fire then goes back to the
            // menu with entry 1 highlighted, and re-adds command 1 ahead of command 0. Up and down
            // scroll by a page, and back acts as command 0.
            pendingMode = 0;
            if (key == XDict.keyFire) {
                viewMode = 0;
                pendingMode = 1;
                UiStrings.removeMenuCommand(this, 0);
                UiStrings.addMenuCommand(this, 1);
                UiStrings.addMenuCommand(this, 0);
                refresh();
            } else if (key == XDict.keyUp) {
                scrollUp();
            } else if (key == XDict.keyDown) {
                scrollDown();
            } else if (key == XDict.keyBack) {
                commandAction(UiStrings.getCommand(0), this);
            }
        } else if (key == XDict.keyDown || key == XDict.keyUp) {
            // Up and down both switch the highlight between the two entries.
            pendingMode = pendingMode == 1 ? 2 : 1;
        } else if (key == XDict.keyFire) {
            topOffset = 0;
            listOffset = 0;
            UiStrings.removeMenuCommand(this, 1);
            // pendingMode is 0 here only after command 1 has been used with no highlight, and then
            // Fire leaves the screen.
            if (pendingMode == 0) {
                XDict.show(parent);
            } else {
                viewMode = pendingMode;
            }
        }
        refresh();
    }

    private void scrollDown() {
        if (viewMode == 1) {
            // Moves a whole page only while rows remain past the current page: with 30 rows and
            // pages of 12, the offset goes 0, 12, 24 and then stops.
            if (listOffset + pageSize <= listCount - 1) {
                listOffset += pageSize;
            }
        } else if (viewMode == 2 && topOffset + pageSize <= detailCount - 1) {
            topOffset += pageSize;
        }
        refresh();
    }

    private void scrollUp() {
        if (viewMode == 1) {
            // Moves back a page and stops at 0.
            listOffset = listOffset - pageSize >= 0 ? listOffset - pageSize : 0;
        } else if (viewMode == 2) {
            topOffset = topOffset - pageSize >= 0 ? topOffset - pageSize : 0;
        }
        refresh();
    }

    public final void paint(Graphics g) {
        drawBackground(g);
        g.setColor(0x0000ff);
        g.drawString(UiStrings.helpTitles[XDict.language], 3, 3, Graphics.TOP | Graphics.LEFT);
        g.setColor(0);
        if (viewMode == 0) {
            // Each menu paint removes command 0 and adds command 1 then command 0, keeping them in
            // that order.
            UiStrings.removeMenuCommand(this, 0);
            UiStrings.addMenuCommand(this, 1);
            UiStrings.addMenuCommand(this, 0);
            if (pendingMode == 1) {
                // The highlighted entry is drawn as a blue bar with white text.
                g.setColor(0x0000ff);
                g.fillRect(3, 3 + rowHeight, getWidth(), rowHeight);
                g.setColor(0xffffff);
            }
            g.drawString(UiStrings.helpSectionTitles[XDict.language][0], 3, 3 + rowHeight, Graphics.TOP | Graphics.LEFT);
            if (pendingMode == 2) {
                g.setColor(0x0000ff);
                g.fillRect(3, 3 + rowHeight * 2, getWidth(), rowHeight);
                g.setColor(0xffffff);
            } else {
                // When entry 1 is highlighted, the text color is still white here, so it is set
                // back to black for the second entry.
                g.setColor(0);
            }
            g.drawString(UiStrings.helpSectionTitles[XDict.language][1], 3, 3 + rowHeight * 2, Graphics.TOP | Graphics.LEFT);
            return;
        }
        int endIdx;
        if (viewMode == 1) {
            UiStrings.removeMenuCommand(this, 1);
            g.setColor(0);
            // The last page may be short: the end is capped at the row count.
            endIdx = listOffset + pageSize;
            if (endIdx >= listCount) {
                endIdx = listCount;
            }
            int pos = 3;
            for (int row = listOffset; row < endIdx; row++) {
                // The position grows before each draw, so the first row sits one row below the
                // title.
                pos += rowHeight;
                g.drawString(rows[row], 3, pos, Graphics.TOP | Graphics.LEFT);
            }
        } else if (viewMode == 2) {
            UiStrings.removeMenuCommand(this, 1);
            g.setColor(0);
            endIdx = topOffset + pageSize;
            if (endIdx >= detailCount) {
                endIdx = detailCount;
            }
            int pos = 3;
            for (int row = topOffset; row < endIdx; row++) {
                pos += rowHeight;
                String pron;
                int wordX;
                // Entries without " /" are drawn as plain text. Otherwise the entry is split at "
                // /" and "/ ", and the single character after " /" picks the glyph.
                if (entries[row].indexOf(" /") == -1) {
                    pron = entries[row];
                    wordX = 3;
                } else {
                    // The symbol after " /" is drawn as a glyph cut from the phonetic image strip
                    int slashStart = entries[row].indexOf(" /");
                    int slashEnd = entries[row].indexOf("/ ");
                    g.drawString(entries[row].substring(0, slashStart), 3, pos, Graphics.TOP | Graphics.LEFT);
                    int wordW = font.stringWidth(entries[row].substring(0, slashStart));
                    String symChars = "abdefghijklmnoprstuvwz34ABCDEFGINOPQRSUVWZH#$%&KXL+~!@;讀";
                    int symIdx = symChars.indexOf(entries[row].charAt(slashStart + 2));
                    g.setClip(wordW + 3, pos + 4, glyphOffsets[symIdx + 1] - glyphOffsets[symIdx], phoneticImage.getHeight());
                    g.drawImage(phoneticImage, (wordW + 3) - glyphOffsets[symIdx], pos + 4, Graphics.TOP | Graphics.LEFT);
                    // The trailing text starts 1 px after the glyph. For "xy /a/ z", 'a' is the
                    // first symbol, covering strip columns 0 to 7. So "z" is drawn at 3 +
                    // width("xy") + 7 + 1.
                    int defX = 3 + wordW + (glyphOffsets[symIdx + 1] - glyphOffsets[symIdx]) + 1;
                    // Restores the full-screen clip so later rows are not cut to the glyph box.
                    g.setClip(0, 0, getWidth(), getHeight());
                    pron = entries[row].substring(slashEnd + 2);
                    wordX = defX;
                }
                g.drawString(pron, wordX, pos, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            return;
        }
        drawScrollButtons(g);
    }

    private void drawScrollButtons(Graphics g) {
        int total = viewMode == 1 ? listCount : detailCount;
        int off = viewMode == 1 ? listOffset : topOffset;
        // Arrows appear only when the content exceeds one page. An arrow turns grey at
        // the first or last page.
        if (total <= pageSize) {
            return;
        }
        int upColor = 0x0000ff;
        int downColor = 0x0000ff;
        if (off == 0) {
            upColor = 0xc0c0c0;
        }
        if (off + pageSize >= total) {
            downColor = 0xc0c0c0;
        }
        // The up arrow sits just left of the centre and the down arrow just right of it, 4 px
        // lower.
        drawArrow(g, (getWidth() / 2) - 10 - 1, getHeight() - 7, 10, 5, upColor, UP);
        drawArrow(g, (getWidth() / 2) + 1, getHeight() - 3, 10, 5, downColor, DOWN);
    }

    private static Image phoneticImage = loadPhoneticImage();

    /**
     * Runs during class initialization. On an I/O or memory error it prints a message and leaves
     * the image null.
     */
    private static Image loadPhoneticImage() {
        try {
            if (phoneticImage == null) {
                phoneticImage = Image.createImage("/res/ui/phonetic.png");
            }
        } catch (IOException e) {
            System.out.println("Error: can not read phonetic.png");
        } catch (java.lang.OutOfMemoryError e) {
            System.out.println(e.getMessage());
        }
        return phoneticImage;
    }

    /**
     * Glyph i covers strip columns glyphOffsets[i] up to glyphOffsets[i+1], indexed by the
     * character's position in the symbol list in paint.
     */
    private static final short[] glyphOffsets = {
        0, 7, 13, 20, 26, 31, 37, 43, 47, 52, 59, 63,
        71, 77, 82, 89, 93, 98, 104, 111, 117, 125, 131,
        133, 135, 142, 149, 157, 165, 171, 177, 183, 187,
        193, 199, 206, 211, 217, 221, 228, 234, 241, 247,
        253, 257, 263, 267, 273, 279, 286, 290, 294,
        312, 333, 349, 354, 378
    };
}
