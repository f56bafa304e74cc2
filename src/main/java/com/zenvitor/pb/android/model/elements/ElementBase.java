/*
 * Base for marker elements parsed with a ParamsParser built on ':' and '|'. parse stores the
 * version level and calls readValues only when that level is at most getMaxLevel. Subclasses
 * override readValues and reset; both do nothing here.
 */
package com.zenvitor.pb.android.model.elements;

import com.zenvitor.pb.android.model.ParamsParser;
import com.zenvitor.pb.android.model.markers.Marker;

import java.util.Map;

public abstract class ElementBase extends NotifiableElement implements Marker {
    private final static ParamsParser seporators = new ParamsParser(":", "|");

    public int getMaxLevel(){
        return 1;
    }

    @Override
    protected ParamsParser getSeparators(){
        return seporators;
    }

    @Override
    protected void parse(String strParams){
        int level = getSeparators().getVersionSuffix(strParams);
        setLevel(level);
        if(level <= getMaxLevel())
            readValues(getSeparators().parse(strParams), level);
    }

    protected void readValues(Map<String, String> pairs, int level) {
    }

    @Override
    protected void reset(){
    }
}
