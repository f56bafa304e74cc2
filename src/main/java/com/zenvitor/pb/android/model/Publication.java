/*
 * Publication base over AbstractParamsItem; the no-argument constructor uses Talent.READER.value,
 * 1, as the owner, and the full one forwards every argument unchanged.
 */
package com.zenvitor.pb.android.model;

public abstract class Publication extends AbstractParamsItem
{
	protected Publication()
	{
		super(Talent.READER.value);
	};
	protected Publication(final int owner, final int index, final int sortIndex, final int category, final int flags, final int version,final String path, final String params, String subtitle,final String source,final String notes,final String description, final int rank, final String transcript, final String subscript, final String tags)
	{
		super(owner, index, sortIndex, category, flags, version, path, params, subtitle, source, notes, description,  rank, transcript, subscript, tags);
	}
}
