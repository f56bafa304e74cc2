/*
 * Holds the fields shared by every model: owner, index, count, description, state and a dirty
 * flag. The full constructor routes the state through setState, so a stored state never carries
 * the dirty bit.
 */
package com.zenvitor.pb.android.model;

public abstract class BaseModel
{
    protected final int MAX_SIZE = 1024 * 1024;
    private int index, count,owner;
    protected int state;
    private String description = "";
    private boolean dirty;
    protected BaseModel(final int owner)
    {
        this.owner = owner;
    }

    protected BaseModel(final int owner, final int index, final int count, final int state,
                        final String description)
    {
        this.owner = owner;
        this.index = index;
        this.count = count;
        this.description = description == null ? "" : description;
        setState(state);
    }

    public int getIndex()
    {
        return index;
    }

    /**
     * The row id, which the readers pass as the index.
     */
    public int getId()
    {
        return index;
    }

    public int getCount()
    {
        return count;
    }

    public void setDescription(String description)
    {
        this.description = description == null ? "" : description;
    }

    public void setDirty(boolean value)
    {
        dirty = value;
    }

    // The MAX_SIZE bit of the incoming state marks the model as dirty and is stripped off
    public void setState(int value)
    {
        // Negative input becomes 0, and with bit 1 << 20 (MAX_SIZE) set the model is marked dirty
        // and that bit is cleared, so 1048579 stores 3. Without the bit, dirty keeps its value and
        // is never reset here.
        value = value < 0 ? 0 : value;
        final boolean isDirty = ((value & MAX_SIZE) == MAX_SIZE);
        if (isDirty)
        {
            setDirty(true);
            value = value & ~MAX_SIZE;
        }
        this.state = value;
    }

}
