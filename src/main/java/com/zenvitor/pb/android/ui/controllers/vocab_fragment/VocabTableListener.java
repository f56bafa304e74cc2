/*
 * Turns table selections into loads: a list entry triggers loading of its vocabs, and the
 * recordings image entry switches the panel to user records.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import android.view.View;

import com.zenvitor.android.common.entities.vocabs.VocabList;
import com.zenvitor.android.common.help_classes.TableListEntry;
import com.zenvitor.android.common.ui.controls.ControlTableList.IControlTableListListener;

class VocabTableListener implements IControlTableListListener
{
    final VocabListController controller;

    VocabTableListener(VocabListController controller) {
        this.controller = controller;
    }

    @Override
    public void onEntrySelected(TableListEntry tableListEntry) {
        controller.setProgressVisible(false);
        controller.panel.onEvent(0, tableListEntry);
        // A null entry stops after panel.onEvent. The name and id are stored before loading so
        // VocabLoadListener can drop results of a list chosen earlier.
        if(tableListEntry != null) {
            VocabList oList = (VocabList)tableListEntry.getValue();
            if(controller.progressMain.getVisibility() != View.VISIBLE)
                controller.panel.getListPanel().setLoading(true);
            controller.selectedListName = oList.getTitle();
            controller.selectedListId = oList.getId();
            final String vocabName = controller.selectedListName;
            controller.vocabSource.loadVocab(oList.getTitle(), new VocabLoadListener(this, vocabName));
        }
    }

    @Override
    public void onImageEntrySelected(TableListEntry tableListEntry) {
        // Only the recordings entry, id -11, is handled.
        if(tableListEntry.getId() == -11) {
            controller.selectedListId = tableListEntry.getId();
            controller.panel.onEvent(2, null);
            controller.showUserRecords();
        }
    }
}
