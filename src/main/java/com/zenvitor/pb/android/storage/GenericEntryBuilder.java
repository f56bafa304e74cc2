/*
 * Adapts SetProvider.readSet to the entry-builder interface and casts each result to T. The cast
 * is unchecked and erased, so a row of another class is not caught here, and a null from readSet
 * passes through unchanged.
 */
package com.zenvitor.pb.android.storage;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.IEntryBuilder;
import com.zenvitor.pb.android.model.Publication;

class GenericEntryBuilder<T extends Publication> implements IEntryBuilder {
	@Override
	public Object build(Cursor c, IDbContext extra)	{ return buildEntry(c, extra); }
	
	@SuppressWarnings("unchecked")
	public T buildEntry(Cursor c, IDbContext extra) { return (T) SetProvider.readSet(c, extra); }
}
