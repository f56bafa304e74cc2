/*
 * Holds a file link read from a parameter string parsed with a ParamsParser built on '$' and '|':
 * a path, an own flag and a tag. Owned paths are resolved against the owner's element key, so
 * getFullPath depends on the notifier. The shared empty instance supplies the defaults for parse
 * and the values for reset.
 */
package com.zenvitor.pb.android.model.elements;

import android.text.TextUtils;

import com.zenvitor.android.common.entities.interfaces.IElementNotifier;
import com.zenvitor.pb.android.model.ParamsParser;

import java.io.File;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;

public class LinkElement extends NotifiableElement {
    private final static ParamsParser seporators = new ParamsParser("$", "|");
    /**
     * Empty path, own set, empty tag. parse and reset read their defaults from this instance, so
     * changing it changes them.
     */
    public final static LinkElement empty = new LinkElement("", true);

    private String path;
    private boolean own;
    private String tag;

    private LinkElement(String path, boolean own) {
        this.path = path;
        this.own = own;
        this.tag = "";
    }

    public LinkElement() {
    }

    public static LinkElement create(IElementNotifier owner, String strParams){
        return init(new LinkElement(), owner, strParams);
    }

    public static LinkElement create(IElementNotifier owner){
        return create(owner, "");
    }

    public String getFileName(){
        // Null or empty path gives ""; otherwise only the last segment, e.g. "a/b/c.mp3" gives
        // "c.mp3".
        return !TextUtils.isEmpty(path) ? FilenameUtils.getName(path) : "";
    }

    public String getFullPath(){
        // For an owned link with element key "/data/x" and path "img.png" this gives
        // "/data/x/img.png". A notifier that is not an IElementNotifier throws ClassCastException,
        // and no notifier throws NullPointerException.
        return own ? new File(((IElementNotifier)getNotifier()).getElementKey(), path).getAbsolutePath() : path;
    }

    public boolean isOwn() {
        return own;
    }

    public String getTag() {
        return tag;
    }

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
        // A level above getMaxLevel keeps the current values unchanged; a level below 1 passes
        // this check but matches no case.
        if(getMaxLevel() >= level){
            Map<String, String> values = getSeparators().parse(strParams);
            switch(level){
                case 1:
                    path = ParamsParser.unescape(getValue(values, "Path", empty.path, String.class));
                    own = getValue(values, "Own", empty.isOwn(), Boolean.class);
                    tag = getValue(values, "Tag", empty.getTag(), String.class);
                    break;
            }
        }
    }

    @Override
    protected void reset(){
        // reset notifies a change, but during init it runs before setNotifier, so nothing is
        // delivered then.
        copyFrom(empty);
    }

    public void copyFrom(LinkElement other){
        copyFrom(other, true);
    }

    /**
     * Package-level variant that can skip notification; a null source is ignored with no change
     * and no notification.
     */
    void copyFrom(LinkElement other, boolean notifyChange){
        if(other != null){
            path = other.path;
            own = other.isOwn();
            tag = other.getTag();
            if(notifyChange)
                notifyChanged();
        }
    }
}
