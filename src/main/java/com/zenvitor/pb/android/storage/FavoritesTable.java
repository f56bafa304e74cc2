/*
 * Declares the TFavorites schema: seven columns with indices 1 to 7. FavoriteEntryBuilder reads
 * these indices as cursor positions, and FavoriteInsertBinder uses them as statement parameter
 * positions. Tables are built only through create, which registers them.
 */
package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.android.common.data_access_layer.providers.Table;

//таблица для избранного пользователя
public class FavoritesTable extends Table {
    public Column userId = new Column("user_id", 1);
    public Column phrasebook = new Column("phrasebook", 2);
    public Column phrase = new Column("phrase", 3);
    public Column category = new Column("category", 4);
    public Column useCount = new Column("use_count", 5);
    public Column date = new Column("date", 6);
    public Column data = new Column("data", 7);

    private FavoritesTable(String name) {
        super(name);
    }

    static FavoritesTable create(String name) {
        FavoritesTable table = new FavoritesTable(name);
        register(table);
        return table;
    }
}
