/*
 * Counts how often show is called and, on some counts, offers a dialog to download the audio pack.
 * The product is loaded in the background at construction, and the count is read from and written
 * back to the session store. A product that needs no action resets the count. Each call with a
 * callback ends with that callback, either at once or from the dialog's click or dismiss listener.
 */
package com.zenvitor.pb.android.help_classes;

import android.app.Activity;
import android.text.TextUtils;

import com.zenvitor.android.common.entities.products.IProduct;
import com.zenvitor.android.common.installation.EProductAction;
import com.zenvitor.android.common.ui.dialogs.Dialogs;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.servers.ThreadPools;

public class ProductDownloadPrompt {
	
    final private String productCode;
	/**
	 * Null until the background load finishes, and it stays null if no product was found; show
	 * treats null as not yet known and keeps counting.
	 */
	IProduct product;
    private int promptCount;
    boolean dialogShowing;
    
    public ProductDownloadPrompt() {
        productCode = AppSession.getAppCore().getProduct();
        promptCount = AppConfig.DEFAULT.getSessionStore().getProductNotifyCounter();
        loadProduct();
    }

    private void loadProduct() {
        if (!TextUtils.isEmpty(productCode))
            new ProductLoadTask(this).executeOnExecutor(ThreadPools.workerPool, productCode);
    }

    public void show(PromptCallback cb) {
        if (cb == null)
            return;
                
        // A missing product code, or a loaded product whose action is NONE and whose type is above
        // zero, skips the prompt and resets the stored count to zero.
        if (TextUtils.isEmpty(productCode) || (product != null && product.getAction().getAction() == EProductAction.NONE && product.getType() > 0)) {
            if (promptCount != 0) {
                promptCount = 0;
                AppConfig.DEFAULT.getSessionStore().setProductNotifyCounter(promptCount);
            }
            cb.onPromptResult(true);
            return; 
        }
        promptCount++;
        AppConfig.DEFAULT.getSessionStore().setProductNotifyCounter(promptCount);
        if (isMilestone(promptCount)) {
            final Activity activity = AppHelper.getCurrentActivity();
            // If no activity is current when the count hits a milestone, no dialog is shown and
            // the callback gets true.
            if (activity != null) {
                dialogShowing = true;
                Dialogs
                    .showDialog(activity, 
                            null, 
                            AppHelper.getString(R.string.did_you_know_you_could_use_this_full_phrasebook_while_offline),
                            AppHelper.getString(R.string.ok),
                            null,
                            null,
                            null,
                            AppHelper.getString(R.string.download_audio_pack),
                            new DownloadClickListener(this, cb, activity))
                    .setOnDismissListener(new DismissListener(this, cb));
                return;
            }
        }
        cb.onPromptResult(true);
    }

    // true for powers of two starting at 16
    private boolean isMilestone(int i) {
        // For example, counts 16, 32 and 64 pass, while 8 and 24 do not.
        return i >= 16 && Math.log(i)/Math.log(2) % 1 == 0;
    }
    
}
