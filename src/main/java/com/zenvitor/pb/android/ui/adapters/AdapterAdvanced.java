/*
 * Feeds a list of models into an Android list view, picking each row's controller from a map keyed
 * by the model's id. getItemViewType reports that id as the row type and getViewTypeCount reports
 * the map's size, so the list recycles rows only between models with the same id. getView builds a
 * controller through the mapped prototype's getParentController, stores it as the row view's tag,
 * and binds the model on every call, new or recycled.
 */
package com.zenvitor.pb.android.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvitor.android.common.adapters.IAdapterWithOrder;
import com.zenvitor.android.common.controllers.IControllerPrototype;
import com.zenvitor.android.common.models.IModelPrototype;
import com.zenvitor.pb.android.logging.AppLogger;

import java.util.List;
import java.util.Map;

public class AdapterAdvanced extends BaseAdapter implements IAdapterWithOrder {

	private List<IModelPrototype> models;
	private Map<Integer, IControllerPrototype> controllerMap;
		
	public AdapterAdvanced(List<IModelPrototype> models, Map<Integer, IControllerPrototype> controllerMap) {
		super();
		this.models = models;
		this.controllerMap = controllerMap;
	}

	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	@Override
	public int getCount() {
		return models.size();
	}
	
	public IModelPrototype getModel(int position) {
		 // Positions at or past the end give null instead of throwing; negative positions still
		 // reach List.get.
		 return models.size() > position ? models.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		IModelPrototype model = getModel(position);
		return model.getModelId();
	}
	
	@Override
	public int getViewTypeCount() {
		return controllerMap.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IControllerPrototype ctrlView = null;
		IModelPrototype model = getModel(position);
		
		if (convertView == null) {
		   try {
			   ctrlView = controllerMap.get(model.getModelId()).getParentController();
		   } catch (Exception e){
			   AppLogger.logException(e);
		   }
	
		   convertView = ctrlView.getView();
		   convertView.setTag(ctrlView);
		} else {
			// A recycled row already carries, as its tag, the controller set when the row was
			// first built, so only bind runs again.
			ctrlView = (IControllerPrototype) convertView.getTag();
		}
			
		ctrlView.bind(model, position);		   		
		return convertView;
	}
}
