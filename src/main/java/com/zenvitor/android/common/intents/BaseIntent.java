/*
 * Wraps an Android Intent built from subclass hooks: an explicit intent for getTargetClass with
 * getAction set, or an implicit intent with only the action when no class is given. The second
 * constructor wraps an existing intent.
 */
package com.zenvitor.android.common.intents;

import android.content.Context;
import android.content.Intent;

public abstract class BaseIntent {
    private Intent intent;

    /**
     * Both abstract methods run during construction, before subclass fields are initialized, so
     * they must not depend on those fields.
     */
    public BaseIntent(Context context) {
        if (getTargetClass() != null) {
            intent = new Intent(context, getTargetClass());
            intent.setAction(getAction());
        } else {
            intent = new Intent(getAction());
        }
    }

    public BaseIntent(Intent intent) {
        this.intent = intent;
    }

    protected abstract Class getTargetClass();

    public abstract String getAction();

    protected Intent getIntent() {
        return intent;
    }

    public Intent toIntent() {
        return intent;
    }
}
