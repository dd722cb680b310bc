/*
 * Holds the display font, its line height and the localized texts, all built once in the static
 * initializer, plus a lazily filled cache of menu Commands. Callers pick a translation by indexing
 * a string array with XDict.language, while commandLabels is indexed by command first and language
 * second. addMenuCommand creates a command on first use and adds it to a Displayable. getCommand
 * and removeMenuCommand only reach commands already created there. The initializer must fill
 * commandLabels before sizing commands, since the cache has one slot per label row.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

import src.XDict;

/**
 * Localized UI text. The three-entry arrays all use the same language order, the order in which
 * commandLabels columns are read through XDict.language. Arrays with a single entry are
 * shared by every language.
 */
public final class UiStrings {

    /**
     * Height of the default font in pixels; QueryScreen uses it to stack its panels.
     */
    public static final int fontHeight;

    public static final String aboutTitles[];
    public static final String copyrightTexts[];
    public static final String pearsonCopyrightPart1[];
    public static final String pearsonCopyrightPart2[];
    public static final String appNameWithCopyright[];
    public static final String builtInDictionaryNames[];
    public static final String includedDictionaryNotes[];
    public static final String versionStrings[];
    public static final String websiteUrls[];
    public static final String deleteAllBookmarksPrompts[];
    public static final String memoryWarnings[];
    public static final String warningTitles[];
    /**
     * Twelve entries: indexes 0 to 9 for the digit keys, 10 for '*' and 11 for '#', as QueryScreen
     * reads them. An empty entry at 0, 10 or 11 makes QueryScreen reject that key.
     */
    public static final String keyLetters[];
    /**
     * Holds the same three strings as bookmarkLabels and as commandLabels row 9.
     */
    public static final String bookmarkTitles[];
    /**
     * One slot per commandLabels row, null until addMenuCommand fills it.
     */
    private static Command commands[];
    /**
     * Indexed [command][language], with the English labels in the third column. There are 17 rows,
     * so valid command indexes run from 0 to 16.
     */
    private static final String commandLabels[][];
    public static final String addBookmarkSuccessMessages[];
    public static final String bookmarkLabels[];
    public static final String bookmarkFullMessages[];
    /**
     * Indexed [language][section], the reverse of commandLabels, with two section titles per
     * language.
     */
    public static final String helpSectionTitles[][];
    public static final String helpTitles[];
    public static final String historyTitles[];
    public static final String queryTitles[];
    /**
     * Indexed by digit: 0 and 1 have no letters, and 7 gives "PQRS".
     */
    public static final String t9Letters[];
    public static final String antonymLabels[];
    public static final String explainLabels[];
    public static final String synonymLabels[];
    /**
     * This array and separatorMarkers each hold three distinct marker strings, not one text in
     * three languages.
     */
    public static final String partOfSpeechMarkers[];
    public static final String separatorMarkers[];
    public static Font defaultFont;

    // Commands are created lazily, labelled in the current language, and cached per index.
    public static Command addMenuCommand(Displayable d, int index) {
        // index must lie in 0 to 16; any other value throws ArrayIndexOutOfBoundsException.
        Command command = commands[index];
        // A command made for one Displayable is the same object every later caller with that index
        // receives.
        if (command == null) {
            // The label is fixed when the command is first created, so changing XDict.language
            // later does not relabel a cached command.
            command = new Command(commandLabels[index][XDict.language], Command.SCREEN, 0);
            commands[index] = command;
        }
        // Adding on every call is harmless, because Displayable.addCommand has no effect for a
        // command already on that screen, compared by reference.
        d.addCommand(command);
        return command;
    }

    public static Command getCommand(int index) {
        // Returns null for an index whose command addMenuCommand has not yet created.
        return commands[index];
    }

    public static void removeMenuCommand(Displayable d, int index) {
        // Removal matches by reference, so only the cached instance that addMenuCommand added can
        // be taken off.
        d.removeCommand(commands[index]);
    }

