/*
 * Adapts SetProvider.readSet to the untyped entry-builder interface: each row becomes a WordItem,
 * GameItem or DefaultItem according to its type column, or null for any other type.
 */
package com.zenvitor.pb.android.storage;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.IEntryBuilder;
import com.zenvitor.pb.android.model.Publication;
import com.zenvitor.pb.android.entities.cache.DefaultTypedBase;

class SetEntryBuilder implements IEntryBuilder {
	// Поля
	private final DefaultTypedBase cache = new DefaultTypedBase();

	// Методы

	@Override
	public Object build(Cursor c, IDbContext extra) {	return buildSet(c, extra);	}

	public Publication buildSet(Cursor c, IDbContext extra) { return SetProvider.readSet(c, extra); }
}
