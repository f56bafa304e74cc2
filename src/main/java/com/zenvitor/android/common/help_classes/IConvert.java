/*
 * Generic interface with two type parameters and no methods.
 */
package com.zenvitor.android.common.help_classes;

public interface IConvert<T, V> {
}