    static {
        // defaultFont is set first because fontHeight is derived from it, and fontHeight, being
        // final, must be assigned here.
        defaultFont = Font.getDefaultFont();
        fontHeight = defaultFont.getHeight();
        // Example: the '3' key maps to "er9" and '#' to "b/m".
        keyLetters = (new String[] {"7634", "128", "er9", "5y0-", "qwi", "dfo", "thpu", "ask", "cvl.", "gn;j", "zx,", "b/m"});
        t9Letters = (new String[] {"", "", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ"});
        // Each label ends in a space so text can follow it directly.
        explainLabels = (new String[] {"\u89E3\u91CB ", "\u89E3\u91CA ", "explain "});
        synonymLabels = (new String[] {"\u540C\u7FA9\u5B57 ", "\u540C\u4E49\u5B57 ", "synonym "});
        antonymLabels = (new String[] {"\u53CD\u7FA9\u5B57 ", "\u53CD\u4E49\u5B57 ", "antonym "});
        partOfSpeechMarkers = (new String[] {"///the", "///to-v", "///obj"});
        separatorMarkers = (new String[] {" /~/ ", " /!/ ", " /@/ "});
        String appNames[] = {
            "Kestrel\u6717\u6587\u8FAD\u5178", "Wordwing\u79FB\u52A8\u53CC\u5411\u8BCD\u5178", "Kestrel Dictionary"
        };
        bookmarkFullMessages = (new String[] {
            "\u66F8\u7C64\u5BB9\u91CF\u5DF2\u6EFF\uFF0C\u52A0\u5165\u6B64\u5B57\u5F59\u6703\u522A\u9664\u66F8\u7C64\u4E2D\u6700\u65E9\u4E00\u7B46\u8A18\u9304\u3002\n\n\u8ACB\u554F\u662F\u5426\u78BA\u5B9A\u8981\u52A0\u5165\u65B0\u66F8\u7C64?", "\u4E66\u7B7E\u5BB9\u91CF\u5DF2\u6EE1\uFF0C\u52A0\u5165\u6B64\u5B57\u6C47\u4F1A\u5220\u9664\u4E66\u7B7E\u4E2D\u6700\u65E9\u4E00\u7B14\u8BB0\u5F55\u3002\n\n\u8BF7\u95EE\u662F\u5426\u786E\u5B9A\u8981\u52A0\u5165\u65B0\u4E66\u7B7E?", "Bookmark memory full,add this vocabulary will cause the first record in bookmark to lose.\nContinue?"
        });
        warningTitles = (new String[] {
            "\u8B66\u544A", "\u8B66\u544A", "warning"
        });
        String pleaseWaitTexts[] = {
            "\u8ACB\u7A0D\u5019...", "\u8BF7\u7A0D\u5019...", "Please wait..."
        };
        queryTitles = (new String[] {
            "\u67E5\u8A62", "\u67E5\u627E", "Query"
        });
        String phoneNotSupportedMessages[] = {
            "\u60A8\u7684\u624B\u6A5F\u4E0D\u9069\u7528\u6B64\u61C9\u7528\u7A0B\u5F0F", "\u60A8\u7684\u624B\u673A\u4E0D\u9002\u7528\u6B64\u5E94\u7528\u7A0B\u5E8F", "Your hendset can't run this appliction"
        };
        memoryWarnings = (new String[] {
            "\u7531\u65BC\u8A18\u61B6\u9AD4\u7A7A\u9593\u4E0D\u8DB3,\u66F8\u7C64\u53CA\u6B77\u53F2\u8CC7\u6599\u53EF\u80FD\u7121\u6CD5\u5132\u5B58,\u82E5\u9700\u5132\u5B58,\u8ACB\u5148\u522A\u9664\u5176\u4ED6\u8CC7\u6599\u4EE5\u91CB\u653E\u7A7A\u9593!", "\u5167\u5B58\u4E0D\u8DB3!", "Mobile phone memory is not enough. Old Records in Bookmark and History may be lost. Please release some memory for this application by removing some other data in this mobile phone."
        });
        bookmarkLabels = (new String[] {
            "\u66F8\u7C64", "\u4E66\u7B7E", "Bookmark"
        });
        deleteAllBookmarksPrompts = (new String[] {
            "\u78BA\u5B9A\u8981\u522A\u9664\u5168\u90E8\u66F8\u7C64?", "\u786E\u5B9A\u8981\u5220\u9664\u5168\u90E8\u4E66\u7B7E?", "Are you sure you want to delete all bookmarks?"
        });
        addBookmarkSuccessMessages = (new String[] {
            "\u6B64\u5B57\u5F59\u5DF2\u6210\u529F\u52A0\u5165\u66F8\u7C64!", "\u6B64\u5B57\u6C47\u5DF2\u6210\u529F\u52A0\u5165\u4E66\u7B7E!", "add this word to bookmark success!"
        });
        bookmarkTitles = (new String[] {
            "\u66F8\u7C64", "\u4E66\u7B7E", "Bookmark"
        });
        historyTitles = (new String[] {
            "\u6B77\u53F2\u67E5\u8A62", "\u5386\u53F2\u67E5\u627E", "History"
        });
        versionStrings = (new String[] {
            "Alpha 0.9.3 "
        });
        aboutTitles = (new String[] {
            "\u95DC\u65BC", "\u5173\u4E8E", "About"
        });
        appNameWithCopyright = (new String[] {
            "Kestrel\u6717\u6587\u8FAD\u5178\251", "Wordwing\u79FB\u52A8\u53CC\u5411\u8BCD\u5178\u2122\251", "Kestrel Dictionary\251"
        });
        copyrightTexts = (new String[] {
            "\u661F\u6CB3\u8EDF\u4EF6\u7248\u6B0A\u6240\u6709", "\u661F\u6CB3\u8F6F\u4EF6\u7248\u6743\u6240\u6709", "Kestrel copyright reserved"
        });
        builtInDictionaryNames = (new String[] {
            "\u5167\u7F6E\u6717\u6587\u5341\u842C\u8FAD\u5178", "\u5185\u7F6E\u6717\u6587\u5341\u4E07\u8BCD\u8BCD\u5178", "100,000 words"
        });
        includedDictionaryNotes = (new String[] {
            "(\u82F1\u6F22\u5C0D\u7167)", "(\u82F1\u6C49\u5BF9\u7167)", "(English-Chinese) included"
        });
        pearsonCopyrightPart1 = (new String[] {
            "(\2511999 Pearson Education ", "", ""
        });
        pearsonCopyrightPart2 = (new String[] {
            "China)", "", ""
        });
        websiteUrls = (new String[] {
            "www.kestrel.example"
        });
        String queryModeLabels[][] = {
            {
                "\u81EA\u52D5\u67E5\u8A62", "\u624B\u52D5\u67E5\u8A62"
            }, {
                "\u81EA\u52A8\u67E5\u627E", "\u624B\u52A8\u67E5\u627E"
            }, {
                "Auto Query", "Manual Query"
            }
        };
        helpTitles = (new String[] {
            "\u8AAA\u660E", "\u8BF4\u660E", "Help"
        });
        helpSectionTitles = (new String[][] {
            {
                "\u7A0B\u5F0F\u4F7F\u7528\u8AAA\u660E", "\u6717\u6587\u8FAD\u5178\u4EE3\u865F\u8868"
            }, {
                "\u7A0B\u5E8F\u4F7F\u7528\u8BF4\u660E", "\u6717\u6587\u8F9E\u5178\u4EE3\u53F7\u8868"
            }, {
                "Operation Instruction", "Short Forms and Labels"
            }
        });
        // Rows line up with command indexes: 0 is Back, 1 OK, 13 Query, 15 Yes and 16 No. With
        // XDict.language 2, addMenuCommand(d, 13) labels the command "Query".
        commandLabels = (new String[][] {
            {
                "\u8FD4\u56DE", "\u8FD4\u56DE", "Back"
            }, {
                "\u78BA\u5B9A", "\u786E\u8BA4", "OK"
            }, {
                "\u522A\u9664", "\u5220\u9664", "Delete"
            }, {
                "\u522A\u9664\u5168\u90E8", "\u5220\u9664\u5168\u90E8", "Delete All"
            }, {
                "\u8AAA\u660E", "\u8BF4\u660E", "Help"
            }, {
                "\u95DC\u65BC", "\u5173\u4E8E", "About"
            }, {
                "\u96E2\u958B", "\u9000\u51FA", "Exit"
            }, {
                "\u6E05\u9664", "\u6E05\u9664", "Clear"
            }, {
                "\u6B77\u53F2", "\u5386\u53F2", "History"
            }, {
                "\u66F8\u7C64", "\u4E66\u7B7E", "Bookmark"
            }, {
                "\u52A0\u5165\u66F8\u7C64", "\u52A0\u5165\u4E66\u7B7E", "Add Bookmark"
            }, {
                "\u53D6\u6D88", "\u53D6\u6D88", "Cancel"
            }, {
                "\u5207\u63DB\u8F38\u5165\u6CD5", "\u5207\u6362\u8F93\u5165\u6CD5", "Input"
            }, {
                "\u67E5\u8A62", "\u67E5\u627E", "Query"
            }, {
                "\u81EA\u52D5\u67E5\u8A62/\u624B\u52D5\u67E5\u8A62", "\u81EA\u52A8\u67E5\u627E/\u624B\u52A8\u67E5\u627E", "Auto/Manual"
            }, {
                "\u662F", "\u786E\u8BA4", "Yes"
            }, {
                "\u5426", "\u53D6\u6D88", "No"
            }
        });
        // Sized from commandLabels, so it must stay after that assignment; its 17 rows give 17
        // empty slots.
        commands = new Command[commandLabels.length];
    }
}
