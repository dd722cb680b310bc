/*
 * Loads the dictionary's lookup tables from bundled resources on construction, then creates a
 * DictIndex and has it load index 0. formatVersion chooses the layout: any value but 2 fills
 * wordIndexTable from one file through readResource, while 2 streams a 256 by 257 short table and
 * a 256 by 128 byte table into the static fields. Every multi-byte value is read little-endian.
 * The static helpers swap spaces and underscores so a phrase can be held as one token.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import src.XDict;

public final class DictionaryData {

    private static short charTable[][];
    private static short tableSize = 257;
    private short wordIndexTable[][];
    private static byte entryFlags[][];
    /**
     * Only the value 2 selects the e.cde and e.bts layout; the initial 1 selects e.bt.
     */
    private static int formatVersion = 1;
    public DictIndex indexer;

    public DictionaryData() {
        String sampleEntries[][] = {
            {
                "\u9F9C\u88C2", "\u9F9C\u88C2 chap"
            }, {
                "advisor", "advisor *Fd`vaIzB n.\u9867\u554F;\u52F8\u544A\u8005;\u6307\u5C0E\u6559\u6388"
            }, {
                "frankfurter", "frankfurter `frFGkfBtB n.\u725B\u8089\u8C6C\u8089\u6DF7\u88FD\u7684\u9999\u8178(\u4EA6\u5373\u201C\u71B1\u72D7Hot_Dog\u201D)"
            }, {
                "PC", "PC  abbr.prestressed_concrete\u3010\u5EFA\u3011\u9810\u529B\u6DF7\u51DD\u571F;personal_computer\u500B\u4EBA\u96FB\u8166;personal_communicator\u4EA4\u8AC7\u5F0F\u96FB\u8996;patrol_craft\u54E8\u8247_\u5DE1\u908F\u8247;politically_correct\u9806\u6F6E\u6D41\u7684_\u5408\u6642\u5C1A\u7684(\u5982\u8AAAspokesman,chairman,Miss\u7B49\u7B49\u88AB\u8A8D\u70BA\u4E0D\u5408\u6642\u5C1A'politically_incorrect';\u8AAAspokesperson,chairperson,Ms\u7B97\u662F\u5408\u6642\u5C1A)"
            }
        };
        if (formatVersion != 2) {
            // Each index entry is two little-endian shorts.
            wordIndexTable = new short[514][2];
            // e.bt must hold at least 2056 bytes (514 entries of 4 bytes); readResource returns
            // null when the resource is absent.
            byte buf[] = readResource("/res/db/e.bt", 10, 30);
            for (int i = 0; i < 514; i++) {
                // Low byte first: for i = 1, bytes 4 and 5 holding 0x34 and 0x12 give
                // wordIndexTable[1][0] = 0x1234. The mask keeps a negative low byte from setting
                // the high bits.
                wordIndexTable[i][0] = (short) ((buf[i * 4 + 1] & 0xFF) << 8 | buf[i * 4] & 0xFF);
                wordIndexTable[i][1] = (short) ((buf[i * 4 + 3] & 0xFF) << 8 | buf[i * 4 + 2] & 0xFF);
            }
        } else {
            String path = "/res/db/e.cde";
            InputStream stream = getClass().getResourceAsStream(path);
            try {
                charTable = new short[256][257];
                byte bbuf[] = new byte[514];
                for (int i = 0; i < 256; i++) {
                    short row[] = charTable[i];
                    stream.read(bbuf, 0, 514);
                    for (int j = 0; j < 257; j++) {
                        // The high byte is left unmasked, but its sign bits fall above bit 15 and
                        // the short cast drops them; low 0xFF and high 0x7F give 0x7FFF.
                        row[j] = (short) (bbuf[(j << 1) + 1] << 8 | bbuf[j << 1] & 0xFF);
                    }
                }
                stream.close();
            } catch (IOException e) {
            }
            InputStream flagStream = getClass().getResourceAsStream("/res/db/e.bts");
            try {
                entryFlags = new byte[256][128];
                for (int i = 0; i < 256; i++) {
                    flagStream.read(entryFlags[i], 0, 128);
                }
                flagStream.close();
            } catch (IOException e) {
            }
        }
        indexer = new DictIndex();
        indexer.loadIndex(0);
    }

    /**
     * Turns every space into an underscore, so "hot dog" becomes "hot_dog"; decodeSpaces maps it
     * back.
     */
    public static String encodeSpaces(String str) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == ' ') {
                buf.append('_');
                continue;
            }
            buf.append(str.charAt(i));
        }

        return buf.toString();
    }

    /**
     * Sizes the array from available(), then fills it in reads of at most 1024 bytes until it is
     * full or the stream ends, so 2056 bytes arrive as 1024, 1024 and 8. It returns null for a
     * missing resource, and after an IOException it returns whatever array was built.
     */
    public static byte[] readResource(String path, int count, int buffer) {
        InputStream stream = XDict.getMidlet().getClass().getResourceAsStream(path);
        if (stream == null) {
            return null;
        }
        byte data[] = null;
        try {
            int total = 0;
            int size = 0;
            data = new byte[stream.available()];
            do {
                if (total >= data.length) {
                    break;
                }
                size = data.length - total;
                if (size > 1024) {
                    size = 1024;
                }
                int read = stream.read(data, total, size);
                if (read != -1) {
                    total += read;
                    continue;
                }
                break;
            } while (true);
            stream.close();
        } catch (IOException e) {
        }
        return data;
    }

    /**
     * Drops carriage returns and spaces and turns underscores back into spaces, so "hot_dog \r"
     * becomes "hot dog". A literal space in the input does not survive.
     */
    public static String decodeSpaces(String word) {
        final StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < word.length(); ++i) {
            final char ch = word.charAt(i);
            if (ch != '\r' && ch != ' ') {
                if (ch == '_') {
                    buffer.append(' ');
                } else {
                    buffer.append(word.charAt(i));
                }
            }
        }
        return buffer.toString();
    }
}
