/*
 * Base view controller bound to a model of type T. getView inflates layoutId once, then runs
 * initViews and initListeners, and returns the same view afterwards. bind calls onModelDetached
 * with the previous model before onModelAttached with the new one, so the detach hook receives
 * null on the first bind. Subclasses must set context and layoutId before the first getView call.
 */
package com.zenvitor.android.common.controllers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvitor.android.common.models.IModelPrototype;

public abstract class ControllerAdvanced <T extends IModelPrototype> implements IControllerPrototype {
	
	protected int position;
	protected T model;
	protected Context context;
	protected View view;
	protected LayoutInflater inflater;
	
	@Override
	public View getView() {
		if(view == null) {
	        inflater = LayoutInflater.from(context);
	        // Inflated with no parent, so the view is not attached to any container here.
	        view = inflater.inflate(layoutId, null);
	        initViews();
	        initListeners();
		}
		return view;
	}
	
    protected void initViews(){}
    protected void initListeners(){}
    protected void onModelAttached(T model){}
    protected void onModelDetached(T model){}
    
    @Override
    public void bind(IModelPrototype model, int position) {
    	onModelDetached(this.model);
    	// Unchecked cast: the model is stored as T without a type check.
    	this.model = (T)model;
    	this.position = position;
    	onModelAttached((T)model);
    }
	
	protected int layoutId;
}
