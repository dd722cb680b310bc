/*
 * Static help text with no behaviour: each topic is an array of three row lists, one for each UI
 * language, so topic[XDict.language] gives the rows for the language startApp picked from the
 * locale. Each string is one displayed row. The rows describe keys that InputLine, InputPanel and
 * KeyHandler handle, and the bookmark and history lists, so changing those keys leaves the
 * matching rows out of date. The languages need not have the same number of rows, so a reader must
 * take the length of each language's own list.
 */
package unnamed;

/**
 * The help topics PhoneticScreen shows, each a row list for every UI language in UiStrings'
 * order: Traditional Chinese, Simplified Chinese, English. A glossary row may hold one phonetic
 * symbol as " /x/ ", x being one of PhoneticScreen's symbol characters.
 */
public final class DictionaryHelp {

    /**
     * Main-screen help, which covers letter input (a key 2-9, the same key again, then Fire or a
     * pause, as InputLine handles it), the list keys, the menu and the phonetic panels, where #
     * adds a character because KEY_OK is the pound key. The English list has 19 rows and each
     * Chinese list has 17.
     */
    public static final String[][] mainScreenHelp = {
        {
            "\u6578\u5B57\u93762-9\u8F38\u5165\u82F1\u6587\u5B57\u6BCD,",
            "\u518D\u6309\u540C\u9375\u63DB\u4E0B\u4E00\u500B\u5B57\u6BCD,",
            "\u6309\u78BA\u8A8D\u9375\u6216\u505C\u4E00\u4E0B\u5373\u52A0\u5165\u3002",
            "\u4E0A\u4E0B\u9375:\u5728\u5B57\u8A5E\u6E05\u55AE\u79FB\u52D5",
            "\u78BA\u8A8D\u9375:\u986F\u793A\u89E3\u91CB",
            "\u6E05\u9664\u9375(Backspace):\u522A\u4E00\u5B57",
            "\u6309\u4F4F\u6E05\u9664\u9375:\u96E2\u958B",
            "\u5DE6\u8EDF\u9375(F1)\u958B\u555F\u9078\u55AE:",
            "\u6E05\u9664:\u6E05\u7A7A\u67E5\u8A62",
            "\u5207\u63DB\u8F38\u5165\u6CD5:\u82F1\u6587/\u6CE8\u97F3",
            "\u6B77\u53F2\u3001\u66F8\u7C64:\u5B57\u8A5E\u6E05\u55AE",
            "\u8AAA\u660E\u3001\u95DC\u65BC\u3001\u96E2\u958B",
            "\u6CE8\u97F3:\u6309\u9375\u986F\u793A\u5176\u7B26\u865F,",
            "\u5DE6\u53F3\u9375\u9078,\u78BA\u8A8D\u9375\u52A0\u5165;",
            "\u518D\u6309\u78BA\u8A8D\u9375\u5217\u51FA\u4E2D\u6587\u5B57,",
            "\u5DE6\u53F3\u9375\u9078\u5B57,#\u9375\u52A0\u5165\u67E5\u8A62\u3002",
            "\u6E05\u9664\u9375:\u53D6\u6D88\u7B26\u865F"
        }, {
            "\u6570\u5B57\u952E2-9\u8F93\u5165\u82F1\u6587\u5B57\u6BCD,",
            "\u518D\u6309\u540C\u952E\u6362\u4E0B\u4E00\u4E2A\u5B57\u6BCD,",
            "\u6309\u786E\u8BA4\u952E\u6216\u505C\u4E00\u4E0B\u5373\u52A0\u5165\u3002",
            "\u4E0A\u4E0B\u952E:\u5728\u5B57\u8BCD\u5217\u8868\u79FB\u52A8",
            "\u786E\u8BA4\u952E:\u663E\u793A\u89E3\u91CA",
            "\u6E05\u9664\u952E(Backspace):\u5220\u4E00\u5B57",
            "\u6309\u4F4F\u6E05\u9664\u952E:\u9000\u51FA",
            "\u5DE6\u8F6F\u952E(F1)\u6253\u5F00\u83DC\u5355:",
            "\u6E05\u9664:\u6E05\u7A7A\u67E5\u627E",
            "\u5207\u6362\u8F93\u5165\u6CD5:\u82F1\u6587/\u6CE8\u97F3",
            "\u5386\u53F2\u3001\u4E66\u7B7E:\u5B57\u8BCD\u5217\u8868",
            "\u8BF4\u660E\u3001\u5173\u4E8E\u3001\u9000\u51FA",
            "\u6CE8\u97F3:\u6309\u952E\u663E\u793A\u5176\u7B26\u53F7,",
            "\u5DE6\u53F3\u952E\u9009,\u786E\u8BA4\u952E\u52A0\u5165;",
            "\u518D\u6309\u786E\u8BA4\u952E\u5217\u51FA\u6C49\u5B57,",
            "\u5DE6\u53F3\u952E\u9009\u5B57,#\u952E\u52A0\u5165\u67E5\u627E\u3002",
            "\u6E05\u9664\u952E:\u53D6\u6D88\u7B26\u53F7"
        }, {
            "Keys 2-9 type a letter; the",
            "same key again gives the",
            "next one. Fire or a pause",
            "adds it to the query.",
            "Up/Down: move in the list",
            "Fire: show the definition",
            "Clear (Backspace): delete",
            "Hold Clear: exit",
            "Left soft key (F1): menu",
            "Clear: empty the query",
            "Input: letters or phonetic",
            "History, Bookmark: lists",
            "Help, About, Exit",
            "Phonetic: a key shows its",
            "symbols; Left/Right choose,",
            "Fire adds one. Fire again",
            "lists the characters; Left/",
            "Right choose, # adds one.",
            "Clear: take back"
        }
    };

