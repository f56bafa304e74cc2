/*
 * Abstract base model that fulfils the prototype contract by returning a privately held id.
 */
package com.zenvitor.android.common.models;

public abstract class AdvancedModel implements IModelPrototype {
	private int modelId;
		
	@Override
	public int getModelId(){
		return modelId;
	}
}
