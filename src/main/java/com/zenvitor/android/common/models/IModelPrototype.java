/*
 * Contract for models that report an integer model id.
 */
package com.zenvitor.android.common.models;

public interface IModelPrototype {
	int getModelId();
}
