/*
 * Maps up to four phonetic keys, one per group, to a string of candidate characters read from a
 * bundled table file. decodeKeys loads the table into dictData once and checks that no group has
 * more than one key. It then records each group's key position in keyCounts and uses groups 0 and
 * 3 to pick a block through a table of two-byte offsets at the start of the data. Groups 1 and 2
 * then locate a run of two-byte characters inside that block, and the pairs in the accepted byte
 * ranges are decoded by ByteDecoder. keyCounts is static scratch state, written first by
 * validateKeys and then by countKeys in each call.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 注音輸入法 - 按鍵組合解碼
 * 根據注音按鍵組合查出對應的中文字
 */
public final class PhoneticLookup
{
    private static int[] keyCounts = new int[4]; // 每組按鍵類型的計數
    private static byte[] dictData;   // 注音字典資料

    private static void loadDictionary()
    {
        // The table is read once; later calls reuse dictData.
        if (dictData != null)
            return;

        String path = "/res/ime/phonetic.dat";
        InputStream in = null;
        try {
            in = path.getClass().getResourceAsStream(path);
            dictData = new byte[35596 + 1384 + 1848]; //38828
            int bytesRead = 0;
            int totalRead = 0;
            // Reads in chunks of up to 1024 bytes until the stream ends or the buffer is full.
            do {
            	bytesRead = in.read(dictData, totalRead, Math.min(1024, dictData.length - totalRead));
                totalRead += bytesRead;
            } while (bytesRead > 0);
        }
        catch (IOException e) { }
        finally {
            try {
                if (in != null)
                    in.close();
            }
            catch (IOException e) { }
        }
    }

    private static int unsignedByte(byte b)
    {
        // Maps a signed byte to 0 to 255; for example, -92 becomes 164.
        return b < 0 ? 256 + b : b;
    }

    /**
     * 檢查輸入的按鍵是否沒有重複判定
     */
    private static boolean validateKeys(char[] keys)
    {
        int i;

        for (i = 0; i < 4; ++i)
            keyCounts[i] = 0;

        // Each key is tested against every group string and counted where it is found, so the
        // check passes when no group has more than one key. An empty slot (char 0) appears in none
        // of the strings.
        for (i = 0; i < 4; ++i) {
            // group 0
            if (" 1qaz2wsxedcrfv5tgbyhn".indexOf(keys[i]) != -1)
            {
                ++keyCounts[0];
            }

            // group 1
            if (" ujm".indexOf(keys[i]) != -1)
                ++keyCounts[1];

            // group 2
            if (" 8ik,9ol.0p;/-".indexOf(keys[i]) != -1)
                ++keyCounts[2];

            // group 3
            if (" 7634".indexOf(keys[i]) != -1)
                ++keyCounts[3];
        }

        if (keyCounts[0] <= 1 && keyCounts[1] <= 1 && keyCounts[2] <= 1 && keyCounts[3] <= 1)
            return true;
        else
            return false;
    }

    private static final int readShort(byte[] buffer) {
        // Little-endian: buffer[0] is the low byte, so {0x34, 0x12} gives 0x1234.
        return ((buffer[1] << 8) & 0xFF00) | (buffer[0] & 0xFF);
    }

