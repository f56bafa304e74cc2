package com.zenvitor.android.common.data_access_layer.providers;

import android.database.Cursor;

public class AbstractProvider$BuilderJoin<T extends IContainer<V>, V> extends AbstractProvider$Joiner<T, V> {
	
	private int columnIndex;
	
	public AbstractProvider$BuilderJoin(IEntryBuilder<T> containerBuilder, IEntryBuilder<V> itemBuilder) {
		this(containerBuilder, itemBuilder, 0);
	}
	
	public AbstractProvider$BuilderJoin(IEntryBuilder<T> containerBuilder, IEntryBuilder<V> itemBuilder, int columnIndex) {
		super(containerBuilder, itemBuilder);
		this.columnIndex = columnIndex;
	}
	
	@Override
	protected boolean isNewContainer(T current, Cursor cursor) {
		return current.getId() != cursor.getInt(columnIndex);
	}

}
