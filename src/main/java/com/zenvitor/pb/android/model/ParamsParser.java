/*
 * Parses params strings into key/value maps. The first six characters are a header: characters 1
 * and 2 pick a protocol version whose pair and item delimiters come from a static table, and
 * characters 4 and 5 hold a suffix read by getVersionSuffix. The body after the header is split
 * into key/value items. A backslash escapes delimiters; parse keeps the backslashes in keys and
 * values, and the static unescape removes them. When a stream's own delimiters yield nothing, the
 * delimiters of the parser instance are tried instead; defaultParser uses '=' and ';'.
 */
package com.zenvitor.pb.android.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamsParser {
	// Pair and item delimiters by protocol version:
	// [version: 01] = '='  ';'
	// [version: 02] = '^'  '|'
	// [version: 03] = '#'  '!'
	// [version: 04] = '&'  '$'
	// [version: 05] = '~'  ']'
	
	public static ParamsParser defaultParser;

	/**
	 * Maps protocol versions 1 to 5 to parsers holding that version's delimiters. parseInternal
	 * uses the map size as the highest supported version, so the keys must stay contiguous from 1.
	 */
	private static Map<Integer, ParamsParser> parsers;

	private final static Character escapeChar = new Character("\\".charAt(0));

	private final static String escapeString = escapeChar.toString();

	private final static String doubleEscapeString = escapeChar.toString() + escapeChar;


	/**
	 * Parallel lists: index i of escapedDelimiters is the backslash form of delimiters[i], and
	 * unescape pairs them by index.
	 */
	private static List<String> delimiters;

	private static List<String> escapedDelimiters;

	private static void initDelimiters() {
		delimiters = new ArrayList<String>();
		escapedDelimiters = new ArrayList<String>();

		delimiters.add(";");
		escapedDelimiters.add(escapeChar + ";");

		delimiters.add("=");
		escapedDelimiters.add(escapeChar + "=");

		delimiters.add("|");
		escapedDelimiters.add(escapeChar + "|");

		delimiters.add("$");
		escapedDelimiters.add(escapeChar + "$");

		delimiters.add("^");
		escapedDelimiters.add(escapeChar + "^");

		delimiters.add("#");
		escapedDelimiters.add(escapeChar + "#");

		delimiters.add("!");
		escapedDelimiters.add(escapeChar + "!");

        delimiters.add("&");
        escapedDelimiters.add(escapeChar + "&");

        delimiters.add("~");
        escapedDelimiters.add(escapeChar + "~");

        delimiters.add("]");
        escapedDelimiters.add(escapeChar + "]");
    }

	private static void initParsers() {
		parsers = new HashMap<Integer, ParamsParser>();
		parsers.put(1, new ParamsParser("=", ";"));
		parsers.put(2, new ParamsParser("^", "|"));
		parsers.put(3, new ParamsParser("#", "!"));
        parsers.put(4, new ParamsParser("&", "$"));
        parsers.put(5, new ParamsParser("~", "]"));
    }
	
	static {		
		// The static fields declared above are already initialised here, so escapeChar is set when
		// initParsers runs the constructor's delimiter check.
		initDelimiters();
		initParsers();
		defaultParser = new ParamsParser();
	}

	public ParamsParser()
	{
		this("=", ";");
	}

	private char pairChar;
	private char[] pairChars;
	private Character itemChar;
	private char[] itemChars;
	private String itemDelimiter;
	private String pairDelimiter;

	public String getItemDelimiter() {
		return itemDelimiter;
	}

	/**
	 * Only the first character of each delimiter is used. Either delimiter being a backslash
	 * throws, because the backslash starts escapes.
	 */
	public ParamsParser(String pairDelimiter, String itemDelimiter)
	{
		this.pairDelimiter = pairDelimiter;
		this.itemDelimiter = itemDelimiter;

		pairChar = pairDelimiter.charAt(0);
		itemChar = getItemDelimiter().charAt(0);
		if (escapeChar.equals(pairChar) || escapeChar.equals(itemChar))
			throw new RuntimeException("One of delimeters or both are equal to EscapeChar.");

		pairChars = new char[] {pairChar};
		itemChars = new char[] {itemChar};
	}

	/**
	 * Replaces each backslash-plus-delimiter with the bare delimiter, for every version's
	 * delimiters, then replaces double backslashes with one. Example: a\;b becomes a;b, and a\\b
	 * becomes a\b. Null and empty input are returned as they are.
	 */
	public static String unescape(String escaped) {
		if (escaped == null || escaped.isEmpty())
			return escaped;

		for (int i = 0; i < delimiters.size(); i++) {
			String escapeChar = escapedDelimiters.get(i);
			String delimiter = delimiters.get(i);
			escaped = escaped.replace(escapeChar, delimiter);
		}
		escaped = escaped.replace(doubleEscapeString, escapeString);
		return escaped;
	}

	/**
	 * Reads characters 1 and 2 as the protocol version. A stream shorter than 6, a non-numeric
	 * pair or a null stream all leave the default of 1, because the exception is caught.
	 */
	private static int parseVersion(String paramsStream)
	{
		int nVersion = 1;
		try
		{
			if (paramsStream.length() >= 6)
				nVersion = Integer.parseInt(paramsStream.substring(1, 3));
		}
		catch(Exception e) {}
		return nVersion;
	}

	/**
	 * Reads characters 4 and 5 in base 10. -1 means no usable suffix: the stream is shorter than
	 * 6, null, or those characters are not a number.
	 */
	public int getVersionSuffix(String paramsStream) {
		int suffix = -1;
		try {
			if (paramsStream.length() >= 6) {
				String s = paramsStream.substring(4, 6);
				suffix = Integer.parseInt(s, 10);
			}
		}
		catch(Exception e) {}
		return suffix;
	}
	
	/**
	 * The first pass uses the delimiters of the stream's version. If it gives no pairs for a body
	 * after the header, the pass is repeated with this parser's delimiters. Example: a version 2
	 * header over a body written with '=' and ';' finds no '^' or '|', so it yields nothing first
	 * and is read on the second pass.
	 */
	public Map<String, String> parse(String paramsStream)
	{
		Map<String, String> ret = parseInternal(paramsStream, false);		
		if (ret.size() == 0 && paramsStream.length() > 6)
		{
			ret = parseInternal(paramsStream, true);
		}		
		return ret;
	}
	
	private Map<String, String> parseInternal(String paramsStream, boolean bExclusiveBackup)
	{
		int nVersion = parseVersion(paramsStream);

		// Versions above the table's highest are rejected. Zero or negative versions pass this
		// check and use this parser's delimiters, since the table has no entry for them.
		if (nVersion > parsers.size())
			throw new IllegalArgumentException(String.format("Parameters Parser  new protocol version (%d)  higher than current (%d)", nVersion, parsers.size()));
		
		Map<String, String> ret = new HashMap<String, String>();

		char chItem = ' ';
		char chPair = ' ';
		if (parsers.containsKey(nVersion) && !bExclusiveBackup)
		{
			chItem = parsers.get(nVersion).itemChar;
			chPair = parsers.get(nVersion).pairChar;
		}
		else
		{
			chItem = this.itemChar;
			chPair = this.pairChar;
		}
		
		// A stream of 6 or fewer characters yields an empty map.
		if (paramsStream.length() > 6)
		{
			try
			{
				String buff;
				String key = "";
				int nPairCount = 0;
				boolean bEscapeOn = false;
				int nBeginIndex = 6;

				char[] chars = paramsStream.toCharArray();
				for(int nCur = 6; nCur < chars.length; nCur++ )
				{
					char ch = chars[nCur];
					
					// A backslash arms the escape and is skipped. A second backslash disarms it
					// and falls through as an ordinary character. Escaped characters stay in the
					// extracted text, backslashes included.
					if (ch == escapeChar) {
						if (!bEscapeOn) {
							bEscapeOn = true;
							continue;
						}
						bEscapeOn = false;
					}
	
					// An item delimiter closes a value and stores it under the current key. A
					// repeated key keeps the later value, because HashMap.put replaces it.
					if (ch == chItem && !bEscapeOn) // Param
					{
						buff = new String(chars, nBeginIndex, nCur - nBeginIndex );
						nBeginIndex = nCur + 1;
						nPairCount = 0;
						ret.put(key, buff);
					}
					else if (ch == chPair && !bEscapeOn) // Only the first pair delimiter ends the key
					{
						// Only the first pair delimiter in an item ends the key, but each one
						// moves the start forward, so the value is the text after the last one.
						// Example with '=' and ';': a=b=c; stores a as c.
						if (++nPairCount == 1)
							key = new String (chars, nBeginIndex, nCur - nBeginIndex);
						nBeginIndex = nCur + 1;
	
					}
					else
					{
						// Any other character clears a pending escape, so a backslash escapes only
						// the character right after it.
						bEscapeOn = false;
					}
				}
				
				// The last item needs no trailing delimiter and is stored here unless its key is
				// already in the map. Example with '=' and ';': a=1;b=2 stores b as 2 here, while
				// in a=1; the key a is already stored, so the empty remainder does not replace it.
				if (key.length() > 0 && !ret.containsKey(key))
					ret.put(key, new String (chars, nBeginIndex, chars.length - nBeginIndex));				
			}
			catch(Exception e)
			{
				throw new RuntimeException();				
			}
		}
		return ret;		
	}
}
