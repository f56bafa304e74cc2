/*
 * Page count as nCount / 0.7, truncated, plus one: 0 gives 1 and 10 gives 15.
 */
package com.zenvitor.pb.android.model;

public class PageCalculator {
	public static int pagesFor(int nCount)
	{
		return (int)(nCount / 0.7f) + 1;
	}
}
