/*
 * A key panel that keeps up to four phonetic keys, one slot for each group reported by
 * PhoneticLookup.keyGroup, and turns them into candidate characters through
 * PhoneticLookup.decodeKeys. A newer key in a group overwrites the older one, and deleteLastKey
 * clears the highest filled slot. paintKeys draws each key as a 16-pixel-wide slice of one shared
 * key strip image and highlights the slot at the cursor.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class KeyInputPanel extends KeyPanelBase
{
    public static Image keyImage;

    private static final String[] keyLabels = UiStrings.keyLetters;

    // member variables
    private char[] keyChars = new char[4];
    private StringBuffer keyBuffer;

    // constructor
    public KeyInputPanel(int x, int y, int width, int height, Host screen)
    {
        super(x, y, width, height, screen);
        keyBuffer = new StringBuffer(4);
        try {
            keyImage = Image.createImage("/res/ime/gunyin_keys.png");
            Image.createImage("/res/ime/gunyin_keysr.png");
        } catch (IOException ex) {
            System.err.println("找不到輸入法key影像檔aaa");
        }

    }

    // add a key to the key panel
    public final void addKey(char key)
    {
        // Keys outside all four groups are ignored, so each slot holds at most one key of its own
        // group.
        int group = PhoneticLookup.keyGroup(key);
        if (group == -1)
            return;

        keyChars[group] = key;
    }

    // delete the last added key
    public final void deleteLastKey()
    {
        // Scans from slot 3 down, so this removes the highest group present, which is not always
        // the key typed last.
        for (int i = 3; i >= 0; --i)
        {
            if (keyChars[i] != 0)
            {
                keyChars[i] = 0;
                break;
            }
        }
    }

    public final void paintBackground(Graphics g)
    {
    }

    public final void paintKeys(Graphics g, String keys, int cursor)
    {
        int length = keys.length();
        if (length == 0)
            return;

        int c;

        // 暫存目前的剪裁區域
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cwidth = g.getClipWidth();
        int cheight = g.getClipHeight();

        // 暫存目前的顏色
        int color = g.getColor();

        // 取得keypanel的影像
        loadKeyImage();
        // 畫出按鈕
        int seq = 0;
        // seq is the slot on screen; a character missing from the key table still takes a slot but
        // draws nothing.
        for (int i = 0; i < keys.length(); ++i)
        {
            c = keyIndex(keys.charAt(i));

            if (c == -1)
            {
                ++seq;
                continue;
            }

            // change clipping to the key tap
            g.setClip(cx + seq * 16, cy, 16, cheight);

            // 選擇按鈕背景顏色
            if (cursor == seq)
            {
                g.setColor(QueryScreen.colorOrange);
                g.fillRect(seq * 16, 0, 16, 14);

                g.setColor(color);
            }

            // The strip holds one 16-pixel image per key, in keyIndex order. Shifting the strip
            // left by c cells puts image c in slot seq, and the clip shows only that slot. For
            // example, c 3 in slot 1 draws the strip at x -32.
            g.drawImage(keyImage, (seq - c) * 16, 0, Graphics.TOP | Graphics.LEFT);
            ++seq;
        }

        // reset clipping region
        g.setClip(cx, cy, cwidth, cheight);
    }

    // determine which index key the key is
    private static int keyIndex(char key)
    {
        // The position in this string picks the key's image in the strip; -1 means there is no
        // image.
        return "1qaz2wsxedcrfv5tgbyhn8ik,9ol.0p;/-3467ujm".indexOf(key);
    }

    public final String decodeInput(String input)
    {
        // Empty input gives empty text without looking at the slots; otherwise the result depends
        // only on keyChars, not on the input.
        if (input.length() == 0)
            return "";

        String words;

        try
        {
            words = PhoneticLookup.decodeKeys(keyChars);
        }
        catch (Exception ex)
        {
            words = "";
        }

        return words;
    }

    public final String getKeyString()
    {
        keyBuffer.setLength(0);
        for (int i = 0; i < 4; ++i)
            if (keyChars[i] != 0)
                keyBuffer.append(keyChars[i]);

        if (keyBuffer.length() == 0)
            return "";

        return keyBuffer.toString();
    }

    /**
     * Loads the strip on first use if the constructor's attempt left it null; keyImage is static,
     * so all panels share one image.
     */
    private static Image loadKeyImage()
    {
        if (keyImage == null) {
            try {
                keyImage = Image.createImage("/res/ime/gunyin_keys.png");
                Image.createImage("/res/ime/gunyin_keysr.png");
            } catch (IOException ex) {
                System.err.println("找不到輸入法key影像檔");
            }
        }
        return keyImage;
    }

    public final String getLabel(int index)
    {
        // Indexes outside 0 to 11 give an empty label.
        return (index >= 0 && index <= 11) ? keyLabels[index] : "";
    }

    public final void clearKeys()
    {
        // Sets all four slots to 0, the empty marker that getKeyString and deleteLastKey test for.
        keyChars[3] = keyChars[2] = keyChars[1] = keyChars[0] = 0;
        keyBuffer.setLength(0);
    }
}
