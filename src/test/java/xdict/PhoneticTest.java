/*
 * Drives the running MIDlet through the Phone harness to check phonetic Chinese input end to end,
 * and calls the MIDlet's PhoneticLookup.decodeKeys through reflection to check the syllable lookup
 * on its own. Before each test, a fresh phone is started and switched to phonetic input with the
 * Input command. panel reads the text of a named panel inside the screen's strokePanel field. The
 * last test replaces the phone with one started from a JAD whose JAR carries a generated
 * phonetic.dat, built by jadWith, so decode then reads that dictionary.
 */
package xdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;

/** Chinese query through the phonetic input method, and the syllable lookup's rules. */
public class PhoneticTest {
    /**
     * SELECT and OK name the role the fire and pound keys play in the phonetic panels.
     */
    private static final int SELECT = Phone.FIRE, OK = Phone.POUND;
    /**
     * Set by start, and replaced in the full-size dictionary test, so decode always asks the phone
     * currently held here.
     */
    private Phone phone;

    @Before
    public void start() throws Exception {
        phone = Phone.start();
        phone.command("Input");
    }

    private Object panels() throws Exception {
        return Phone.field(phone.screen(), "strokePanel");
    }

    /**
     * Looks the panel up through strokePanel on each call, so the text is read from the current
     * screen.
     */
    private String panel(String name) throws Exception {
        return (String) Phone.field(Phone.field(panels(), name), "text");
    }

    @Test
    public void typingTwoSyllablesQueriesTheChineseWord() throws Exception {
        // After the single Input command in start the mode is 1; a second Input later brings it
        // back to 0.
        assertEquals(1, Phone.call(phone.midletClass("unnamed.InputField"), "currentMode"));
        phone.type("2");
        assertEquals("er9", panel("queryPanel"));
        // Each SELECT commits the highlighted symbol, and the word panel ends up holding one
        // symbol per commit.
        phone.press(SELECT).type("9").press(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, SELECT).type("5").press(Phone.RIGHT, Phone.RIGHT, SELECT);
        assertEquals("ejo", panel("wordPanel"));
        phone.press(SELECT);
        // These are the same six candidates that decode('e','j','o',0) returns in the range test
        // below.
        assertEquals("\u9F9C\u6B78\u898F\u95A8\u572D\u7470", panel("inputPanel"));
        phone.press(OK);
        assertEquals("Query\n\u9F9C\n\u6B78\n\u88C2\n\u898F\n\u9F9C\n\u9F9C\u88C2\n", phone.shows());
        phone.press(Phone.STAR, Phone.RIGHT, SELECT).type("6").press(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, SELECT)
            .press(Phone.STAR, Phone.RIGHT, Phone.RIGHT, SELECT).type("0").press(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, SELECT, SELECT);
        assertEquals("\u88C2\u5217\u70C8\u52A3\u7375", panel("inputPanel"));
        phone.press(OK);
        // The query field now holds both chosen characters together, while the list beneath it
        // keeps its earlier entries.
        assertEquals("Query\n\u9F9C\u88C2\n\u6B78\n\u88C2\n\u898F\n\u9F9C\n\u9F9C\u88C2\n", phone.shows());
        assertEquals("Query\n\u9F9C\u88C2\n\u9F9C\u88C2 chap\n", phone.press(Phone.FIRE).shows());
        // In mode 0, typing 2 then FIRE adds a letter to the existing query text instead of
        // opening the phonetic panels.
        phone.command("Input");
        assertEquals(0, Phone.call(phone.midletClass("unnamed.InputField"), "currentMode"));
        phone.type("2").press(Phone.FIRE);
        assertEquals("\u9F9C\u88C2a", Phone.field(Phone.field(phone.screen(), "imeField"), "text"));
    }

    @Test
    public void aSyllableWithNoCharactersGivesNoCandidates() throws Exception {
        // Key 1 has no characters in the packaged dictionary, as decode('1',0,0,0) also shows.
        phone.type("1").press(SELECT, SELECT);
        assertEquals("1", panel("wordPanel"));
        assertEquals("", panel("inputPanel"));
        phone.press(OK);
        // Only the six-character "Query\n" heading is compared, because the list below it is not
        // fixed here.
        assertEquals("Query\n", phone.shows().substring(0, 6));
        assertEquals("", Phone.field(Phone.field(phone.screen(), "imeField"), "text"));
    }

