/*
 * Drives the history and bookmark screens through Phone with key presses and menu commands. When a
 * test needs a long or full list, it also seeds the store object held in XDict directly. openWords
 * fills the lists the way a user does, while fill bypasses the screens; both land in the same
 * store, with section 0 for bookmarks and section 1 for history. Each test starts a fresh MIDlet
 * with an in-memory record store, except the restart test, which uses a file-backed one.
 */
package xdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

/** The history and bookmark lists, and the paging and deleting rules they rest on. */
public class ListsTest {
    /**
     * fill cycles through these nine, so entry i is WORDS[i % 9] followed by the letter 'a' + i;
     * for example i = 10 gives WORDS[1] plus 'k', "ablek".
     */
    private static final String[] WORDS = {"abandon", "able", "advice", "advisable", "advise", "adviser", "advisor", "advocate", "chap"};
    private Phone phone;

    @Before
    public void start() throws Exception {
        phone = Phone.start();
    }

    /** Opens the first n words of the list of "a" from the main screen. */
    private void openWords(int n, boolean bookmark) throws Exception {
        // The list for "2" starts at abandon in WORDS order, so pressing DOWN i times before FIRE
        // opens the i-th word of WORDS.
        phone.type("2").press(Phone.FIRE);
        for (int i = 0; i < n; i++) {
            for (int down = 0; down < i; down++) {
                phone.press(Phone.DOWN);
            }
            phone.press(Phone.FIRE);
            if (bookmark) {
                phone.command("Add Bookmark").command("OK");
            }
            // The second FIRE returns from the definition to the list. Clear and a fresh "2" then
            // bring the cursor back to the top, so the next round counts its DOWNs from the first
            // word again.
            phone.press(Phone.FIRE);
            phone.command("Clear").type("2").press(Phone.FIRE);
        }
    }

    /**
     * Adds entries straight into a store section, with file number 0 and a cycling index and word.
     * Because a section holds at most WordStore.CAPACITY entries, any n above 20 drops the oldest
     * ones.
     */
    private void fill(int section, int n) throws Exception {
        Object store = phone.get("src.XDict", "store");
        for (int i = 0; i < n; i++) {
            Phone.call(store, "add", section, 0, i % WORDS.length, WORDS[i % WORDS.length] + (char) ('a' + i));
        }
    }

    @Test
    public void historyListsTheOpenedWordsAndReopensOne() throws Exception {
        openWords(3, false);
        phone.command("History");
        assertEquals("History\nabandon\nable\nadvice\n", phone.shows());
        Object list = Phone.field(phone.screen(), "list");
        // The pixel read is in the list's last column, one row below its top edge; the list paints
        // it pure blue.
        int right = (Integer) Phone.field(list, "x") + (Integer) Phone.field(list, "width") - 1;
        assertEquals(0x0000FF, phone.pixel(right, (Integer) Phone.field(list, "y") + 1));
        // DOWN then FIRE reopens able, the second history entry, on the query screen together with
        // its definition.
        phone.press(Phone.DOWN, Phone.FIRE);
        assertEquals("InputCanvas", phone.screenName());
        assertEquals("Query\nable\nable `ebl adj.\u80FD;\u6709\u80FD\u529B\u7684\n", phone.shows());
        // CLEAR on the history list goes back to the query screen and keeps both the word and its
        // definition.
        phone.command("History").press(Phone.CLEAR);
        assertEquals("Query\nable\nable `ebl adj.\u80FD;\u6709\u80FD\u529B\u7684\n", phone.shows());
        assertTrue(phone.press(Phone.FIRE).shows(), phone.shows().startsWith("Query\nable\nable\nadvice\n"));
        // Back, unlike CLEAR, returns to an empty query screen.
        phone.command("History").command("Back");
        assertEquals("Query\n", phone.shows());
    }

