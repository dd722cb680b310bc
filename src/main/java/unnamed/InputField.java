/*
 * Holds and draws the query text under a title, with an icon for the current input mode cut from
 * one image strip. The mode is a static cycle of digit codes, so every field shares it, and each
 * new field resets the cycle to "0". Painting trims text that is too wide through setText, so the
 * separator rule also applies to the trimmed text.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import src.XDict;

public final class InputField extends BasePanel {
    private int padding;
    private int width;
    private int height;
    private int fontHeight;
    public String text;
    /**
     * Loaded once when the class initializes; it stays null if reading or memory fails.
     */
    private static Image iconImage = loadIcon();
    /**
     * Icon m covers strip columns iconOffsets[m] up to iconOffsets[m+1], so only modes 0 to 2 have
     * icons: mode 1 is 54 - 20 = 34 px wide.
     */
    private static final short[] iconOffsets = {
        0, 20, 54, 102
    };
    /**
     * Mode codes are a string of digits cycled by modeStep. They are static and shared by
     * every field.
     */
    private static String modeCodes;
    private static int modeStep;

    public InputField(int x, int y, int width, int height, Host host) {
        super(x, y, width, height, host);
        padding = 1;
        Font.getDefaultFont();
        text = new String();
        fontHeight = UiStrings.fontHeight;
        // These static values are reset by every constructor call, so codes appended earlier are
        // lost when a field is created.
        modeStep = 0;
        this.width = width;
        this.height = height;
        modeCodes = "0";
    }

    public final void setText(String t) {
        if (t == null) {
            return;
        }
        if (t == "") {
            text = "";
            return;
        }
        // Keep only the part starting at the first separator character
        String s = ">\u3011)";
        // The first character found in the separator set starts the kept text, so "ab>cd" becomes
        // ">cd". Text with no separator is kept whole.
        for (int i = 0; i < t.length(); i++) {
            if (s.indexOf(t.charAt(i)) != -1) {
                text = t.substring(i);
                return;
            }
        }
        text = t;
    }

    public final void appendChar(char ch) {
        text = new StringBuffer().append(text).append(ch).toString();
        host.refresh();
    }

    public final void deleteLast() {
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }
    }

    public final void paintContent(Graphics g) {
        g.setClip(x, y, width, height);
        g.setColor(0xffffff);
        g.fillRect(x, y, width, height);
        g.setColor(0);
        g.drawString(UiStrings.queryTitles[XDict.language], x + padding, y + padding, 0);
        int iconSrcW = iconOffsets[currentMode() + 1] - iconOffsets[currentMode()];
        int iconX = (x + padding) + UiStrings.defaultFont.stringWidth(UiStrings.queryTitles[XDict.language]) + 2;
        g.setClip(iconX, y + padding, iconSrcW, 18);
        // The strip is shifted left by the icon's start offset, so only that icon falls inside the
        // clip set above.
        g.drawImage(iconImage, iconX - iconOffsets[currentMode()], y + padding + 2, 0);
        g.setClip(x, y, width, height);
        // The box is drawn only when two text lines plus padding fit below y inside the field
        // height.
        if (y + fontHeight * 2 + padding * 4 < height) {
            g.drawRect(padding, fontHeight + padding * 2, width - padding * 2, fontHeight + padding * 2);
        }
        if (text != "") {
            int i;
            // The limit is width - 3*padding - 15, which is 158 px for a 176 px field with padding
            // 1. The text is cut to its first prefix wider than that, so the prefix keeps the
            // character that overflows.
            for (i = 1; i < text.length(); i++) {
                if (UiStrings.defaultFont.stringWidth(text.substring(0, i)) > (width - padding * 3) - 15) {
                    setText(text.substring(0, i));
                    break;
                }
            }
            g.drawString(text, x + padding + 4, y + fontHeight + padding * 3, 0);
        }
    }

    private static Image loadIcon() {
        try {
            if (iconImage == null) {
                iconImage = Image.createImage("/res/ime/ime.png");
            }
        } catch (IOException e) {
            System.out.println("Error: can not read inputicon.png");
        } catch (java.lang.OutOfMemoryError e) {
            System.out.println(e.getMessage());
        }
        return iconImage;
    }

    public static void appendCode(int code) {
        modeCodes = new StringBuffer().append(modeCodes).append(Integer.toString(code)).toString();
    }

    public static int currentMode() {
        // Radix 4 accepts only the digits 0 to 3 as mode codes.
        return Character.digit(modeCodes.charAt(modeStep), 4);
    }

    public static int advanceMode() {
        // Wraps around, so with codes "01" the mode switches 0, 1, 0.
        modeStep = (modeStep + 1) % modeCodes.length();
        return Character.digit(modeCodes.charAt(modeStep), 4);
    }
}
