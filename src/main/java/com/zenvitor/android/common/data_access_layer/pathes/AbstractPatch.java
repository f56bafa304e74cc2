/*
 * Base for a step applied to a SQLiteDatabase; the default apply does nothing.
 */
package com.zenvitor.android.common.data_access_layer.pathes;

import android.database.sqlite.SQLiteDatabase;

public abstract class AbstractPatch
{
	public void apply(SQLiteDatabase db)
	{
	}
}