    @Test
    public void aListLeftStopsItsRepaintTimer() throws Exception {
        // The first list's timer is already in before, so only timers started by the three later
        // visits are tracked.
        phone.command("History").shows();
        Set<Thread> before = timers();
        for (int i = 0; i < 3; i++) {
            phone.press(Phone.CLEAR).command("History").shows();
        }
        // Each list left has cancelled its timer, whose thread ends soon after: one stays.
        Set<Thread> started = timers();
        started.removeAll(before);
        // Polls at most 20 times, 50 ms apart, dropping threads that have ended until only one
        // started timer remains.
        for (int wait = 0; wait < 20 && started.size() > 1; wait++) {
            Thread.sleep(50);
            started.retainAll(timers());
        }
        assertEquals(1, started.size());
    }

    /** The live threads that run the MIDlet's timers, which MicroEmulator turns into its own. */
    private static Set<Thread> timers() {
        // A thread counts as a timer when any frame of its stack names MIDletTimer.run; the set is
        // a snapshot, so it can still hold a timer that ends later.
        Set<Thread> timers = new HashSet<Thread>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (Arrays.toString(thread.getValue()).contains("MIDletTimer.run")) {
                timers.add(thread.getKey());
            }
        }
        return timers;
    }

    @Test
    public void bookmarksListReopenDeleteAndDeleteAll() throws Exception {
        openWords(2, true);
        phone.command("Bookmark");
        assertEquals("Bookmark\nabandon\nable\n", phone.shows());
        // OK on the bookmark list opens the selected entry, much as FIRE does on history.
        phone.press(Phone.DOWN).command("OK");
        assertEquals("Query\nable\nable `ebl adj.\u80FD;\u6709\u80FD\u529B\u7684\n", phone.shows());
        // Delete acts on the entry under the cursor, which is abandon here because the list was
        // opened anew.
        phone.command("Bookmark").command("Delete");
        assertEquals("Bookmark\nable\n", phone.shows());
        phone.command("Delete All").command("No");
        assertEquals("Bookmark\nable\n", phone.shows());
        phone.command("Delete All").command("Yes");
        assertEquals("Bookmark\n", phone.shows());
        // After Delete All, the commands left are the same as on an empty list, but Back comes
        // first here, whereas a list opened empty lists Back last.
        assertEquals("Back, Help, About, Exit", phone.labels());
    }

    @Test
    public void helpFromTheListsShowsTheirTopics() throws Exception {
        phone.command("History").command("Help").press(Phone.FIRE);
        assertTrue(phone.shows(), phone.shows().startsWith("Help\nHistory lists the words\n"));
        phone.press(Phone.CLEAR).command("Back").command("About");
        assertEquals("AboutScreen", phone.screenName());
        // The first CLEAR leaves the About screen and the second leaves the history list, reaching
        // a screen that offers Bookmark.
        phone.press(Phone.CLEAR).press(Phone.CLEAR).command("Bookmark").command("Help").press(Phone.FIRE);
        assertTrue(phone.shows(), phone.shows().startsWith("Help\nBookmark lists kept words.\n"));
        // Phone.destroyed is true once the emulator no longer holds this MIDlet or its display.
        phone.press(Phone.CLEAR).command("Back").command("Exit");
        assertTrue(phone.destroyed());
    }

    @Test
    public void emptyListsOfferNoOkAndIgnoreFire() throws Exception {
        phone.command("History");
        assertEquals("Help, About, Exit, Back", phone.labels());
        phone.press(Phone.FIRE);
        assertEquals("WordListScreen", phone.screenName());
        phone.press(Phone.CLEAR).command("Bookmark");
        assertEquals("Help, About, Exit, Back", phone.labels());
        // On the empty bookmark list FIRE does nothing, yet POUND still opens CandidateScreen.
        phone.press(Phone.FIRE, Phone.POUND);
        assertEquals("CandidateScreen", phone.screenName());
    }

    @Test
    public void bothListsOutliveARestart() throws Exception {
        // Clears MicroEmulator's files under user.home, so the first file-backed start sees no
        // bookmarks or history left from earlier runs.
        delete(new File(System.getProperty("user.home"), ".microemulator"));
        // Ends the in-memory MIDlet from @Before before a file-backed one starts.
        phone.command("Exit");
        phone = Phone.start("file");
        openWords(1, true);
        // WordStore saves a section on every add, so the entries are already in the record store
        // when the MIDlet exits.
        phone.command("Exit");
        phone = Phone.start("file");
        assertEquals("History\nabandon\n", phone.command("History").shows());
        assertEquals("Bookmark\nabandon\n", phone.press(Phone.CLEAR).command("Bookmark").shows());
    }

    /**
     * Deletes depth first, because File.delete removes only empty directories; listFiles returns
     * null for a plain file or a missing path, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    @Test
    public void aLongHistoryPagesByOneAtEitherEnd() throws Exception {
        // Twelve entries run from abandona (i = 0) to advicel (i = 11). The first page shows ten
        // rows, abandona to abandonj.
        fill(1, 12);
        phone.command("History");
        String first = phone.shows();
        assertTrue(first, first.startsWith("History\nabandona\n") && first.endsWith("abandonj\n"));
        phone.press(Phone.UP);
        assertEquals(first, phone.shows());
        // Nine DOWNs only move the cursor to the tenth row. Each of the next three scrolls by one,
        // so the page runs from row 2 (advicec) to row 11, and the cursor, counted within the
        // page, is 11 - 2 = 9.
        for (int i = 0; i < 9; i++) {
            phone.press(Phone.DOWN);
        }
        assertEquals(first, phone.shows());
        phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
        String last = phone.shows();
        assertTrue(last, last.startsWith("History\nadvicec\n") && last.endsWith("advicel\n"));
        assertEquals(9, Phone.field(phone.screen(), "cursor"));
        phone.press(Phone.DOWN);
        assertEquals(last, phone.shows());
        // Nine UPs bring the cursor to the page's top row, and the tenth scrolls back one row to
        // ableb.
        for (int i = 0; i < 9; i++) {
            phone.press(Phone.UP);
        }
        assertEquals(last, phone.shows());
        phone.press(Phone.UP);
        assertTrue(phone.shows().startsWith("History\nableb\n"));
    }

    @Test
    public void deletingAtTheEndOfALongListStepsThePageBack() throws Exception {
        fill(0, 12);
        // Nine DOWNs reach the last row of the page and two more scroll, so pageOffset is 2 and
        // the cursor rests on advicel, the twelfth entry.
        phone.command("Bookmark").press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN,
            Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN);
        assertEquals(2, Phone.field(phone.screen(), "pageOffset"));
        // Eleven entries remain, and the page steps back to offset 1 so that ten rows still show,
        // ableb to ablek.
        phone.command("Delete");
        assertEquals(1, Phone.field(phone.screen(), "pageOffset"));
        String shown = phone.shows();
        assertTrue(shown, shown.startsWith("Bookmark\nableb\n") && shown.endsWith("abandonj\nablek\n"));
        assertFalse(shown.contains("advicel"));
    }

    @Test
    public void aFullBookmarkListAsksAndYesDropsTheOldest() throws Exception {
        fill(0, 20);
        // FIRE twice opens abandon; with twenty bookmarks already stored, Add Bookmark asks
        // through an Alert first.
        phone.type("2").press(Phone.FIRE, Phone.FIRE).command("Add Bookmark");
        assertEquals("Alert", phone.screenName());
        phone.command("No");
        Object bookmarks = phone.get("src.XDict", "store");
        assertEquals(20, Phone.call(bookmarks, "size", 0));
        assertEquals("abandona", Phone.call(bookmarks, "getWord", 0, 0));
        // Yes drops abandona, the oldest, so ableb moves to the front and abandon is added at
        // index 19.
        phone.command("Add Bookmark").command("Yes").command("OK");
        assertEquals(20, Phone.call(bookmarks, "size", 0));
        assertEquals("ableb", Phone.call(bookmarks, "getWord", 0, 0));
        assertEquals("abandon", Phone.call(bookmarks, "getWord", 0, 19));
    }
}
