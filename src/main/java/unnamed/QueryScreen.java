/*
 * Combines three text panels stacked down the screen with a result panel chosen by input mode, and
 * routes keys between them. handleKey drops any key isAllowedKey rejects and sends Select through
 * handleOk. Every other key goes to the panel activePanel points at, and the host is then asked to
 * repaint. The stacked panels are painted only while resultsVisible is set and createResultPanel
 * has produced a panel. resetPanels clears everything and returns focus to queryPanel.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import src.XDict;

public final class QueryScreen extends BasePanel {

    public KeyHandler queryPanel;
    public OutputField wordPanel;
    public EditField inputPanel;
    /**
     * Receives non-Select keys; this class only ever sets it to queryPanel or inputPanel.
     */
    public BasePanel activePanel;
    public boolean resultsVisible;
    public KeyPanelBase resultPanel;
    public int inputMode;
    /**
     * Colours are 0xRRGGBB values, so colorBlue's 0xff is pure blue.
     */
    public static int colorWhite = 0xffffff;
    public static int colorBlue = 0xff;
    public static int colorOrange = 0xffba00;
    public static int colorBlack = 0;
    public static int colorGray = 0x555555;
    public static int colorLightYellow = 0xffff73;

    /**
     * The three panels are stacked downward from y1, each from x1 to x2. With y1 0 and a
     * fontHeight of 12, their vertical ranges are 0–16, 18–34 and 36–50.
     */
    public QueryScreen(int x1, int y1, int x2, int y2, Host host) {
        super(x1, y1, x2, y2, host);
        inputPanel = new EditField(x1, y1, x2, y1 + 4 + UiStrings.fontHeight, host, this);
        wordPanel = new OutputField(x1, y1 + 6 + UiStrings.fontHeight, x2, y1 + 10 + 2 * UiStrings.fontHeight, host, this);
        queryPanel = new KeyHandler(x1, y1 + 12 + 2 * UiStrings.fontHeight, x2, y1 + 14 + 3 * UiStrings.fontHeight, host, this);
        // Focus starts on queryPanel with results hidden, so nothing is painted until a key
        // arrives.
        activePanel = queryPanel;
        resultsVisible = false;
    }

    public final void hideResults() {
        resultsVisible = false;
        host.refresh();
    }

    /**
     * host must be an InputCanvas, otherwise the cast throws.
     */
    public final void appendChar(char c) {
        ((InputCanvas) host).typeChar(c);
    }

    /**
     * The query panel takes Select when it holds text. Only otherwise does the word panel take it,
     * and in that case resultPanel must already exist for confirm. Focus then moves to inputPanel
     * at cursor 0 if it holds text, else to queryPanel. Results hide once both the query and word
     * panels are empty.
     */
    private void handleOk() {
        if (queryPanel.text.length() >= 1) {
            queryPanel.handleKey(XDict.keySelect);
        } else if (wordPanel.text.length() >= 1) {
            wordPanel.handleKey(XDict.keySelect);
            resultPanel.confirm();
        }
        wordPanel.setText(wordPanel.text);
        if (inputPanel.text.length() >= 1) {
            activePanel = inputPanel;
            inputPanel.cursor = 0;
        } else {
            activePanel = queryPanel;
        }
        if (isQueryEmpty()) {
            hideResults();
        }
    }

    public final void paintContent(Graphics g) {
        if (!resultsVisible || resultPanel == null) {
            return;
        }
        inputPanel.paint(g);
        wordPanel.paint(g);
        queryPanel.paint(g);
    }

    private boolean isQueryEmpty() {
        if (queryPanel.text.length() >= 1) {
            return false;
        }
        if (wordPanel.text.length() >= 1) {
            return false;
        }
        return true;
    }

    public final void handleKey(int key) {
        if (!isAllowedKey(key)) {
            return;
        }
        if (key == XDict.keySelect) {
            handleOk();
            return;
        }
        if (activePanel == inputPanel) {
            inputPanel.handleKey(key);
        } else if (activePanel == wordPanel) {
            wordPanel.handleKey(key);
            // Typing into the word or query panel shows results; keys for inputPanel leave
            // visibility as it was.
            resultsVisible = true;
        } else {
            queryPanel.handleKey(key);
            resultsVisible = true;
        }
        // Every accepted key other than Select repaints here; the Select path repaints only when
        // hideResults runs.
        host.refresh();
    }

    public final void resetPanels() {
        if (inputPanel != null) {
            inputPanel.reset();
        }
        if (wordPanel != null) {
            wordPanel.reset();
        }
        if (queryPanel != null) {
            queryPanel.reset();
        }
        if (resultPanel != null) {
            resultPanel.reset();
        }
        // Focus is reset before hideResults, so the repaint it triggers already sees the cleared
        // panels.
        activePanel = queryPanel;
        hideResults();
    }

    /**
     * Only input modes 1 and 2 build a panel. Any other value leaves resultPanel null, so
     * paintContent draws nothing.
     */
    public final void createResultPanel() {
        // The mode is read once and kept in inputMode; a later mode change needs another call.
        inputMode = InputField.currentMode();
        switch (inputMode) {
            case 1:
                resultPanel = new KeyInputPanel(2, 1, 0x10, 16, host);
                return;

            case 2:
                resultPanel = new DetailResultPanel(2, 1, 0x10, 16, host);
                return;

            default:
                resultPanel = null;
                return;
        }
    }

    /**
     * Navigation, clear, select and '1'-'9' are always accepted; '#', '*' and '0' only while
     * their keyLetters entry is not empty.
     */
    private static boolean isAllowedKey(int code) {
        if (code == XDict.keyUp) {
            return true;
        }
        if (code == XDict.keyDown) {
            return true;
        }
        if (code == XDict.keyLeft) {
            return true;
        }
        if (code == XDict.keyRight) {
            return true;
        }
        if (code == XDict.keyClear) {
            return true;
        }
        if (code == XDict.keySelect) {
            return true;
        }
        // With the current keyLetters table, entries 11, 10 and 0 are "b/m", "zx," and "7634", so
        // '#', '*' and '0' are all accepted.
        switch (code) {
            case Canvas.KEY_POUND:
                if (UiStrings.keyLetters[11].length() > 0) {
                    return true;
                } else {
                    return false;
                }

            case Canvas.KEY_STAR:
                if (UiStrings.keyLetters[10].length() > 0) {
                    return true;
                } else {
                    return false;
                }

            case Canvas.KEY_NUM0:
                if (UiStrings.keyLetters[0].length() > 0) {
                    return true;
                } else {
                    return false;
                }

            case Canvas.KEY_NUM1:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM3:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM5:
            case Canvas.KEY_NUM6:
            case Canvas.KEY_NUM7:
            case Canvas.KEY_NUM8:
            case Canvas.KEY_NUM9:
                return true;
        }
        return false;
    }

}
