package com.zenvitor.android.common.data_access_layer.providers;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;

public abstract class AbstractProvider$Joiner<T extends IContainer<V>, V> implements IEntryBuilder<T> {
	
	private IEntryBuilder<T> containerBuilder;
	private IEntryBuilder<V> itemBuilder;
	private T current;
	
	public AbstractProvider$Joiner(IEntryBuilder<T> containerBuilder, IEntryBuilder<V> itemBuilder) {
		this.containerBuilder = containerBuilder;
		this.itemBuilder = itemBuilder;
	}
	
	@Override
	public T build(Cursor cursor, IDbContext context) {
		return join(cursor, context);
	}
	
	protected abstract boolean isNewContainer(T current, Cursor cursor);
	
	public T join(Cursor cursor, IDbContext context) {
		T obj = null;
		if (current == null || isNewContainer(current, cursor)) {
			obj = containerBuilder.build(cursor, context);
			current = obj;
		}
		V child = itemBuilder.build(cursor, context);
		if (child != null)
			current.addChild(child);
		
		return obj;
	}
}
