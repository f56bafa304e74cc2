/*
 * Base for table schemas declared as public Column or Column[] fields. A subclass calls register,
 * which finds those fields by reflection, shifts their indexes, qualifies their names with the
 * alias and sorts them by index. The SQL getters then build INSERT, UPDATE and column-list strings
 * from that ordered list and cache them on first use, so registration must finish before any of
 * them is called.
 */
package com.zenvitor.android.common.data_access_layer.providers;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Table {
	
	/**
	 * Public, so register picks it up along with the subclass fields. With index 0 it sorts first
	 * unless another column ends up lower.
	 */
	public final Column id = new Column("_id", 0);

    private final String tableName;
    private String alias;
    private String aliasedName;
    /**
     * Kept in registration order until sortColumns orders it by index.
     */
    private final List<Column> columns = new ArrayList<Column>();

    private String insertSql;
    private String insertOrIgnoreSql;
    private String updateSql;
    private String columnList;
    private String qualifiedColumnList;

    protected Table(String tableName) {
    	this(tableName, null);
    }
    
    protected Table(String tableName, String alias) {
        this.tableName = tableName;
        this.alias = alias;
        this.aliasedName = this.tableName + " AS " + this.alias;
    }

    public String getAliasedName() {
    	return aliasedName;
    }
    
    public String getTableName() {
        return tableName;
    }

	protected void addColumn(Column column) {
        columns.add(column);
    }

    public String getInsertSql() {
        if (insertSql == null) {
            // Skips the first column after sorting, normally _id, so it is not part of the insert.
            // With _id(0), name(1), age(2) on table t this gives INSERT INTO t (name,age) VALUES
            // (?,?); SELECT last_insert_rowid().
            List<Column> cols = columns.subList(1, columns.size());
            List<String> pairs = new ArrayList<String>(cols.size());
            List<String> columnValues = new ArrayList<String>(cols.size());
            for (Column col : cols) {
                pairs.add(col.name);
                columnValues.add("?");
            }
            insertSql = String.format("INSERT INTO %s (%s) VALUES (%s); SELECT last_insert_rowid()",
                    tableName,
                    TextUtils.join(",", pairs),
                    TextUtils.join(",", columnValues));
        }
        return insertSql;
    }
    
    public String getInsertOrIgnoreSql() {
    	if (insertOrIgnoreSql == null) {
    		// Same column list as getInsertSql; only the OR IGNORE conflict clause differs.
    		List<Column> cols = columns.subList(1, columns.size());
    		List<String> pairs = new ArrayList<String>(cols.size());
    		List<String> columnValues = new ArrayList<String>(cols.size());
    		for (Column col : cols) {
    			pairs.add(col.name);
    			columnValues.add("?");
    		}
    		insertOrIgnoreSql = String.format("INSERT OR IGNORE INTO %s (%s) VALUES (%s); SELECT last_insert_rowid()",
    				tableName,
    				TextUtils.join(",", pairs),
    				TextUtils.join(",", columnValues));
    	}
    	return insertOrIgnoreSql;
    }

    public String getUpdateSql()
    {
        if (updateSql == null) {
            // For the same columns this gives UPDATE t SET name=?,age=? WHERE _id=?, with the id
            // placeholder after all the SET placeholders. The WHERE uses id's toString, which is
            // its name.
            List<Column> cols = columns.subList(1, columns.size());
            List<String> pairs = new ArrayList<String>(cols.size());
            for (Column col : cols) {
                pairs.add(col.name + "=?");
            }
            updateSql = String.format("UPDATE %s SET %s WHERE %s=?", tableName,
                    TextUtils.join(",", pairs),
                    id);
        }
        return updateSql;
    }

    /**
     * Includes every column, _id too, e.g. _id,name,age.
     */
    public String getColumnList()
    {
        if (columnList == null) {
            columnList = TextUtils.join(",", columns);
        }
        return columnList;
    }

    /**
     * Uses each column's qualifiedName, which register sets only when the table has an alias.
     */
    public String getQualifiedColumnList() {
        if (qualifiedColumnList == null) {
	    	List<String> qualifiedColumns = new ArrayList<String>(columns.size());
	    	for (Column column : columns)
	    		qualifiedColumns.add(column.qualifiedName);
	    	qualifiedColumnList = TextUtils.join(",", qualifiedColumns);
        }
        return qualifiedColumnList;
    }
    
    protected void sortColumns() {
    	Collections.sort(columns, new TableComparator(this));
    }

    public int getColumnCount()
    {
        return columns.size();
    }

    @Override
    public String toString()
    {
        return getColumnList();
    }
    
    public String getAlias() {
    	return alias;
    }
    
    @SuppressWarnings("rawtypes")
	protected static <T extends Table> void register(T table) {
    	register(table, 0);
    }
    
    /**
     * fieldsStartIndex is added to every registered column's index, _id included, so all positions
     * move together. Fields are matched by exact class, so a Column subclass is not registered.
     * The Column objects are changed in place, so a second call shifts them again and appends them
     * a second time.
     */
    @SuppressWarnings("rawtypes")
	protected static <T extends Table> void register(T table, int fieldsStartIndex) {
    	Field[] fields = table.getClass().getFields();
	    try {
		    for(Field field : fields) {
		    	Object object = field.get(table);
		    	if (object.getClass().equals(Column.class)) {
		    		Column column = (Column)object;
		    		if (table.getAlias() != null)
		    			column.qualifiedName = table.getAlias() + "." + column.name;
		    		column.index += fieldsStartIndex;
		    		table.addColumn(column);
		    	} else if (object.getClass().equals(Column[].class)) {
		    		Column[] columns = (Column[])object;
		    		for(Column column : columns) {
			    		if (table.getAlias() != null)
			    			column.qualifiedName = table.getAlias() + "." + column.name;
			    		column.index += fieldsStartIndex;
		    			table.addColumn(column);
		    		}
		    	}
		    	
		    }
	    	// Sorting after collection makes index, not reflection order, decide column order,
	    	// which the insert and update getters depend on.
	    	table.sortColumns();
	    } catch (Exception e) {
	    	
	    }
    }

    public static class Fields
    {
    }
}
