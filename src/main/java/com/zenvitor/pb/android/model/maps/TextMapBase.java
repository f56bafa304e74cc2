/*
 * Base for maps parsed with a ParamsParser built on ':' and '?' into a shared HashMap of entries.
 * parse stores the version level and calls applyLevel only when that level is at most getMaxLevel.
 * Both applyLevel and reset do nothing here, so null or empty input leaves entries empty.
 */
package com.zenvitor.pb.android.model.maps;

import com.zenvitor.pb.android.model.ParamsParser;
import com.zenvitor.pb.android.model.elements.NotifiableElement;

import java.util.HashMap;
import java.util.Map;

public abstract class TextMapBase<T> extends NotifiableElement {
    private final static ParamsParser pairSeparators = new ParamsParser(":", "?");
    protected final Map<String, T> entries = new HashMap<String, T>();

    protected TextMapBase() { }

    public int getMaxLevel(){
        return 1;
    }

    @Override
    protected ParamsParser getSeparators(){
        return pairSeparators;
    }

    @Override
    protected void parse(String params){
        setLevel(getSeparators().getVersionSuffix(params));
        if (getLevel() <= getMaxLevel())
            applyLevel(getSeparators().parse(params), getLevel());
    }

    protected void applyLevel(Map<String, String> pairs, int level) { }

    @Override
    protected void reset() { }
}
