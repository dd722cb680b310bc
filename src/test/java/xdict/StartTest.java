/*
 * Checks the MIDlet's opening screen and its Help, About and Exit commands through the Phone
 * harness. Each test starts a fresh phone. Screens are compared as the text phone.shows returns,
 * title line first, and the tests move through them with key presses and named commands.
 */
package xdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The start, Help, About and Exit, through the running MIDlet. */
public class StartTest {
    private Phone phone;

    @Before
    public void start() throws Exception {
        // A new phone for each test keeps screens opened in one test out of the next.
        phone = Phone.start();
    }

    @Test
    public void startShowsTheQueryFieldAndTheMenu() throws Exception {
        assertEquals("InputCanvas", phone.screenName());
        assertEquals("Query\n", phone.shows());
        assertEquals("Clear, Input, History, Bookmark, Help, About, Exit", phone.labels());
    }

    @Test
    public void helpOpensATopicPagesThroughItAndGoesBack() throws Exception {
        phone.command("Help");
        assertEquals("Help\nOperation Instruction\nShort Forms and Labels\n", phone.shows());
        // FIRE opens the first topic; DOWN pages forward and UP returns to exactly the same first
        // page.
        String first = phone.press(Phone.FIRE).shows();
        assertTrue(first, first.startsWith("Help\nKeys 2-9 type a letter;"));
        String second = phone.press(Phone.DOWN).shows();
        assertFalse(second.equals(first));
        assertTrue(second, second.contains("Clear: take back"));
        assertEquals(first, phone.press(Phone.UP).shows());
        // CLEAR goes back from a topic to the topic list, and the Back command then leaves Help.
        phone.press(Phone.CLEAR);
        assertEquals("Help\nOperation Instruction\nShort Forms and Labels\n", phone.shows());
        phone.command("Back");
        assertEquals("InputCanvas", phone.screenName());
    }

    @Test
    public void theGlossaryShowsItsRowsWithTheirPhoneticSymbols() throws Exception {
        // DOWN then FIRE opens the second topic, the glossary.
        phone.command("Help").press(Phone.DOWN, Phone.FIRE);
        String glossary = phone.shows();
        assertTrue(glossary, glossary.startsWith("Help\nn. noun\nv. verb\n"));
        assertTrue(glossary, glossary.contains("F\n\u00E6 as in bad\n"));
    }

    @Test
    public void aboutShowsTheVersionFromTheJadAndReturns() throws Exception {
        phone.command("About");
        String about = phone.shows();
        assertTrue(about, about.startsWith("About\nKestrel Dictionary\u00A9\n2005 V 1.0.0\n"));
        assertTrue(about, about.contains("100,000 words\n(English-Chinese) included\n(\u00A91999 Pearson Education \nChina)\n"));
        assertTrue(about, about.endsWith("www.kestrel.example\n"));
        // Both POUND and CLEAR leave About for the input canvas.
        phone.press(Phone.POUND);
        assertEquals("InputCanvas", phone.screenName());
        phone.command("About").press(Phone.CLEAR);
        assertEquals("InputCanvas", phone.screenName());
    }

    @Test
    public void theExitCommandEndsTheMidlet() throws Exception {
        phone.command("Exit");
        assertTrue(phone.destroyed());
    }

    @Test
    public void holdingClearEndsTheMidletButAShortHoldDoesNot() throws Exception {
        // A hold of 20 leaves the MIDlet running and a hold of 22 ends it, so the cutoff lies
        // above 20 and no higher than 22.
        phone.hold(Phone.CLEAR, 20);
        assertFalse(phone.destroyed());
        phone.hold(Phone.CLEAR, 22);
        assertTrue(phone.destroyed());
    }
}
