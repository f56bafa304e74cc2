/*
 * ElementBase with no extra fields; PhraseCardFactory uses it for every item type other than GAME.
 */
package com.zenvitor.pb.android.model.elements;

import com.zenvitor.android.common.entities.interfaces.INotifier;

public class SimpleElement extends ElementBase{
    public static SimpleElement create(INotifier owner, String strParams){
        return init(new SimpleElement(), owner, strParams);
    }

}
