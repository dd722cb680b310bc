/*
 * Takes menu commands and released keys and routes them to the input field, input panel, input
 * line and stroke panel, which are created in initLayout. initLayout must therefore run before any
 * key or command arrives. Lookups go through XDict.lookup on the input panel, and the shared input
 * mode decides whether digit keys reach the input line or the stroke panel. A static timer created
 * by the first initLayout repaints the canvas that created it every 200 ms while refreshEnabled is
 * true.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import src.XDict;

// Main input screen: query field, input line, stroke panel and result panel, refreshed by a timer.
public final class InputCanvas extends BaseScreen implements CommandListener, Host {
    private InputField imeField;
    private InputPanel inputPanel;
    private InputLine inputLine;
    public QueryScreen strokePanel;
    /**
     * Static and shared by every canvas: the timer task's initializer sets it to true and each
     * tick reads it.
     */
    private static boolean refreshEnabled;
    private static Timer refreshTimer;
    /**
     * These are static, so only the first canvas to run initLayout starts a timer, and that timer
     * keeps refreshing the canvas that created it.
     */
    private static TimerTask refreshTask;
    /**
     * Counts keyRepeated events since the last key release and drives the hold-to-exit check.
     */
    private int repeatCount;
    /**
     * Last key code pressed on this screen, cleared to 0 once its release has been handled.
     */
    private int pressedKey;

    public InputCanvas(Host host) { super(host); }

    public final void refresh() {
        repaint();
    }

    public final void commandAction(Command command, Displayable displayable) {
        // For command 7, the text is cleared only when neither the input line nor the results are
        // active. It then resets the panels, switches the panel to mode 1 and reruns the lookup.
        if (command == UiStrings.getCommand(7)) {
            if (!inputLine.active && !strokePanel.resultsVisible) {
                inputPanel.setText("");
            }
            if (strokePanel != null) strokePanel.resetPanels();
            inputPanel.setMode((byte) 1);
            inputPanel.needsUpdate = true;
            XDict.lookup(inputPanel);
            inputPanel.update();
        } else if (command == UiStrings.getCommand(8)) {
            XDict.show(new WordListScreen(this));
        } else if (command == UiStrings.getCommand(9)) {
            XDict.show(new CandidateScreen(this));
        } else if (command == UiStrings.getCommand(5)) {
            XDict.show(new AboutScreen(this));
        } else if (command == UiStrings.getCommand(4)) {
            XDict.show(new PhoneticScreen(this, 0));
        } else if (command == UiStrings.getCommand(6)) {
            XDict.exit();
        } else if (command == UiStrings.getCommand(10)) {
            inputPanel.addBookmark();
        } else if (command == UiStrings.getCommand(12)) {
            // Command 12 does the same mode cycle as the '#' key in keyReleased, rebuilding and
            // hiding the result panel.
            InputField.advanceMode();
            strokePanel.createResultPanel();
            strokePanel.hideResults();
            strokePanel.resetPanels();
        }
        repaint();
    }

    public final void clearInput() {
        resetInput();
    }

    public final void backspace() {
        imeField.deleteLast();
        inputPanel.setMode((byte) 1);
        repaint();
    }

    public final void typeChar(char ch) {
        imeField.appendChar(ch);
        inputPanel.setMode((byte) 1);
        repaint();
    }

    public final void showInputPanel(String text) {
        XDict.lookup(inputPanel);
    }

    public final void resetInput() {
        inputPanel.clear();
    }

    public final void insertText(int fileNumber, int index, String text) {
        inputPanel.insertText(fileNumber, index, text);
    }

    public final WordItem newEntry(LookupKey key) { return null; }
    public final WordItem findEntry(LookupKey key) { return null; }
    public final void onSelect(LookupKey key) { }

    public final void setImeText(String text) {
        imeField.setText(text);
        XDict.lookup(inputPanel);
    }

    public final void initLayout() {
        // Two font lines plus 6 px for the field, so a 14 px font puts the panels at y = 34. The
        // input line and stroke panel sit 15 px in from each side, 2 px lower.
        int top = 2 * UiStrings.defaultFont.getHeight() + 6;
        imeField = new InputField(0, 0, getWidth(), top, this);
        // The InputField constructor resets the shared mode codes to "0", so this must follow it.
        // Appending 1 gives the cycle "01", which switches between modes 0 and 1.
        InputField.appendCode(1);
        inputLine = new InputLine(15, top + 2, getWidth() - 15, top + UiStrings.defaultFont.getHeight() + 10, this);
        strokePanel = new QueryScreen(15, top + 2, getWidth() - 15, 100, this);
        addPanel(imeField);
        inputPanel = new InputPanel(0, top, getWidth(), getHeight(), imeField, this);
        inputPanel.initialize();
        addPanel(inputPanel);
        addPanel(inputLine);
        addPanel(strokePanel);
        UiStrings.addMenuCommand(this, 7);
        UiStrings.addMenuCommand(this, 12);
        UiStrings.addMenuCommand(this, 8);
        UiStrings.addMenuCommand(this, 9);
        UiStrings.addMenuCommand(this, 4);
        UiStrings.addMenuCommand(this, 5);
        UiStrings.addMenuCommand(this, 6);
        setCommandListener(this);
        imeField.setText("");
        // Only the first canvas schedules the task, with no delay and a 200 ms period.
        if (refreshTask == null) {
            refreshTask = new TimerTask() {
                public final void run() {
                    if (InputCanvas.isRefreshEnabled()) canvas.refresh();
                }
                private final InputCanvas canvas = InputCanvas.this;{
                    setRefreshEnabled(true);
                }
            };
            refreshTimer = new Timer();
            refreshTimer.schedule(refreshTask, 0L, 200L);
        }
        inputPanel.setMode((byte) 1);
    }

    public final void keyPressed(int keyCode) {
        pressedKey = keyCode;
    }

    public final void keyReleased(int keyCode) {
        repeatCount = 0;
        // The release of a key pressed on another screen, which then showed this one, is not
        // this screen's.
        if (keyCode != pressedKey) return;
        pressedKey = 0;
        // The '1' key is ignored in mode 0 and the '0' key in mode 2.
        if (InputField.currentMode() == 0 && keyCode == KEY_NUM1) return;
        if (InputField.currentMode() == 2 && keyCode == KEY_NUM0) return;
        if (keyCode == XDict.keyPound) {
            // When this key is labelled '#', it cycles the input mode
            if (UiStrings.keyLetters[11].charAt(0) == '#') {
                InputField.advanceMode();
                strokePanel.createResultPanel();
                strokePanel.hideResults();
                strokePanel.resetPanels();
                repaint();
                return;
            } else if (UiStrings.keyLetters[11].charAt(0) == '*') {
                return;
            }
        }
        // Precedence: an active input line takes every key, and visible results send every key to
        // the stroke panel. Otherwise up, down and fire go to the input panel, clear deletes, and
        // any other key goes to the line in mode 0 or to the stroke panel in other modes.
        if (inputLine.active) {
            inputLine.handleKey(keyCode);
        } else if (!strokePanel.resultsVisible) {
            if (keyCode == XDict.keyUp) {
                inputPanel.handleKey(keyCode);
            } else if (keyCode == XDict.keyDown) {
                inputPanel.handleKey(keyCode);
            } else if (keyCode == XDict.keyFire) {
                inputPanel.handleKey(keyCode);
            } else if (keyCode == XDict.keyClear) {
                backspace();
            } else {
                // With no line active and no results shown, left and right do nothing and skip the
                // repaint.
                if (keyCode == XDict.keyLeft || keyCode == XDict.keyRight) return;
                if (InputField.currentMode() == 0) {
                    inputLine.handleKey(keyCode);
                } else {
                    strokePanel.handleKey(keyCode);
                }
            }
        } else {
            strokePanel.handleKey(keyCode);
        }
        repaint();
    }

    public final void keyRepeated(int keyCode) {
        // Holding the back key exits the application
        if (keyCode == XDict.keyBack && repeatCount > 20) XDict.exit();
        repeatCount++;
    }

    public static boolean isRefreshEnabled() { return refreshEnabled; }
    /**
     * Returns the value it assigned.
     */
    public static boolean setRefreshEnabled(boolean value) { return refreshEnabled = value; }
}
