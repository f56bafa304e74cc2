/*
 * Concrete item that reports a size of one and prints itself as its path.
 */
package com.zenvitor.pb.android.model;

public class Entry extends BaseItem
{
	private int flags, rank;

    protected Entry(final int owner)
    {
        super(owner);
    }

	public Entry(final int owner, final int index, final int sortIndex, final int category,
							final int flags, final int version, final String path, final String params,
							final String subtitle,final String source, final String notes, final int thumbNailId,
							final int rank, final String description)
	{
		super(owner, index, sortIndex, category, version, path, params, subtitle,source, notes,
				thumbNailId, description);
		this.rank = rank;
		this.flags = flags;
		setDescription("");
	} 
	
	/**
	 * Does nothing, so the constructor's setDescription call and any later call keep the
	 * description set at construction.
	 */
	@Override
	public void setDescription(String description)
	{
	}
	
	/**
	 * MediaElement treats this size as the highest parameter version it parses.
	 */
	public int getSize(){
		return 1;
	}

	@Override
	public String toString(){
		return getPath();
	}
}
