/*
 * Adapts element row reading to the generic entry builder interface: build passes the cursor and
 * database context straight to ElementsProvider.readElement and returns the Reader it makes.
 */
package com.zenvitor.pb.android.storage;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.IEntryBuilder;
import com.zenvitor.pb.android.model.Reader;

class ElementEntryBuilder implements IEntryBuilder {
    @Override
    public Object build(Cursor cursor, IDbContext dbContext) {
        return readEntry(cursor, dbContext);
    }

    public Reader readEntry(Cursor cursor, IDbContext dbContext) {
        return ElementsProvider.readElement(cursor, dbContext);
    }
}
