/*
 * Mutable search result holding an id, display text and rank. Equality is based on rank and text
 * only.
 */
package com.zenvitor.android.common.entities;

public class SearchItem implements ISearchItem {

	private int id;
	private String text;
	private int rank;

	public SearchItem() {
		// The default item has empty text, rank 0 and id 0.
		this(new String(), 0);
	}

	public SearchItem(String text, int rank) {
		this(0, text, rank);
	}

	public SearchItem(int id, String text, int rank) {
		this.id = id;
		this.text = text;
		this.rank = rank;
	}

	@Override
	public int getId() {
		return id;
	}

	public void setId(int value) {
		id = value;
	}

	@Override
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	@Override
	public String toString() {
		// Returns the raw text, so this gives null when the text is null.
		return getText();
	}

	@Override
	public boolean equals(Object o) {
		// The id is ignored, so items with ids 3 and 7 but equal text and rank are equal. The
		// reference check first also makes two null texts equal.
		return o == this ||
				(o != null &&
				o.getClass() == this.getClass() &&
				this.rank == ((SearchItem) o).rank &&
				(this.text == ((SearchItem) o).text ||
						(this.text != null &&
								this.text.equals(((SearchItem) o).text))));
	}
}
