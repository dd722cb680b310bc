package src;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.DictionaryLookup;
import unnamed.InputCanvas;
import unnamed.InputPanel;
import unnamed.WordStore;

/**
 * The MIDlet. startApp builds the dictionary, the store and the main screen once; the statics
 * below are what the screens reach it through.
 */
public final class XDict extends MIDlet {
    // Key codes of the emulated phone (src/main/device). Its Clear key (the PC's Backspace) is
    // also Back; the select key (Enter) is Fire, and in the phonetic panels Select. OK picks a
    // candidate there, so it cannot be the select key: it is '#'.
    public static final int keyUp = -1;
    public static final int keyDown = -2;
    public static final int keyLeft = -3;
    public static final int keyRight = -4;
    public static final int keyFire = -5;
    public static final int keySelect = keyFire;
    public static final int keyBack = -8;
    public static final int keyClear = keyBack;
    public static final int keyPound = Canvas.KEY_POUND;
    public static final int KEY_OK = keyPound;

    /** UI language: 0 Traditional Chinese, 1 Simplified Chinese, 2 English. */
    public static int language;
    public static boolean readOnly;
    /** One store: section 0 holds the bookmarks, section 1 the history. */
    public static WordStore store;
    public static DictionaryLookup dictionary;

    private static XDict instance;
    private static InputCanvas mainScreen;

    protected void startApp() {
        if (mainScreen != null) {
            show(mainScreen);
            return;
        }
        instance = this;
        String locale = System.getProperty("microedition.locale");
        if (locale == null || !locale.startsWith("zh")) {
            language = 2;
        } else {
            language = locale.equals("zh-CN") ? 1 : 0;
        }
        dictionary = new DictionaryLookup();
        store = new WordStore();
        mainScreen = new InputCanvas(null);
        mainScreen.initLayout();
        show(mainScreen);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public static XDict getMidlet() {
        return instance;
    }

    public static InputCanvas getMainScreen() {
        return mainScreen;
    }

    public static void show(Displayable d) {
        Display.getDisplay(instance).setCurrent(d);
    }

    public static void exit() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }

    /**
     * Looks the query up: the E-C dictionary (0) for a Latin query, the C-E one (1) for a Chinese
     * one. An empty query empties the list.
     */
    public static void lookup(InputPanel panel) {
        String query = panel.field.text;
        if (query.length() == 0) {
            panel.setMatch(0, null);
            return;
        }
        int db = query.charAt(0) < 0x2E80 ? 0 : 1;
        panel.setMatch(db, dictionary.lookupWord(query, db));
    }
}
