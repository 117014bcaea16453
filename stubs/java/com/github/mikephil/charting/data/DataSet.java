/*
 * Stand-in for MPAndroidChart 2.x's DataSet: the entries of one set (its label is not shown).
 */
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet {

	private final List<Entry> mEntries;

	public DataSet(List<Entry> entries, String label) {
		mEntries = entries;
	}

	public List<Entry> getEntries() {
		return mEntries;
	}
}
