/*
 * Tests lookup in two ways: on the query screen by typing keypad digits and reading the painted
 * lines, and by reflective calls into the dictionary held in XDict and into the classes
 * TextMarker, LookupKey and ByteDecoder. Two tests swap rawData[0] of DictionaryLookup for a
 * crafted record. Because that array is a static field the MIDlet shares, they restore it in
 * finally so later tests read the real data.
 */
package xdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** English word lookup on the main screen, and the dictionary rules it rests on. */
public class LookupTest {
    private Phone phone;
    private Object dictionary;

    @Before
    public void start() throws Exception {
        phone = Phone.start();
        dictionary = phone.get("src.XDict", "dictionary");
    }

    @Test
    public void typingAWordListsItsNeighboursAndFireOpensTheDefinition() throws Exception {
        // The query shows as "adv", and the list under it runs from advice onwards, eight rows.
        phone.type("23888").press(Phone.FIRE);
        assertEquals("Query\nadv\nadvice\nadvisable\nadvise\nadviser\nadvisor\nadvocate\nchap\nfrank\n", phone.shows());
        phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        String shown = phone.shows();
        // The definition is wrapped over several painted lines; removing the newlines joins it
        // back into one string for comparison.
        assertEquals("advisor *Fd`vaIzB n.\u9867\u554F;\u52F8\u544A\u8005;\u6307\u5C0E\u6559\u6388",
            shown.substring("Query\nadv\n".length()).replace("\n", ""));
        // Opening a word records it in history, section 1 of the store.
        Object store = phone.get("src.XDict", "store");
        assertEquals(1, Phone.call(store, "size", 1));
        assertEquals("advisor", Phone.call(store, "getWord", 1, 0));
        phone.press(Phone.FIRE);
        assertTrue(phone.shows().startsWith("Query\nadv\nadvice\n"));
    }

    @Test
    public void aWordInTheSecondEntryFileIsFoundAndOpens() throws Exception {
        phone.type("7222").press(Phone.FIRE);
        // The list runs on from chap, the last word of file 0, into file 1, where the query pc
        // lands on PC.
        assertEquals("Query\npc\nchap\nfrank\nfrankfurter\nfree\nPC\npeace\nzebra\n\u9F9C\u88C2\n", phone.shows());
        phone.press(Phone.FIRE);
        assertTrue(phone.shows(), phone.shows().replace("\n", "").startsWith("QuerypcPC  abbr.prestressed_concrete\u3010"));
    }

