/*
 * Base for table-specific data providers: subclasses supply their Table and map an integer
 * connection id to a connection, and the protected helpers run SQL through a per-instance
 * DbRepository. Reads turn each cursor row into an object through an IEntryBuilder, log and absorb
 * any error, and close the cursor they opened. Writes delegate to the repository and let
 * DBaseException reach the caller. The nested binders produce per-item DELETE statements, and the
 * Joiner builders fold consecutive rows of a joined query into parent objects with children.
 */
package com.zenvitor.android.common.data_access_layer.providers;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.zenvitor.android.common.data_access_layer.connection.Binder;
import com.zenvitor.android.common.data_access_layer.connection.DbRepository;
import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.connection.IRepositoryConnection;
import com.zenvitor.android.common.exceptions.DBaseException;
import com.zenvitor.android.common.log.LogWriter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractProvider
{
	protected final DbRepository repository = new DbRepository();
	
	abstract protected 	Table getTable();
	abstract protected IRepositoryConnection getConnection(int connectionId);
	
	protected <V> List<V> selectList(String sql, int connectionId, IEntryBuilder<V> builder) {
		return selectList(sql, null, getConnection(connectionId), builder);
	}
	
	protected <V> List<V> selectList(String sql, String[] params, int connectionId, IEntryBuilder<V> builder) {
		return selectList(sql, params, getConnection(connectionId), builder);
	}
	
	/**
	 * Rows for which the builder returns null are left out; the Joiner builders rely on this to
	 * emit each container once. On any exception the partial list is dropped and an empty list is
	 * returned, so an empty result means either no rows or a failure.
	 */
	protected <V> List<V> selectList(String sql, String[] params, IRepositoryConnection connection, IEntryBuilder<V> builder) {
		Cursor cursor = null;
		List<V> items;
		try {
			cursor = repository.query(sql, params, connection);
			// Presized to the row count, which is an upper bound because null builds are skipped.
			items = new ArrayList<V>(cursor.getCount());
			while(cursor.moveToNext()) {
				V item = builder.build(cursor, connection.getDbContext());
				if (item != null)
					items.add(item);
			}
		} catch (Exception e) {
			LogWriter.logException(e);
			items = new ArrayList<V>();
		} finally  {
			if (cursor != null)
				cursor.close();
		}
		return items;
	}
	
	protected <V> V selectOne(String sql, int connectionId, IEntryBuilder<V> builder, V defaultVal) {
		return selectOne(sql, null, getConnection(connectionId), builder, defaultVal);
	}
	
	protected <V> V selectOne(String sql, String[] params, int connectionId, IEntryBuilder<V> builder, V defaultVal) {
		return selectOne(sql, params, getConnection(connectionId), builder, defaultVal);
	}
	
	/**
	 * Only the first row is read. The default is returned when there are no rows or the query
	 * fails. If a row exists, whatever the builder returns replaces the default, including null.
	 */
	protected <V> V selectOne(String sql, String[] params, IRepositoryConnection connection, IEntryBuilder<V> builder, V defaultVal) {
		V item = defaultVal;
		Cursor cursor = null;
		try {
			cursor = repository.query(sql, params, connection);
			if (cursor.moveToNext())
				item = builder.build(cursor, connection.getDbContext());
		} catch (Exception e) {
			LogWriter.logException(e);
		} finally  {
			if (cursor != null)
				cursor.close();
		}
		return item;
	}
	
	/**
	 * Unlike the select helpers, the write helpers propagate DBaseException instead of logging it.
	 */
	protected <T> void insertAll(Iterable<T> items, Binder<T> binder, int connectionId) throws DBaseException {
		repository.insertAll(items, binder, getConnection(connectionId));
	}
	
	protected void execute(String sql, String[] params, int connectionId) throws DBaseException  {
		repository.execute(sql, params, getConnection(connectionId));
	}
	
	protected <T> void updateAll(Collection<T> items, Binder<T> binder, int connectionId) throws DBaseException {
		repository.updateAll(items, binder, getConnection(connectionId));
	}
	
	/**
	 * Issues one DELETE by _id per item through the repository's batch update path, using this
	 * provider's table name.
	 */
	protected <V extends IEntry> void deleteEntries(int connectionId, Collection<V> items) throws DBaseException {
		String tableName = getTable().getTableName();
		repository.updateAll(items, new BinderDeleteByEntry(tableName), getConnection(connectionId));
	}
	
	/**
	 * Example: ids 3, 5, 8 give "3,5,8"; an empty collection gives an empty string.
	 */
	protected static String joinIds(Collection<Integer> items) {
		return TextUtils.join(",", items);
	}

	/**
	 * Deletes rows of one table by _id, binding each item's getId() to the single placeholder.
	 */
	public static class BinderDeleteByEntry<T extends IEntry> extends Binder<T> {

		private final String tableName;
		
		public BinderDeleteByEntry(String tableName) {
			this.tableName = tableName;
		}
		
		@Override
		public String getSql() {
			return String.format("DELETE FROM %s WHERE %s=?", tableName, "_id");
		}

		@Override
		public void bind(T item, SQLiteStatement stmt) {
			stmt.bindLong(1, item.getId());
		}

	}

	/**
	 * Like BinderDeleteByEntry, but matches any given column against each Integer key, e.g. ("t",
	 * "owner") gives DELETE FROM t WHERE owner=?.
	 */
	public static class BinderDeleteByKey extends Binder<Integer> {
		
		private String tableName;
		private String columnName;

		public BinderDeleteByKey(String tableName, String columnName) {
			this.tableName = tableName;
			this.columnName = columnName;
		}

		@Override
		public String getSql() {
			return String.format("DELETE FROM %s WHERE %s=?", tableName, columnName);
		}

		@Override
		public void bind(Integer item, SQLiteStatement stmt) {
			stmt.bindLong(1, item);
		}

	}

	/**
	 * Reads the first column of each row as an int, for queries whose result is a single integer
	 * column.
	 */
	public static class BuilderInteger implements IEntryBuilder<Integer>
	{
		@Override
		public Integer build(Cursor cursor, IDbContext context) {
			return readInteger(cursor, context);
		}

		public Integer readInteger(Cursor cursor, IDbContext context) {
			return cursor.getInt(0);
		}
	}

	/**
	 * Starts a new container whenever the integer at columnIndex (the first column by default)
	 * differs from the current container's id.
	 */
	public static class BuilderJoin<T extends IContainer<V>, V> extends Joiner<T, V> {
		
		private int columnIndex;
		
		public BuilderJoin(IEntryBuilder<T> containerBuilder, IEntryBuilder<V> itemBuilder) {
			this(containerBuilder, itemBuilder, 0);
		}
		
		public BuilderJoin(IEntryBuilder<T> containerBuilder, IEntryBuilder<V> itemBuilder, int columnIndex) {
			super(containerBuilder, itemBuilder);
			this.columnIndex = columnIndex;
		}
		
		@Override
		protected boolean isNewContainer(T current, Cursor cursor) {
			return current.getId() != cursor.getInt(columnIndex);
		}

	}

	/**
	 * Stateful builder for joined result sets in which each row carries a container plus one
	 * child. It remembers the current container between build calls, so rows belonging to the same
	 * container must be adjacent. One instance also carries that state into any later query it is
	 * used for.
	 */
	public abstract static class Joiner<T extends IContainer<V>, V> implements IEntryBuilder<T> {
		
		private IEntryBuilder<T> containerBuilder;
		private IEntryBuilder<V> itemBuilder;
		private T current;
		
		public Joiner(IEntryBuilder<T> containerBuilder, IEntryBuilder<V> itemBuilder) {
			this.containerBuilder = containerBuilder;
			this.itemBuilder = itemBuilder;
		}
		
		@Override
		public T build(Cursor cursor, IDbContext context) {
			return join(cursor, context);
		}
		
		protected abstract boolean isNewContainer(T current, Cursor cursor);
		
		/**
		 * Example with rows (1,a), (1,b), (2,c): the first row builds container 1, adds a and
		 * returns it. The second row finds the same id, adds b to container 1 and returns null.
		 * The third builds container 2 with c. Through selectList this yields [1{a,b}, 2{c}].
		 */
		public T join(Cursor cursor, IDbContext context) {
			T obj = null;
			// On a fresh instance the first row always starts a container, so current is non-null
			// below.
			if (current == null || isNewContainer(current, cursor)) {
				obj = containerBuilder.build(cursor, context);
				current = obj;
			}
			// The child is built from the same row even when that row started a new container. A
			// null child adds nothing, so a container can end up empty.
			V child = itemBuilder.build(cursor, context);
			if (child != null)
				current.addChild(child);
			
			return obj;
		}
	}
}
