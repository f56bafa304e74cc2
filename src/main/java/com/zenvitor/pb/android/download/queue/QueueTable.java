/*
 * Lists the queue table's columns, each with a fixed index from 1 to 9, and registers the table
 * with the Table base through create. The same index serves as the cursor position in EntryBuilder
 * and as the placeholder number in the binders. Changing an index therefore moves both.
 */
package com.zenvitor.pb.android.download.queue;

import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.android.common.data_access_layer.providers.Table;

public class QueueTable extends Table {

    public Column stateColumn = new Column("state", 1);
    public Column productColumn = new Column("product", 2);
    public Column schemeColumn = new Column("scheme", 3);
    public Column fileTokenColumn = new Column("file_token", 4);
    public Column lengthColumn = new Column("length", 5);
    public Column positionColumn = new Column("position", 6);
    public Column offsetColumn = new Column("offset", 7);
    public Column timeStampColumn = new Column("time_stamp", 8);
    public Column headerColumn = new Column("header", 9);

    /**
     * Private, so create is the only way to build one, and registration can't be skipped.
     */
    private QueueTable(String tableName) {
        super(tableName);
    }

    /**
     * Call register only after construction, so the column fields are already assigned when the
     * table reads them.
     */
    static QueueTable create(String tableName) {
        QueueTable table = new QueueTable(tableName);
        register(table);
        return table;
    }
}
