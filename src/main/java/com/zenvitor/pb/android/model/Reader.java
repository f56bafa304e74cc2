/*
 * Concrete media element whose no-argument constructor sets the owner to Talent.READER.value, 1;
 * the full constructor forwards all arguments to MediaElement in order, so parameter parsing is
 * inherited unchanged.
 */
package com.zenvitor.pb.android.model;

public class Reader extends MediaElement implements Described
{
   protected Reader()
   {
        super(Talent.READER.value);
   }

    public Reader(final int owner, final int index, final int sortIndex, final int category, final int flags, final int version, final String path,
                  final String params, final String subtitle,final String source, final String notes,
                  final int thumbNailId, final int rank, final String description)
    {
        super(owner, index, sortIndex, category,flags, version, path, params,
                subtitle, source, notes, thumbNailId, rank, description);
    }
}
