/*
 * Marker element for game items that reads a question type, a title and two title flags from a
 * level-1 parameter string. It is built through init, which loads the string before the owner is
 * attached.
 */
package com.zenvitor.pb.android.model.elements;

import com.zenvitor.android.common.entities.interfaces.INotifier;
import com.zenvitor.pb.android.model.QuestionState;
import com.zenvitor.pb.android.model.markers.GameMarker;

import java.util.Map;

public class ChoiceElement extends ElementBase implements GameMarker {
    public static ChoiceElement create(INotifier owner, String strParams){
        return init(new ChoiceElement(), owner, strParams);
    }

    private String title;
    private boolean asTitle;
    private boolean isTitleForAll;
    private QuestionState type;

    @Override
    protected void readValues(Map<String, String> pairs, int level) {
        super.readValues(pairs, level);
        // Only case 1 reads fields. ElementBase.parse already drops levels above getMaxLevel, and
        // a level below 1 reaches this switch but matches no case.
        switch(level){
            case 1:
                // QuestionState is an enum, so ValueParser sends "Type" through EnumConverter,
                // which expects a number rather than a constant name.
                type = getValue(pairs, "Type", QuestionState.CORRECT_ANSWER, QuestionState.class);
                title = getValue(pairs, "Title", "", String.class);
                asTitle = getValue(pairs, "AsTitle", false, Boolean.class);
                isTitleForAll = getValue(pairs, "IsTitleForAll", false, Boolean.class);
                break;
        }
    }

    @Override
    protected void reset() {
        super.reset();
        // Only the type is set here, to the same value used when the "Type" key is absent.
        type = QuestionState.CORRECT_ANSWER;
    }

}
