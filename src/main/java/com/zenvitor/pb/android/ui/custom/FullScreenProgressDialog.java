/*
 * Shows a full-screen dialog over an activity on setVisible(true) and records when it appeared.
 * Hiding is deferred by posting DismissDialogRunnable to a lazily created Handler. A show that
 * arrives before that task runs cancels it, so the same dialog stays up.
 */
package com.zenvitor.pb.android.ui.custom;

import android.app.Activity;
import android.os.Handler;

import com.zenvitor.android.common.ui.custom.IFullScreenProgress;
import com.zenvitor.android.common.ui.dialogs.DialogContainer;
import com.zenvitor.android.common.ui.dialogs.DialogExtended;
import com.zenvitor.android.common.ui.dialogs.Dialogs;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.logging.AppLogger;

public class FullScreenProgressDialog implements IFullScreenProgress {
	/**
	 * Show time in milliseconds, or 0 while no dialog is shown.
	 */
	long shownAt;
	private Runnable dismissTask;
	private Handler handler;
	private Activity activity;
	DialogContainer dialog;
	private DialogExtended.IOnKeyDownListener keyListener;
	private int themeRes = R.style.dialogBackWhiteTransparency;

	public FullScreenProgressDialog(Activity activity) {
		this.activity = activity;
	}
	
	public FullScreenProgressDialog(Activity activity, DialogExtended.IOnKeyDownListener keyListener) {
		this.activity = activity;
		this.keyListener = keyListener;
	}
	
	public Handler getHandler() {
		if (handler == null)
			handler = new Handler();
		return handler;
	}
	
	public Runnable getDismissTask() {
		if (dismissTask == null)
			dismissTask = new DismissDialogRunnable(this);
		return dismissTask;
	}

	@Override
	public long getElapsedTime() {
		return shownAt > 0 ? System.currentTimeMillis() - shownAt : 0;
	}

	@Override
	public void setVisible(boolean show) {
		try {
			if (show) {
				// A pending dismiss can exist only once the handler has been created, so there is
				// nothing to cancel before that.
				if (handler != null)
					getHandler().removeCallbacks(getDismissTask());
				// At most one dialog exists; repeated show calls keep the current dialog and its
				// original timestamp.
				if (dialog == null && activity != null) {
					shownAt = System.currentTimeMillis();
					dialog = Dialogs.showFullScreen(activity, themeRes, keyListener);
					dialog.setOnDismissListener(new DialogDismissListener(this));
				}
			} else if (dialog != null)
				getHandler().postDelayed(getDismissTask(), 1);
		}catch (Exception ex) {
			AppLogger.logException(ex);
		}
	}

}
