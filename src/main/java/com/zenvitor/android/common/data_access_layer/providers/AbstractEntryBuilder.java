/*
 * Empty base class for IEntryBuilder implementations, adding no behavior.
 */
package com.zenvitor.android.common.data_access_layer.providers;

public abstract class AbstractEntryBuilder<T> implements IEntryBuilder<T>
{
}