    @Test
    public void clearTakesBackTheShownSymbolsThenTheSyllablesLast() throws Exception {
        // e and j are committed and key 5 is left typed but not selected, so its symbols are still
        // in the query panel.
        phone.type("2").press(SELECT).type("9").press(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, SELECT).type("5");
        // The first CLEAR empties the query panel and keeps the word; only the next CLEAR removes
        // a committed symbol.
        phone.press(Phone.CLEAR);
        assertEquals("", panel("queryPanel"));
        assertEquals("ej", panel("wordPanel"));
        phone.press(Phone.CLEAR);
        assertEquals("e", panel("wordPanel"));
    }

    @Test
    public void aGroupGivenTwiceIsRefused() throws Exception {
        try {
            // e and r are offered by the same key, as the "er9" query after typing 2 shows, so
            // decodeKeys throws with this message.
            decode('e', 'r', 0, 0);
            // Reached only when decodeKeys returns instead of throwing.
            fail();
        } catch (Exception e) {
            assertEquals("key duplicated", e.getMessage());
        }
    }

    @Test
    public void aKeyPairWithNoBlockOrATagNotInItGivesNothing() throws Exception {
        assertEquals("", decode('1', 0, 0, 0));
        // With a tag key the result shares none of the six characters of the untagged ejo lookup.
        assertEquals("", decode('e', 'u', 'o', 0));
        assertEquals("\u9B3C\u8ECC\u8A6D", decode('e', 'j', 'o', '3'));
    }

    @Test
    public void pairsOutsideTheKeptBig5RangesAreDropped() throws Exception {
        // The block of ejo ends with U+5AAF, Big5 D8 B5, past the lead bytes A4-C6 that are kept.
        assertEquals("\u9F9C\u6B78\u898F\u95A8\u572D\u7470", decode('e', 'j', 'o', 0));
    }

    @Test
    public void aFullSizeDictionaryLoadsToItsEndAndKeepsALongBlockWhole() throws Exception {
        // 38828 bytes, as the real one: the block of key 1 alone, at the end, holds 51 characters.
        byte[] dictionary = new byte[38828];
        // The block is 103 bytes long: one leading byte left zero, then 51 two-byte codes.
        int block = dictionary.length - 103;
        for (int entry = 0; entry < 111; entry++) {
            // Entries 0 to 5 point at the block and the rest at the file length, so key 1's block
            // runs to the last byte.
            int offset = entry <= 5 ? block : dictionary.length;
            // Offsets are written low byte first; 38828 fits in 16 bits.
            dictionary[2 * entry] = (byte) offset;
            dictionary[2 * entry + 1] = (byte) (offset >> 8);
        }
        for (int i = 0; i < 51; i++) {
            // The lead byte is 0xA4, inside the kept range, and the trail bytes run from 0x40 up
            // to 0x72 for i = 50.
            dictionary[block + 1 + 2 * i] = (byte) 0xA4;
            dictionary[block + 2 + 2 * i] = (byte) (0x40 + i);
        }
        String candidates = new String(dictionary, block + 1, 102, "Big5");
        // decode below then reads the generated dictionary instead of the packaged one.
        phone = Phone.start("memory", "xdict.xml", jadWith(dictionary));
        assertEquals(51, candidates.length());
        assertEquals(candidates, decode('1', 0, 0, 0));
    }

    /** The built JAD and JAR again under target/full, with this phonetic.dat. */
    private static String jadWith(byte[] phonetic) throws Exception {
        Path jad = Paths.get(System.getProperty("xdict.jad"));
        // createDirectories also succeeds when the directory already exists, so repeated runs
        // reuse it.
        Path dir = Files.createDirectories(jad.resolveSibling("full"));
        Path jar = Files.copy(jad.resolveSibling("xdict.jar"), dir.resolve("xdict.jar"), StandardCopyOption.REPLACE_EXISTING);
        // The zip file system writes its changes back into the copied JAR when the try block
        // closes it.
        try (FileSystem zip = FileSystems.newFileSystem(jar, (ClassLoader) null)) {
            Files.write(zip.getPath("res/ime/phonetic.dat"), phonetic);
        }
        // The JAD is copied beside the rebuilt JAR, and its new path is returned for Phone.start.
        return Files.copy(jad, dir.resolve("xdict.jad"), StandardCopyOption.REPLACE_EXISTING).toString();
    }

    /**
     * Each int key is narrowed to a char, with 0 filling unused slots, because decodeKeys is
     * called with a char array.
     */
    private String decode(int... keys) throws Exception {
        char[] chars = new char[keys.length];
        for (int i = 0; i < keys.length; i++) {
            chars[i] = (char) keys[i];
        }
        return (String) Phone.call(phone.midletClass("unnamed.PhoneticLookup"), "decodeKeys", (Object) chars);
    }
}
