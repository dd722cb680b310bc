package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The keys of an input mode: their labels, the syllable they build, and the candidates it gives.
 * This base has no keys; KeyInputPanel is the phonetic one.
 */
public abstract class KeyPanelBase {
    public Host host;

    public KeyPanelBase(int x, int y, int width, int height, Host host) {
        this.host = host;
    }

    public void reset() {
        clearKeys();
    }

    /**
     * Looks the syllable up and puts its candidates into the main screen's candidate field.
     */
    public void confirm() {
        ((InputCanvas) host).strokePanel.inputPanel.setText(decodeInput(getKeyString()));
    }

    public void addKey(char key) {
    }

    public void deleteLastKey() {
    }

    public void clearKeys() {
    }

    public String getKeyString() {
        return "";
    }

    public String getLabel(int index) {
        return "";
    }

    public String decodeInput(String input) {
        return "";
    }

    public void paintKeys(Graphics g, String keys, int cursor) {
    }
}
