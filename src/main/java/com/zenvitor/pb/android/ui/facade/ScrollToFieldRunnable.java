/*
 * Posted by EmailFragment once the keyboard appears, it scrolls the locked scroll view so the next
 * button's bottom edge fits inside it.
 */
package com.zenvitor.pb.android.ui.facade;

import com.zenvitor.android.common.help_classes.ViewHelper;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;

class ScrollToFieldRunnable implements Runnable {
    final EmailFragment owner;

    ScrollToFieldRunnable(EmailFragment owner){
        this.owner = owner;
    }

    // Scrolls so that the next button stays visible above the keyboard
    @Override
    public void run() {
        if(owner.getView() == null || !owner.emailField.hasFocus())
            return;
        // Example: a scroll view 800 px high, a button bottom at 900 px on screen and a 50 px
        // status bar give 800 − 850 = −50, so the view scrolls to y 50.
        int offset = owner.scrollView.getHeight() - (ViewHelper.getScreenRect(owner.nextButton).bottom - AppHelper.getContext().getResources().getDimensionPixelSize(R.dimen.status_bar_height));
        if(offset < 0){
            int scroll = Math.abs(offset);
            owner.scrollView.scrollTo(0, scroll);
        }
    }
}
