/*
 * Picks the marker element for an item type: GAME gets a ChoiceElement and every other type a
 * SimpleElement. Both are built from the same owner and parameter string.
 */
package com.zenvitor.pb.android.model.elements;

import com.zenvitor.android.common.entities.interfaces.INotifier;
import com.zenvitor.pb.android.model.ItemType;
import com.zenvitor.pb.android.model.markers.Marker;

public class PhraseCardFactory {
    public static Marker create(INotifier owner, String strParams, ItemType pbType){
        ElementBase element = null;

        switch (pbType){
            case GAME:
                element = ChoiceElement.create(owner, strParams);
                break;
            default:
                element = SimpleElement.create(owner, strParams);
        }
        return element;
    }
}
