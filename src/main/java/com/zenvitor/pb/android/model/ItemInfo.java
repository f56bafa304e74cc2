/*
 * Adds category, path, params, source and notes to the base model and passes rank on as the base
 * count. The version stays 1 until setVersion changes it, and clearFields blanks only params,
 * which MediaElement does once it has parsed them.
 */
package com.zenvitor.pb.android.model;

public abstract class ItemInfo extends BaseModel
{
    private int version = 1, category;
    private String path, params,  source, notes;

    protected ItemInfo(final int owner){
        super(owner);
    }

    protected ItemInfo(final int owner, final int index, final int category,final int state,
                       final String path, final String params,
                       final String source, final String notes, final int rank, final String description)
    {
        super(owner, index, rank, state, description);
        this.category = category;
        this.path = path;
        this.params = params;
        this.source  = source;
        this.notes = notes;
    }

	public String getPath(){
		return path;
	}

    protected void setVersion(final int version)
    {
        this.version = version;
    }

    protected void clearFields(){
        params = "";
    }

    protected String getParams() {
        return params;
    }
}
