/*
 * Represents a four-part dotted version, parsed from text such as "2.1" and padded with zeros to
 * major.minor.patch.build. compareWith orders two versions part by part, from major down to build.
 */
package com.zenvitor.android.common.help_classes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Version {

	public static Version parse(String value) {
		return new Version(parseParts(value));
	}
	
	private static List<Integer> parseParts(String value) {
		List<Integer> result;
		// Any part that is not numeric makes parseInt throw NumberFormatException, so "1.2.x"
		// fails.
		String[] parts = value.split("\\.");
		if(parts.length == 0) {
			result = Collections.emptyList();
		} else {
			result = new ArrayList<Integer>(4);
			for(String part : parts)
				result.add(Integer.parseInt(part));
		}
		return result;
	}
	
	private final int major;
	private final int minor;
	private final int patch;
	private final int build;
	
	public Version(List<Integer> items) {
		if(items.size() < 4) {
			for(int i = items.size(); i < 4; i++)
				items.add(0);
		}
		major = items.get(0);
		minor = items.get(1);
		patch = items.get(2);
		build = items.get(3);
	}
	
	public int getMajor() {
		return major;
	}
	public int getMinor() {
		return minor;
	}
	public int getPatch() {
		return patch;
	}
	
	@Override
	public String toString() {
		return String.format("%s.%s.%s.%s", major, minor, patch, build);
	}
	
	public int compareWith(Version another) {

		if (major != another.major)
			return (major < another.major) ? -1 : 1;
		if (minor != another.minor)
			return (minor < another.minor) ? -1 : 1;
		if (patch != another.patch)
			return (patch < another.patch) ? -1 : 1;
		if (build != another.build)
			return (build < another.build) ? -1 : 1;
		return 0;
	}
}