    @Test
    public void aQueryAfterEveryWordListsTheLastEntriesAndClearOnEmptyDoesNothing() throws Exception {
        phone.type("9999").press(Phone.FIRE).type("9999").press(Phone.FIRE);
        // A query past every word lands on the last entry, and the list shows the final eight
        // rows.
        assertEquals("Query\nzz\nchap\nfrank\nfrankfurter\nfree\nPC\npeace\nzebra\n\u9F9C\u88C2\n", phone.shows());
        phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.UP);
        assertTrue(phone.shows(), phone.shows().startsWith("Query\nzz\nadvisor\nadvocate\n"));
        // Two CLEARs remove the two letters; a third on the empty query changes nothing and keeps
        // InputCanvas shown.
        phone.press(Phone.CLEAR, Phone.CLEAR);
        assertEquals("Query\n", phone.shows());
        phone.press(Phone.CLEAR);
        assertEquals("Query\n", phone.shows());
        assertEquals("InputCanvas", phone.screenName());
    }

    @Test
    public void theClearCommandEmptiesTheQueryAndTheList() throws Exception {
        phone.type("2").press(Phone.FIRE).command("Clear");
        assertEquals("Query\n", phone.shows());
    }

    @Test
    public void aClearWhileALetterIsOpenTakesItBackAfterThePause() throws Exception {
        phone.type("2").press(Phone.FIRE).type("33").press(Phone.LEFT, Phone.RIGHT, Phone.RIGHT);
        assertTrue(phone.shows(), phone.shows().startsWith("Query\na\n"));
        phone.press(Phone.CLEAR);
        Thread.sleep(1500);
        // Two checks 1500 ms apart: first the query still reads af, then it is a again with the
        // list from abandon.
        assertTrue(phone.shows(), phone.shows().startsWith("Query\naf\n"));
        Thread.sleep(1500);
        assertTrue(phone.shows(), phone.shows().startsWith("Query\na\nabandon\n"));
    }

    @Test
    public void theKeyFileIsTheFirstWhoseLastWordIsNotBelowTheQuery() throws Exception {
        Class<?> lookup = dictionary.getClass();
        // The second argument picks the dictionary. CHAP gives file 0, whose last word is chap, so
        // case is ignored; chaps and zzz, both past it, give file 1.
        assertEquals(0, Phone.call(lookup, "searchKeyIndex", "adv", 0));
        assertEquals(0, Phone.call(lookup, "searchKeyIndex", "CHAP", 0));
        assertEquals(1, Phone.call(lookup, "searchKeyIndex", "chaps", 0));
        assertEquals(1, Phone.call(lookup, "searchKeyIndex", "zzz", 0));
        assertEquals(0, Phone.call(lookup, "searchKeyIndex", "\u9F9C", 1));
    }

    @Test
    public void theNearestEntryIsTheWordItselfTheFirstItPrefixesOrTheLast() throws Exception {
        // The pair found returns is the file, then the position in that file. For example, advise
        // gives 0 4, the fifth word after abandon, able, advice and advisable; fr gives 1 0
        // (frank), and zz gives 1 5 (zebra).
        assertEquals("0 4", found("advise", 0));
        assertEquals("1 3", found("pc", 0));
        assertEquals("0 2", found("advi", 0));
        assertEquals("1 0", found("fr", 0));
        assertEquals("1 5", found("zz", 0));
        assertEquals("0 4", found("\u9F9C\u88C2", 1));
    }

    private String found(String word, int db) throws Exception {
        Object entry = Phone.call(dictionary, "lookupWord", word, db);
        return Phone.field(entry, "index") + " " + Phone.field(Phone.field(entry, "owner"), "index");
    }

    @Test
    public void aDoubledZeroInARecordIsOneZeroByteAndASingleOneEndsTheRecord() throws Exception {
        byte[][] raw = (byte[][]) phone.get("unnamed.DictionaryLookup", "rawData");
        byte[] kept = raw[0];
        // "ec9.t" gives the key 0xA4, so the Big5 lead byte 0xA4 of U+4E00 is written as 00 00.
        raw[0] = new byte[] {0, 0, (byte) (0x40 ^ 0xA4), 0, (byte) ('x' ^ 0xA4), 0};
        try {
            // The doubled zero and the next byte form record 0, and the single zero after them
            // ends it, so record 1 starts at the x byte.
            assertEquals("\u4E00", Phone.call(dictionary, "decodeRecord", 0, 0, "ec9.t"));
            assertEquals("x", Phone.call(dictionary, "decodeRecord", 1, 0, "ec9.t"));
        } finally {
            raw[0] = kept;
        }
    }

    @Test
    public void aRecordLongerThan6000BytesDecodesWhole() throws Exception {
        byte[][] raw = (byte[][]) phone.get("unnamed.DictionaryLookup", "rawData");
        byte[] kept = raw[0];
        // 6001 bytes that each decode to x, then a closing zero; the 6001-character result shows
        // the record is read whole.
        raw[0] = new byte[6002];
        Arrays.fill(raw[0], (byte) ('x' ^ 0xA4));
        raw[0][6001] = 0;
        try {
            assertEquals(6001, ((String) Phone.call(dictionary, "decodeRecord", 0, 0, "ec9.t")).length());
        } finally {
            raw[0] = kept;
        }
    }

    @Test
    public void aMarkerIsReplacedByItsLabelAndRemoved() throws Exception {
        Class<?> marker = phone.midletClass("unnamed.TextMarker");
        // The marker length follows arg: "2" covers ^2, while "03" covers ^03# along with its
        // closing '#'. For 9 there is no label, so a^9b becomes ab.
        assertEquals("n.synonym counsel", Phone.call(marker, "replaceMarker", "n.^2counsel", "2"));
        assertEquals("antonym x", Phone.call(marker, "replaceMarker", "^03#x", "03"));
        assertEquals("ab", Phone.call(marker, "replaceMarker", "a^9b", "9"));
        // 0 and 2 are the numbers found gives for advi, which lands on advice.
        Object advice = phone.midletClass("unnamed.LookupKey").getConstructor(int.class, int.class).newInstance(0, 2);
        assertEquals("advice Bd`vaIs n.\u52F8\u544A;\u5FE0\u544A;synonym counsel", Phone.call(dictionary, "getDisplayText", advice, 0));
    }

    @Test
    public void big5BytesDecodeToTheirCharacters() throws Exception {
        Class<?> decoder = phone.midletClass("unnamed.ByteDecoder");
        // Two two-byte pairs plus a space and c make six bytes and four chars. With a length of 2,
        // only the first pair is read, so the count is 1.
        byte[] bytes = {(byte) 0xC0, 0x74, (byte) 0xB5, (byte) 0xF5, ' ', 'c'};
        char[] out = new char[6];
        assertEquals(4, Phone.call(decoder, "decode", bytes, 6, out));
        assertEquals("\u9F9C\u88C2 c", new String(out, 0, 4));
        assertEquals(1, Phone.call(decoder, "decode", bytes, 2, out));
    }
}
