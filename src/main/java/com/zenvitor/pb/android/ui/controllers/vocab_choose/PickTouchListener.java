/*
 * Gives the pick button a pressed look and turns a finished touch into a click: down shows the
 * white icon on a green background, up restores the normal look and calls performClick, and cancel
 * restores it without clicking.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import android.view.MotionEvent;
import android.view.View;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.pbapp.es.R;

class PickTouchListener implements View.OnTouchListener {
    final VocabItemView owner;

    PickTouchListener(VocabItemView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.pickButton.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_free_chat_pick));
            owner.pickButton.setBackgroundResource(R.drawable.btn_chat_white);
            owner.pickButton.performClick();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.pickButton.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_free_chat_pick_white));
            owner.pickButton.setBackgroundResource(R.drawable.btn_chat_green);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            owner.pickButton.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_free_chat_pick));
            owner.pickButton.setBackgroundResource(R.drawable.btn_chat_white);
        }
        // Returning true consumes every event, so the view's own click handling never runs and
        // performClick on up is the only click source; it reaches VocabItemView.onClick.
        return true;
    }
}