    /**
     * Help for InputPanel's word list and definition. Down on the last row moves the list on to
     * the next entry, and Fire switches between list and definition. Add Bookmark is the menu
     * command InputPanel offers only while a definition is open. All three lists have seven rows.
     */
    public static final String[][] lookupHelp = {
        {
            "\u4E0A\u4E0B\u9375:\u79FB\u52D5,\u6E05\u55AE\u63A5\u7E8C",
            "\u524D\u5F8C\u7684\u5B57\u8A5E\u3002",
            "\u78BA\u8A8D\u9375:\u986F\u793A\u89E3\u91CB",
            "\u89E3\u91CB\u4E2D:",
            "\u4E0A\u4E0B\u9375:\u6372\u52D5",
            "\u78BA\u8A8D\u9375:\u56DE\u5230\u6E05\u55AE",
            "\u9078\u55AE\u52A0\u5165\u66F8\u7C64:\u4FDD\u7559"
        }, {
            "\u4E0A\u4E0B\u952E:\u79FB\u52A8,\u5217\u8868\u63A5\u7EED",
            "\u524D\u540E\u7684\u5B57\u8BCD\u3002",
            "\u786E\u8BA4\u952E:\u663E\u793A\u89E3\u91CA",
            "\u89E3\u91CA\u4E2D:",
            "\u4E0A\u4E0B\u952E:\u6EDA\u52A8",
            "\u786E\u8BA4\u952E:\u56DE\u5230\u5217\u8868",
            "\u83DC\u5355\u52A0\u5165\u4E66\u7B7E:\u4FDD\u7559"
        }, {
            "Up/Down: move; the list",
            "goes on to the next words.",
            "Fire: show the definition",
            "In a definition:",
            "Up/Down: scroll",
            "Fire: back to the list",
            "Add Bookmark: keep a word"
        }
    };

    /**
     * Help for the history list, the store's section 1, which InputPanel adds to each time Fire
     * opens a list entry. The Chinese lists have five rows and the English one six, because its
     * opening sentence takes two rows.
     */
    public static final String[][] navigationHelp = {
        {
            "\u6B77\u53F2\u5217\u51FA\u770B\u904E\u7684\u5B57\u8A5E\u3002",
            "\u4E0A\u4E0B\u9375:\u79FB\u52D5",
            "\u78BA\u8A8D\u9375\u6216\u78BA\u5B9A:\u770B\u89E3\u91CB",
            "\u8FD4\u56DE:\u6E05\u9664\u67E5\u8A62\u4E26\u56DE\u5230",
            "\u6E05\u9664\u9375:\u56DE\u5230"
        }, {
            "\u5386\u53F2\u5217\u51FA\u770B\u8FC7\u7684\u5B57\u8BCD\u3002",
            "\u4E0A\u4E0B\u952E:\u79FB\u52A8",
            "\u786E\u8BA4\u952E\u6216\u786E\u8BA4:\u770B\u89E3\u91CA",
            "\u8FD4\u56DE:\u6E05\u9664\u67E5\u627E\u5E76\u56DE\u5230",
            "\u6E05\u9664\u952E:\u56DE\u5230"
        }, {
            "History lists the words",
            "you opened, oldest first.",
            "Up/Down: move",
            "Fire or OK: open the word",
            "Back: clear the query",
            "Clear: return"
        }
    };

