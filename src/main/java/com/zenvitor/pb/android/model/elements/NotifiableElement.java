/*
 * Base for elements built from a parameter string that report changes to an owner INotifier. load
 * picks reset for null or empty input and parse otherwise. Subclasses supply parse, separators and
 * reset, and read typed values through getValue, which delegates to ValueParser. init loads before
 * it sets the notifier, so changes raised while loading reach no listener.
 */
package com.zenvitor.pb.android.model.elements;

import com.zenvitor.android.common.entities.interfaces.INotifier;
import com.zenvitor.android.common.entities.interfaces.INotifier.NotifierArgs;
import com.zenvitor.pb.android.model.ParamsParser;

import java.util.Map;

public abstract class NotifiableElement {
    private static boolean enabled = true;
    private INotifier notifier;
    private int level = 1;
    private boolean notifying = true;

    protected NotifiableElement() {
        this.notifier = null;
    }

    public boolean isNotifying(){
        return notifying;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public INotifier getNotifier() {
        return notifier;
    }

    public void setNotifier(INotifier notifier) {
        this.notifier = notifier;
    }

    protected void load(String strParams){
        String clear = strParams;
        if(clear == null || clear.isEmpty())
            reset();
        else
            parse(clear);
    }

    protected void notifyChanged(){
        notify(NotifierArgs.EMPTY);
    }

    /**
     * Delivers nothing while no notifier is set or notifying is false.
     */
    protected void notify(NotifierArgs args){
        if(notifier != null && isNotifying())
            notifier.notifyListener(this, args);
    }

    protected abstract void parse(String strParams);
    protected abstract ParamsParser getSeparators();
    protected abstract void reset();

    protected <T> T getValue(Map<String, String> pairs, String name, T defValue, Class<T> type){
        if(pairs == null)
            throw new NullPointerException("pairs");
        // A missing key yields the default, but a present key with a malformed value throws from
        // its converter rather than falling back.
        return pairs.containsKey(name) ? (T)ValueParser.<T>parse(pairs.get(name), type) : defValue;
    }

    protected static <T extends NotifiableElement> T init(T object, INotifier owner, String strParams){
        object.load(strParams);
        object.setNotifier(owner);
        return object;
    }
}
