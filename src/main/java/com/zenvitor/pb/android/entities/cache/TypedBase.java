/*
 * Generic base with no members whose second type parameter must extend the first, which is a
 * BaseModel.
 */
package com.zenvitor.pb.android.entities.cache;

import com.zenvitor.pb.android.model.BaseModel;

public abstract class TypedBase<T extends BaseModel, V extends T> {
}
