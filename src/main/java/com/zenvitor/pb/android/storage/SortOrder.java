/*
 * Lists four sort choices as plain constants with no fields or methods.
 */
package com.zenvitor.pb.android.storage;

public enum SortOrder {
    NONE, BY_SORT_KEY, BY_NAME, BY_PARENT_ID_and_SORT_KEY
}
