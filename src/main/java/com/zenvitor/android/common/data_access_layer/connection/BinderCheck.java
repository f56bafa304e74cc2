/*
 * Generic abstract class with no members.
 */
package com.zenvitor.android.common.data_access_layer.connection;

public abstract class BinderCheck<T> {
}
