package com.zenvitor.pb.android.storage;

/**
 * The link table shared by the set queries of a product database.
 */
final class LinkTableDefs {
    /**
     * Created once when the class loads; every set query shares this instance.
     */
    static final LinkTable linkTable = LinkTable.create("TLinks", "tl");

    private LinkTableDefs() {
    }
}
