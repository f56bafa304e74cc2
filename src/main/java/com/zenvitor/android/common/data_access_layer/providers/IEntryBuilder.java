/*
 * Turns the cursor's current row into an object. selectList skips a null result, while selectOne
 * returns it.
 */
package com.zenvitor.android.common.data_access_layer.providers;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;

public interface IEntryBuilder<T>
{
	T build(Cursor csr, IDbContext context);
}
