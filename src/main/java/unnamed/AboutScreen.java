package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import src.XDict;

public final class AboutScreen extends BaseScreen implements CommandListener, Host
{
    private int textX = 0;

    private Font titleFont = null;
    private String version = null;

    public AboutScreen(Host screen)
    {
        super(screen);

        getWidth();

        UiStrings.addMenuCommand(this, 0);
        setCommandListener(this);

        try {
            Image.createImage("/res/ui/xlex.png");
        } catch (IOException ex) {
        }

        // read the version property
        version = XDict.getMidlet().getAppProperty("MIDlet-Version");
        // getAppProperty gives null when the attribute is not in the descriptor or manifest, so
        // paint falls back to a built-in version string.
        if (version == null)
            version = UiStrings.versionStrings[0];

        XDict.show(this);
    }

    public final void commandAction(Command cmd, Displayable d)
    {
        if (cmd == UiStrings.getCommand(0)) {
        	XDict.show(parent);
        }

    }

    public final void keyPressed(int keyCode) {
        if (keyCode == XDict.KEY_OK) {
        	XDict.show(parent);
        }
        else if (keyCode == XDict.keyBack) {
			XDict.show(parent);
		}
    }

    public final void paint(Graphics g) {
        drawBackground(g);

        int y = 0;
        g.setColor(0x00);
        titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);  // set the font inside the canvas
        g.setFont(titleFont);

        g.setColor(0x0000ff);
        g.drawString(UiStrings.aboutTitles[XDict.language], 0, y, 0);

        // version information
        g.setColor(0x00);
        g.drawString(UiStrings.appNameWithCopyright[XDict.language], 0, y + 30, 0);
        y += 18;
        g.drawString(2005 + " V " + version, textX, y + 30, 0);
        y += 18;
        // Only language 2 gets this extra line, and it pushes every later line down by 18 pixels.
        if (XDict.language == 2)
        {
            g.drawString("Longman Dictionary of", textX, y + 30, 0);
            y += 18;
        }

        // dictionary title
        g.drawString(UiStrings.builtInDictionaryNames[XDict.language], textX, y + 30, 0);
        // Without the extra line, y is 36 here, so the title is drawn at 66 and y becomes 66. The
        // note below therefore lands on the same row, 110 pixels to the right.
        y += 30;

        // drawn on the same line as the dictionary title
        g.drawString(UiStrings.includedDictionaryNotes[XDict.language], textX+110, y, 0);
        y += 18;
        g.drawString(UiStrings.pearsonCopyrightPart1[0], textX, y, 0);
        y += 18;
	g.drawString(UiStrings.pearsonCopyrightPart2[0], textX, y, 0);
        y += 18;

        // website
        g.drawString(UiStrings.copyrightTexts[XDict.language], textX, y, 0);
        y += 18;
        String url = 	UiStrings.websiteUrls[0];
        if (titleFont.stringWidth(url) >= getWidth() - 2)
            url = 	UiStrings.websiteUrls[0];
        g.drawString(url, 0, y, 0);

        super.paint(g);
    }

}