    /**
     * Help for the bookmark list, the store's section 0. Entries reach it through
     * InputPanel.addBookmark, which at WordStore.CAPACITY first shows an alert and, on the first
     * of its two commands, removes entry 0 before adding. The lists have six, six and seven rows.
     */
    public static final String[][] bookmarkDeleteHelp = {
        {
            "\u66F8\u7C64\u5217\u51FA\u4FDD\u7559\u7684\u5B57\u8A5E\u3002",
            "\u4E0A\u4E0B\u9375:\u79FB\u52D5",
            "\u78BA\u5B9A:\u770B\u89E3\u91CB",
            "\u522A\u9664:\u522A\u9664\u6240\u9078\u5B57\u8A5E",
            "\u522A\u9664\u5168\u90E8:\u7B54\u662F\u5F8C\u5168\u522A",
            "\u8FD4\u56DE\u6216\u6E05\u9664\u9375:\u56DE\u5230"
        }, {
            "\u4E66\u7B7E\u5217\u51FA\u4FDD\u7559\u7684\u5B57\u8BCD\u3002",
            "\u4E0A\u4E0B\u952E:\u79FB\u52A8",
            "\u786E\u8BA4:\u770B\u89E3\u91CA",
            "\u5220\u9664:\u5220\u9664\u6240\u9009\u5B57\u8BCD",
            "\u5220\u9664\u5168\u90E8:\u7B54\u786E\u8BA4\u540E\u5168\u5220",
            "\u8FD4\u56DE\u6216\u6E05\u9664\u952E:\u56DE\u5230"
        }, {
            "Bookmark lists kept words.",
            "Up/Down: move",
            "OK: open the word",
            "Delete: remove the selected",
            "Delete All: remove all, if",
            "you answer Yes",
            "Back or Clear: return"
        }
    };

    /**
     * Glossary of the abbreviations and marks in definitions, ten rows in each language. The first
     * six rows pair a mark with its meaning. In the last four rows the letter before the slashes
     * is repeated between them as PhoneticScreen's symbol character, followed by the phonetic
     * character it stands for and a sample English word; for example "F /F/ æ as in bad" glosses
     * the symbol written F.
     */
    public static final String[][] abbreviationGlossary = {
        {
            "n. \u540D\u8A5E",
            "v. \u52D5\u8A5E",
            "adj. \u5F62\u5BB9\u8A5E",
            "abbr. \u7E2E\u5BEB",
            "\u3010\u5EFA\u3011 \u5EFA\u7BC9",
            "` \u91CD\u97F3",
            "F /F/ \u00E6 \u5982 bad",
            "B /B/ \u0259 \u5982 about",
            "I /I/ \u026A \u5982 sit",
            "G /G/ \u014B \u5982 sing"
        }, {
            "n. \u540D\u8BCD",
            "v. \u52A8\u8BCD",
            "adj. \u5F62\u5BB9\u8BCD",
            "abbr. \u7F29\u5199",
            "\u3010\u5EFA\u3011 \u5EFA\u7B51",
            "` \u91CD\u97F3",
            "F /F/ \u00E6 \u5982 bad",
            "B /B/ \u0259 \u5982 about",
            "I /I/ \u026A \u5982 sit",
            "G /G/ \u014B \u5982 sing"
        }, {
            "n. noun",
            "v. verb",
            "adj. adjective",
            "abbr. abbreviation",
            "\u3010\u5EFA\u3011 building",
            "` stress",
            "F /F/ \u00E6 as in bad",
            "B /B/ \u0259 as in about",
            "I /I/ \u026A as in sit",
            "G /G/ \u014B as in sing"
        }
    };
}
