/*
 * Base for controllers that fill a HudRootView with phrasebook content. Subclasses supply the
 * content view, fill it in append or replace mode, bind single items, reset it and report whether
 * it is empty. onContentChanged is an optional paging hook that does nothing by default.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;
import com.zenvitor.android.common.entities.phrasebook.EPhraseBookContentOrder;
import com.zenvitor.android.common.ui.controls.HudRootView;

import java.util.List;

public abstract class HudContentController {
    protected HudRootView rootView;

    protected HudContentController(HudRootView rootView){
        this.rootView = rootView;
    }

    public abstract void setContent(boolean append, List<EPhraseBookContentOrder> values);

    public abstract View getContentView();

    public abstract void reset();

    public abstract boolean isEmpty();

    public void onContentChanged(CategoryItemBase item, int selectedIndex, int pageIndex, int totalPages) {}

    public abstract void bindItem(CategoryItemBase item, int posCategory);
}