    private static final byte[] extractEntries(byte[] buffer, int offset) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(30);
        try {
            // Copies pairs while the first byte of each pair is above 0x80. Running off the end of
            // the buffer throws, which ends the loop and keeps the pairs already copied.
            for (int i = 0; (buffer[offset + i] & 0xFF) > 0x80; i += 2) {
                baos.write(buffer, offset + i, 2);
            }
        } catch (Exception e) {  }
        return baos.toByteArray();
    }

    public final static String decodeKeys(char[] keys) throws Exception {
        if (keys.length != 4)
            throw new Exception("array size is not equal 4");

        loadDictionary();

        if (!validateKeys(keys))
            throw new Exception("key duplicated");

        countKeys(keys);

        // key1 & key4
        int index = (keyCounts[0] * 5 + keyCounts[3] ) * 2;
        byte[] buffer = new byte[2];
        copyDictBytes(buffer, index);
        int offset1 = readShort(buffer);
        copyDictBytes(buffer, index + 2);
        int offset2 = readShort(buffer);
        int length = offset2 - offset1;

        // Equal neighbouring offsets mean the block is empty.
        if (length == 0)
            return "";

        buffer = new byte[length];
        copyDictBytes(buffer, offset1);

        // key2 & key3
        int offset = findOffset(buffer, (byte) (keyCounts[1] * 16 + keyCounts[2]));
        if (offset == -1)
            return "";

        byte phones[] = extractEntries(buffer, offset);
        if (phones.length == 0)
            return "";

        // Room for every pair of the block.
        byte[] result = new byte[phones.length];
        int n = 0;
        for (int i = 0; i < phones.length; i += 2)
	    {
		int byte1 = unsignedByte(phones[i]);
		int byte2 = unsignedByte(phones[i + 1]);

		// Keeps a pair only if its lead byte is 0xA4 to 0xC5 with a trail byte of 0x40 to 0x7E or
		// 0xA1 to 0xFE, or if its lead byte is 0xC6 with a trail byte of 0x40 to 0x7E. Other pairs
		// are dropped, so n counts the kept bytes.
		if (byte1 >= 0xA4 && byte1 <= 0xC5) {
		    if ((byte2 >= 0x40 && byte2 <= 0x7E) || (byte2 >= 0xA1 && byte2 <= 0xFE)) {
	     		result[n++] = phones[i];
			result[n++] = phones[i+1];
		    }
		} else if (byte1 == 0xC6 && (byte2 >= 0x40 && byte2 <= 0x7E)) {
		    result[n++] = phones[i];
		    result[n++] = phones[i+1];
		}
	    }

        if (n == 0)
            return "";
        
        // n is even, so n >> 1 is the number of characters; the value decode returns sets the
        // length of the string.
        char chars[] = new char[n >> 1];
        n = ByteDecoder.decode(result, n, chars);

        return new String(chars, 0, n);
    }

    /**
     * Walks the block as a series of marker bytes, each followed by bytes with the high bit set,
     * and jumps over those bytes to the next marker. It returns the index just after the matching
     * marker, or 0 when no marker matches.
     */
    private static final int findOffset(byte[] buffer, byte target) {
        int i = 0;
        int length = buffer.length;
        while (i < length) {
            if (buffer[i] == target)
                break;

            ++i;
            while (i < length && (buffer[i] & 0x80 & 0xFF) != 0) ++i;
        }
        return i < length ? (i + 1) : 0;
    }

    /**
     * Groups are checked in order from 0 to 3 and the first match wins, so a space reports group
     * 0.
     */
    public static int keyGroup(char key)
    {
        if (" 1qaz2wsxedcrfv5tgbyhn".indexOf(key) != -1)
            return 0;

        if (" ujm".indexOf(key) != -1)
            return 1;

        if (" 8ik,9ol.0p;/-".indexOf(key) != -1)
            return 2;

        if (" 7634".indexOf(key) != -1)
            return 3;

        return -1; // ignore
    }


    /**
     * Stores each key's position within its group string, not a count, so keyCounts holds the four
     * coordinates that decodeKeys uses; empty slots leave 0.
     */
    private static void countKeys(char[] keys) {
        int i, v;

        for (i = 0; i < 4; ++i)
            keyCounts[i] = 0;

        for (i = 0; i < 4; ++i) {
            // group 0
            if ((v = " 1qaz2wsxedcrfv5tgbyhn".indexOf(keys[i])) != -1)
            {
                keyCounts[0] = v;
                continue;
            }

            // group 1
            if ((v = " ujm".indexOf (keys[i])) != -1)
            {
                keyCounts[1] = v;
                continue;
            }

            // group 2
            if ((v = " 8ik,9ol.0p;/-".indexOf(keys[i])) != -1)
            {
                keyCounts[2] = v;
                continue;
            }

            // group 3
            if ((v = " 7634".indexOf(keys[i])) != -1)
            {
                keyCounts[3] = v;
                continue;
            }
        }
    }

    private static final void copyDictBytes(byte[] target, int offset) {
        for (int i = 0; i < target.length; ++i)
            target[i] = dictData[offset + i];
    }
}
