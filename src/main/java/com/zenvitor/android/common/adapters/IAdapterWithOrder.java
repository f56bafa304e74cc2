/*
 * Interface with no methods, so implementing it adds no behavior.
 */
package com.zenvitor.android.common.adapters;

public interface IAdapterWithOrder {
}
