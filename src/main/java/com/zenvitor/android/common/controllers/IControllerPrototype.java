/*
 * Contract for a controller that supplies a View, reports its parent controller and binds a model
 * at a list position.
 */
package com.zenvitor.android.common.controllers;

import android.view.View;

import com.zenvitor.android.common.models.IModelPrototype;

public interface IControllerPrototype {
	public View getView();
	public IControllerPrototype getParentController();
	public void bind(IModelPrototype model, int position);
}
