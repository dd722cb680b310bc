package unnamed;

public final class DictionaryLookup
    {
	private static final String 
		dbPrefixes[] = {"ec", "ce", "sa", "as"};
	private static final String 
		fileSuffixes[] = {".def", ".k", ".t"};
	public static final int dbCount = dbPrefixes.length;
	
    private static int[][] loadedVersions;
    private String currentFileName = new String();
    private static String[][] entries = new String[dbCount][];
    private static String[][] sortedKeys = new String[dbCount][];
	private static byte[][] rawData = new byte[dbCount][];
	private static int[] offsets = null;

    
    public DictionaryLookup()
    {
		// Column 1 tracks the loaded entry list and column 2 the loaded raw record data. Each
		// starts at -1 so that no file number matches before a load.
		loadedVersions = new int[dbCount][fileSuffixes.length];
		
		for (int i = 0; i < dbCount; i++)
		{
			for (int j = 0; j < fileSuffixes.length; j++)
			{
				loadedVersions[i][j] = -1;
			}
		}
				
		// A key load failure is only printed. loadOffsets still runs, and with no keys for
		// dictionary 0 it builds an empty table.
		try
		{
			loadKeys();
		} 
		catch (Exception e)
		{
			System.out.println("Decryption initial error: " + e.getMessage());
		}
	    
		loadOffsets();
	}
    
    
	/**
	 * Linear search for the first key not below the given one in a sorted list
	 * @param key word to look up
	 * @param dbIndex dictionary index
	 * @return index of the matching key, or the last index
	 */
    private static int searchKeyIndex(String key, int dbIndex)
    {
		// Keys are compared in upper case, and for dictionary 0 without comments, matching how
		// findEntry compares entries.
		if (dbIndex == 0)
			key = stripComment(key);
		
		key = key.toUpperCase();
	
		for (int i = 0; i < sortedKeys[dbIndex].length; i++)
		{
			int comp = 0;
			if (dbIndex == 0)
				comp = key.compareTo(stripComment(sortedKeys[dbIndex][i].toUpperCase()));
			else
				comp = key.compareTo(sortedKeys[dbIndex][i].toUpperCase());
			if (comp <= 0) 
				return i;
		}
		
		// If the word sorts after every key, the last key's index is returned, so there is always
		// a file to load.
		return sortedKeys[dbIndex].length - 1;
    }
    
    
	/**
	 * Gets the display text for a specific word and definition name, index pair
	 */
	public final String getDisplayText(LookupKey key, int dbIndex)
	{
		// Only the file name without the path is kept, because decodeRecord derives the byte key
		// from it.
		String f = "/res/db/" + dbPrefixes[dbIndex] + key.fileNumber + fileSuffixes[2];
		currentFileName = f.substring(f.lastIndexOf('/') + 1);
		
		// Raw record data is reloaded only when a different file number is requested. The -1 set
		// in the constructor makes the first request always load.
		if (loadedVersions[dbIndex][2] != key.fileNumber)
		{
			rawData[dbIndex] = DictionaryData.readResource(f, -1, -1);
			loadedVersions[dbIndex][2] = key.fileNumber;
		}
		
		if (loadedVersions[dbIndex][1] != key.fileNumber)
		{
			loadEntries(key.fileNumber, dbIndex);
		}
		
		// The entry list must hold the same file number as the raw data, so that key.index
		// addresses matching rows in both.
		return entries[dbIndex][key.index] + ' ' + decodeRecord(key.index, dbIndex, currentFileName);
	}
	
	
	/**
	 * Searches the current sorted index for a word
	 */
	public final IndexEntry lookupWord(String encodedWord, int dbIndex)
	{
		SearchHit hit = null;

		// The word must not be empty. A leading digit returns a fixed hit at index 0 without
		// searching.
		if (Character.isDigit(encodedWord.charAt(0)))
		{
			loadEntries(0, dbIndex);
			hit = new SearchHit("911", (short) 0, false);
			return new IndexEntry(hit, (short) 0);
		}
		else // Normal letters
		{
			encodedWord = DictionaryData.encodeSpaces(encodedWord);
			int index = searchKeyIndex(encodedWord, dbIndex);
							
			// The key index is also the file number, so key i selects entry file i.
			loadEntries(index, dbIndex);
			hit = findEntry(encodedWord, dbIndex);
			return new IndexEntry(hit, (short) index);
		}
	}
		

    /**
     * Returns the decoded entry
     * @param key     File number and index of the term
     * @param strip   Strip spaces and underscores if set to true
     * @param dbIndex Dictionary index
     * @return Decoded word entry
     */
    public final String getEntryText(LookupKey key, boolean strip, int dbIndex)
    {
		if (loadedVersions[dbIndex][1] != key.fileNumber)
			loadEntries(key.fileNumber, dbIndex);
		
		if (strip)
			return stripUnderscores(entries[dbIndex][key.index]);

		return entries[dbIndex][key.index];
    }
		
		
	/**
	 * Finds the entry closest to a word in the loaded entry list
	 */
	private SearchHit findEntry(String word, int dbIndex)
	{
		int bestLength = 0;
		short low = 0;
		// Indexes are shorts, so an entry list must have at most 32767 rows.
		short high = (short) (entries[dbIndex].length - 1);
		short mid = 0;
		
		if (dbIndex == 0)
			word = stripComment(word);
		
		word = word.toUpperCase();
		
		// Binary search for the nearest entry
		do {
			int comp = 0;

			mid = (short) ((low + high) >> 1);
			
			if (low == high)
				break;
			
			if (dbIndex == 0)
				comp = word.compareTo(stripComment(getEntryAt(dbIndex, mid)).toUpperCase()); 
			else
				comp = word.compareTo(getEntryAt(dbIndex, mid).toUpperCase()); 
			
			if (comp == 0)
				break;
			else if (comp < 0)
			{
				if (mid <= 0) 
					break;
				high = (short) (mid - 1);
			}
			else 
				low = (short) (mid + 1);
		} while ((low <= high));
		
		// Walk back over the entries sharing the longest prefix with the word
		short match = mid;
		String found = "";
		// The walk back starts up to 5 rows past the binary search result, clamped to the last
		// row.
		short length = 5;
		short row = (short) entries[dbIndex].length;
		if (match + length >= row)
			length = (short) (row - match - 1);
		
		row = (short) (match + length);
		if (dbIndex == 0)
			bestLength = commonPrefixLength(word, stripComment(getEntryAt(dbIndex, row)));
		else
			bestLength = commonPrefixLength(word, getEntryAt(dbIndex, row));
		
		while (--row >= 0)
		{
			if (dbIndex == 0)
				found = stripComment(getEntryAt(dbIndex, row));
			else
				found = getEntryAt(dbIndex, row);
			
			length = (short) commonPrefixLength(word, found);
			// Stop when an earlier entry shares a shorter prefix than the best so far. The index
			// is then stepped forward to the last entry that still matched.
			if (length < bestLength) { 
				row++; 
				break; 
			} else { 
				int wordNext = -1, entryNext = -1;
				found = found.toUpperCase();
				if (word.length() > length + 1 && length + 1 >= 0)
					wordNext = word.charAt(length + 1);
				if (found.length() > length + 1 && length + 1 >= 0)
					entryNext = found.charAt(length + 1);
				if (wordNext > entryNext) {
					break; 
				} else { 
					bestLength = length;
				} 
			}
		}
		
		// Walking past row 0 leaves -1, which is clamped back to the first row.
		if (row < 0)
			row = 0;
		
		if (dbIndex == 0)
			found = stripComment(getEntryAt(dbIndex, row));
		else
			found = getEntryAt(dbIndex, row);
		
		return new SearchHit(found, row, false);
	}
	  
		/**
		 * Drops spaces from a string and turns underscores into spaces
		 */
	private static String stripUnderscores(String text)
	{
		StringBuffer buf = new StringBuffer();
		// Spaces are dropped and underscores become spaces, e.g. "a b_c" becomes "ab c".
		for (int i=0; i<text.length(); ++i)
		{
			if (text.charAt(i) != ' ')
			{
				if (text.charAt(i) == '_')
					buf.append(' ');
				else buf.append(text.charAt(i));	
			}
		}
		
		return buf.toString();
	}

	/**
	 * Strips the comments from an entry
	 */
	private static String stripComment(String text)
	{
		// With a '#', the text before it is returned as is, with underscores kept. Otherwise the
		// text is cut at the first comma and underscores become spaces, e.g. "A_B,x" becomes "A
		// B".
		if (text.indexOf('#') != -1)
			return text.substring(0, text.indexOf('#'));
		
		StringBuffer builder = new StringBuffer();
		
		for (int i = 0; i < text.length(); ++i) 
		{
			char c = text.charAt(i);
			if (c == ',' || c == '#') 
				break;
			if (c == '_') 
				builder.append(' ');
			else	
				builder.append(c);
		}
		
		return builder.toString();
	}
	
	
	/**
	 * Loads the entry start offsets table
	 */
	private void loadOffsets()
	{
		byte[] buffer;		// Raw file contents

		// Each dictionary 0 key has its own entry file. offsets[i] is the total entry count of all
		// earlier files, e.g. counts 120 and 80 give offsets 0 and 120.
		offsets = new int[getKeyCount(0)];
		
		int total = 0;
		
		for (int i = 0, max = offsets.length; i < max; ++i)
		{		
			String defFile = "/res/db/" + dbPrefixes[0] + i + fileSuffixes[1]; 
			
			buffer = DictionaryData.readResource(defFile, -1, -1);
			
			// Overwrite the first newline char
			for (int j = 0; j < buffer.length; j++)
			{
				if (buffer[j] == 10)
				{
					// The zero ends the count string for lengthOfCString at the first line.
					buffer[j] = 0;
					break;
				}
			}
			
			// Load entry offsets
			offsets[i] = total;
			int len = Integer.parseInt(new String(buffer, 0, lengthOfCString(buffer)));
			total += len;
		}
	}

	
	/**
	 * Loads and decodes a list of entries from a given file
	 */
	public final void loadEntries(int fileNumber, int dbIndex)
	{
		String defFile, text;
		
		// Is this word set already loaded?
		if (loadedVersions[dbIndex][1] == fileNumber)
			return;

		byte[] raw = null;
		
		// Decode the word list
		defFile = "/res/db/" + dbPrefixes[dbIndex] + fileNumber + fileSuffixes[1]; 	
		
		raw = DictionaryData.readResource(defFile, -1, -1);

		// Decode the entry table
		char[] decryptionBuffer = new char[raw.length];
		int len = ByteDecoder.decode(raw, raw.length, decryptionBuffer);
		raw = null;
		
		text = new String(decryptionBuffer, 0, len);
		
		// Do loading 
		loadedVersions[dbIndex][1] = fileNumber;
			
		int stop = 0;
		
		int offset = 0;
		int nPrev = text.indexOf('\n');
		// The first line holds the entry count. It must be at least the number of
		// newline-terminated lines that follow. Text after the last newline is ignored.
		int num = Integer.parseInt(
				text.substring(0, nPrev));
		
		nPrev++;
		
		entries[dbIndex] = new String[num];
		
		int i = 0;
		while (stop >= 0)
		{
			stop = text.indexOf('\n', nPrev);
			
			if (stop < 0) 
				break;

			entries[dbIndex][i++] = text.substring(nPrev, stop);
			
			nPrev = stop + 1;
		}
		
    }
    
	/**
	 * Decodes a record
	 */
	private String decodeRecord(int recnum, int dbIndex, String defFile)
	{
		int pos = 0, prevPos, count = -1;
		
		int cntFact = 0;
		for (int i = 0; i < defFile.length(); ++i)
			cntFact += (int)defFile.charAt(i);
		// The key is the sum of the file name's character codes mod 255, e.g. a sum of 600 gives
		// 90.
		cntFact = cntFact % 255;
		
		prevPos = pos;
		
		// Records end with a single zero byte; a doubled zero is an escaped zero
		while (true)
		{
			if (rawData[dbIndex][pos] == 0)
			{
				if (pos + 1 == rawData[dbIndex].length)
					break;
				if (rawData[dbIndex][pos + 1] == 0)
				{
					pos += 2;
					continue;
				}
				// count starts at -1, so the first single zero ends record 0. A record past the
				// last one stops at the final byte.
				if (++count == recnum)
					break;
				prevPos = pos + 1;
			}
			
			++pos;
		}
		
		// Load data, collapsing escaped zeros
		int num = 0;
		for (int i = prevPos; i < pos; ++i)
		{
			if (rawData[dbIndex][i] == 0)
				num++;
		}			
		
		// Temporary buffer for entry decryption
		byte[] recbuffer = new byte[pos - prevPos - num/2];
		int bufPos = prevPos;
		
		int bufPos2 = 0;
		
		for (int i = 0; i < recbuffer.length; ++i)
		{
			if (rawData[dbIndex][bufPos + bufPos2] != 0)
				recbuffer[i] = rawData[dbIndex][bufPos + bufPos2];
			else
			{
				recbuffer[i] = rawData[dbIndex][bufPos + bufPos2];
				bufPos2++;
			}
			bufPos2++;
		}
		
		// Now decrypt data
		for (int l = 0; l < recbuffer.length; ++l)
		{
			if (l % 1 == 0)
				recbuffer[l] = (byte) (recbuffer[l] ^ cntFact);					
		}
		
		// Decode the record bytes to a string
		char[] outBuffer = new char[recbuffer.length];
		int len = ByteDecoder.decode(recbuffer, recbuffer.length, outBuffer);
		
		String mod = new String(outBuffer, 0, len);
		
		// Replace markers with definition links
		int marker = 0;
		
		// replaceMarker must remove the marker each time, or this loop never ends. If the fourth
		// character from the marker is '#', the two characters after it form the argument.
		// Otherwise only one does.
		while ((marker = TextMarker.indexOfMarker(mod)) != -1)
		{
			if (mod.length() > marker + 3 && mod.charAt(marker + 3) == '#')
				mod = TextMarker.replaceMarker(mod, mod.substring(marker + 1, marker + 3));
			else
				mod = TextMarker.replaceMarker(mod, mod.substring(marker + 1, marker + 2));
		}

		return mod;
	}
		

	private static int lengthOfCString(byte[] data)
	{
		int limit = 0;
		
		while (limit < data.length && data[limit] != 0)
			limit++;
		
		return limit;
	}
	
    /**
     * Returns the number of entries in the given file
     * @return number of entries in the file
     */
    public final int readEntryCount(int dbIndex, int fileNumber)
    {
		byte[] raw = null;	
		String defFile = "/res/db/" + dbPrefixes[dbIndex] + fileNumber + fileSuffixes[1];

		char[] decryptionBuffer = null;
		raw = DictionaryData.readResource(defFile, 0, 10);
		
		decryptionBuffer = new char[raw.length];
		int len = ByteDecoder.decode(raw, raw.length, decryptionBuffer);
		
		String text = new String(decryptionBuffer, 0, len);
		
		int nPrev = text.indexOf('\n');
		// No newline, or a newline at the very start, gives 0 instead of a parse error.
		if (nPrev <= 0)
			return 0;
			
		int num = Integer.parseInt(text.substring(0, nPrev));

		return num;
    }
    

	/**
	 * Returns the number of elements in the current key set
	 */
    public static int getKeyCount(int dbIndex)
    {
    	if (sortedKeys[dbIndex] == null)
    		return 0;
    	return sortedKeys[dbIndex].length;
    }

	/**
	 * Returns an indexed entry from the current entry set,
	 * with the comments stripped for the first dictionary
	 */
    private static String getEntryAt(int dbIndex, int index)
    {
    	if (dbIndex == 0)
    		return stripComment(entries[dbIndex][index]);

    	return entries[dbIndex][index];
    }
    
    
	/**
	 * Returns the length of the case-insensitive common prefix minus one,
	 * or -1 if either string is null
	 */
	private static int commonPrefixLength(String a, String b)
	{
		if (a == null || b == null)
			return -1;
		
		String upperA = a.toUpperCase();
		String upperB = b.toUpperCase();
		
		int len1 = upperA.length();
		int len2 = upperB.length();
		int len = 0;
		
		do {
			if (!(len < len1 && len < len2))
				break;
			if (upperA.charAt(len) != upperB.charAt(len))
				break;
			len++;
		} while (true);
		
		// Returns one less than the shared length, e.g. "CAT" and "CAR" give 1, and no shared
		// characters give -1.
		return len - 1;
	}
		
    
	/**
	 * Loads the keys for this database
	 */
    private void loadKeys()
	    throws Exception
	{
	    byte buf[];

		for (int p = 0; p < dbCount; ++p)
		{
		    buf = DictionaryData.readResource("/res/db/" + dbPrefixes[p] + fileSuffixes[0], -1, -1);
		    char key[] = new char[buf.length];
		    
		    /* set up and decode */
		    int length = ByteDecoder.decode(buf, buf.length, key);
		    String entData = new String(key, 0, length);
		    int nIndex, nPrev = 0;
		
		    /* read number of entries */
		    nIndex = entData.indexOf('\n', nPrev);
		    // A missing count or an empty first line is rejected before parsing.
		    if (nIndex <= 0)
			throw new Exception("DB format error!");
		
		    int entryCount = Integer.parseInt(entData.substring(nPrev, nIndex));
		    nPrev = ++nIndex;
		
		    /* initialize then parse entries */
		    sortedKeys[p] = new String[entryCount];
		
		    for (int i = 0; nIndex >= 0 && (nIndex = entData.indexOf('\n', nPrev)) >= 0; i++) 
		    {	
		        sortedKeys[p][i] = entData.substring(nPrev, nIndex);
		        nPrev = nIndex + 1;
		    }
		}		
    }

}
