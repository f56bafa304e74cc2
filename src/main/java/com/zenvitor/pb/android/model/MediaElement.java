/*
 * Builds a media entry whose File, Extras and ExtrasBasic fields come from its parameter string.
 * Both constructors create a MembersArray keyed by ElementField with an ElementInitializer, whose
 * init hands the array's Fields to applyParams. applyParams reads the version suffix of the
 * params, parses them into a map, lets loadExtras fill the fields, then blanks params. getFile and
 * getField read the stored values back.
 */
package com.zenvitor.pb.android.model;

import com.zenvitor.android.common.entities.MembersArray;
import com.zenvitor.android.common.entities.MembersArray.IActionInit;
import com.zenvitor.android.common.entities.interfaces.IElementNotifier;
import com.zenvitor.android.common.entities.interfaces.INotifier.NotifierArgs;
import com.zenvitor.pb.android.model.maps.StringMap;
import com.zenvitor.pb.android.model.maps.TextValueMap;
import com.zenvitor.pb.android.model.elements.LinkElement;

import java.util.HashMap;
import java.util.Map;

public abstract class MediaElement extends Entry  implements  IElementNotifier, Described
{
	@Override
	public void notifyListener(Object sender, NotifierArgs args)
	{
		
	}

	private MembersArray<ElementField> fields;

    protected MediaElement(final int owner)
    {
        super(owner);
        fields = new MembersArray<ElementField>(ElementField.class, new ElementInitializer(this));
    }

	protected MediaElement(final int owner, final int index, final int sortIndex, final int category,
			  final int flags, final int version, final String path, final String params,
			  final String subtitle,final String source, final String notes, final int thumbNailId,
			  final int rank, final String description)
	{
		super(owner, index, sortIndex, category, flags, version, path, params, subtitle, source, notes,
				thumbNailId, rank, description);
        fields = new MembersArray<ElementField>(ElementField.class, new ElementInitializer(this));
	}
	
	public LinkElement getFile(){
		return getField(ElementField.File);
	}

	/**
	 * The cast is unchecked: T must match the stored type, or the caller fails with
	 * ClassCastException where it uses the value.
	 */
	protected <T> T getField(ElementField key){
		return (T)fields.get(key);
	}
	
	// Parses the versioned parameter string into the fields, then drops the raw string
	private void applyParams(MembersArray<ElementField>.Fields fields){
		final int version = ParamsParser.defaultParser.getVersionSuffix(getParams());
		setVersion(version);
		// Versions above getSize(), which is 1 for Entry, skip parsing and fill no fields; of the
		// rest only -1 and 1 are accepted, so 0 throws.
		if (version <= getSize()) {
			switch(version){
			case -1:
				// no version header: nothing to parse, the File link stays empty
				loadExtras(new HashMap<String, String>(), fields);
				break;
			case 1:
				final Map<String, String> values = ParamsParser.defaultParser.parse(getParams());
				loadExtras(values, fields);
				break;
			default:
				throw new IllegalArgumentException("parameters version");
				
			}
		}
		clearFields();
	}

    /**
     * File is always set, from the "File" value when present or by LinkElement.create(this)
     * without a value otherwise; Extras and ExtrasBasic are set only when the "Extra" and
     * "ExtrasBasic" keys exist.
     */
    protected void loadExtras(Map<String, String> values, MembersArray<ElementField>.Fields fields){
        LinkElement file = null;
        if (values.containsKey("File"))
            file = LinkElement.create(this, values.get("File") );
        else
            file = LinkElement.create(this);
        fields.set(ElementField.File, file);

        String val;
        val = values.get("Extra");
        if (val != null)
            fields.set(ElementField.Extras, TextValueMap.create(null, val));

        val = values.get("ExtrasBasic");
        if (val != null)
            fields.set(ElementField.ExtrasBasic, StringMap.create(null, val));
    }

	/**
	 * Equality depends only on getIndex, so two elements with the same index are equal whatever
	 * their other fields.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof MediaElement &&  ((MediaElement)obj).getIndex() == getIndex();
	}

	@Override
	public String toString(){
		return getFile().getFullPath();
	}

	static class ElementInitializer implements IActionInit<ElementField> {

	    final MediaElement element;

	    ElementInitializer(MediaElement element){
	        this.element = element;
	    }

	    @Override
	    public void init(MembersArray<ElementField>.Fields fields) {
	        element.applyParams(fields);
	    }
	}
}
