/*
 * Shows one user's profile, whose id comes from the "Id" extra of the launching Intent; with no
 * usable id the activity finishes before any layout is set. On each resume it installs the preview
 * fragment with the cached profile and userIdEntry, which are both null before the first load. It
 * then starts a PreviewLoadTask, which fills those fields and pushes them into the fragment.
 * Events from the fragment and the Back key either close the activity or launch the app.
 */
package com.zenvitor.pb.android.ui.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;

import com.zenvitor.android.common.help_classes.IEventListener;
import com.zenvitor.android.common.ui.custom.IFullScreenProgress;
import com.zenvitor.android.common.ui.interfaces.IFragmentBaseExtended;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.UserProfile;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.LoadCentralTask;
import com.zenvitor.pb.android.help_classes.ValueList;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.ThreadPools;
import com.zenvitor.pb.android.servers.central.UserIdEntry;
import com.zenvitor.pb.android.ui.custom.FullScreenProgressDialog;
import com.zenvitor.pb.android.ui.facade.PreviewProfileFragment;

public class ActivityPreviewProfile extends ActivityBase implements IEventListener {
	/**
	 * These three fields are shared with PreviewLoadTask, which reads profileId and writes profile
	 * and userIdEntry.
	 */
	String profileId;
	UserProfile profile;
	UserIdEntry userIdEntry;
	
	/**
	 * Its name is the fragment tag, so it also tells showPage which fragment was on screen before.
	 */
	private PreviewPage currentPage = PreviewPage.PREVIEW_PROFILE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// A null extras bundle throws here; the exception is logged and profileId stays null,
			// so the check below finishes the activity.
			String id = getIntent().getExtras().getString("Id");
			if (!TextUtils.isEmpty(id))
				profileId = id;
		} catch (Exception e) {
			AppLogger.logException(e);
		}
		
		if (TextUtils.isEmpty(profileId))
			finish();
		else
			setContentView(R.layout.activity_previewprofile);
	}
	
	@Override
	protected IFullScreenProgress createProgress() {
		// Created once and reused; PreviewKeyDownListener reads this same field to see how long
		// progress has been showing.
		if (progress == null)
			progress = new FullScreenProgressDialog(this, new PreviewKeyDownListener(this));
		
		return progress;
	}

	/** 
	 * Progress
	 */
	IFullScreenProgress progress;
	
	/**
	 * Non-null while a load is running, which stops loadProfile from starting a second one;
	 * PreviewLoadTask sets it back to null when it finishes.
	 */
	LoadCentralTask loadTask;

	/**
	 * Metody pracy z użytkownikiem
	 */
	private void loadProfile() {
		if (loadTask == null) {
			// The blocking progress shows only when no profile is cached yet; on later resumes the
			// old data stays visible while it reloads quietly.
			boolean indefinite = profile == null;
			if (indefinite)
				showProgress(indefinite);
			
			loadTask = new PreviewLoadTask(this);
			loadTask.executeOnExecutor(ThreadPools.workerPool, new ValueList(profileId));
		}
	}
	
	/**
	 * Metody obsłgi klawiatury
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back closes the activity instead of the default handling, and returning true consumes
		// the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
			result = true;
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Before the first load completes, both members of the pair are null.
		showPage(currentPage, new Pair<UserProfile, UserIdEntry>(profile, userIdEntry));
		loadProfile();
	}
	
	/**
	 * Used by PreviewLoadTask to find the fragment that should receive the loaded data.
	 */
	final Fragment getCurrentFragment() {
		return getFragmentManager().findFragmentByTag(currentPage.toString());
	}
	
	/**
	 * Strony
	 */
	private void showPage(PreviewPage page, Object data) {
		// Reuses the fragment already tagged with the page name, or creates one; it moves the
		// event listener from the previous fragment to the new one, passes the data, and then puts
		// it into content_frame.
		FragmentManager fragmentManager = getFragmentManager();
		Fragment currentFragment = fragmentManager.findFragmentByTag(page.toString());
		Fragment previousFragment = null;
		
		if (currentPage != null)
			previousFragment = fragmentManager.findFragmentByTag(currentPage.toString());
		
		if (currentFragment == null)
			currentFragment = createFragment(page);

		if ((previousFragment != null) && (previousFragment instanceof IFragmentBaseExtended))
			((IFragmentBaseExtended)previousFragment).addEventListener(null);
		
		if (currentFragment instanceof IFragmentBaseExtended) {
			IFragmentBaseExtended fragmentExt = (IFragmentBaseExtended)currentFragment;
			fragmentExt.addEventListener(this);
			fragmentExt.setData(data);
		}
		
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content_frame, currentFragment, page.toString());
		fragmentTransaction.attach(currentFragment);
		fragmentTransaction.commit();
		currentPage = page;
	}
	
	/**
	 * Only PREVIEW_PROFILE has a case; any other page would return null.
	 */
	private Fragment createFragment(PreviewPage page) {
		Fragment f = null;
		switch (page) {
		case PREVIEW_PROFILE:
			f = new PreviewProfileFragment();
			break;
		}
		return f;
	}

	/**
	 * IEventListener
	 */
	@Override
	public void onEvent(Object sender, int event, Object data) {
		if (sender instanceof PreviewProfileFragment) {
			// Event 0 closes the activity, event 1 launches the app only if it is not already
			// running, and other events are ignored.
			if (event == 0)
				close();
			else if (event == 1) {
				if (!AppHelper.isRunning())
					AppHelper.launch();
			}
		} 
	}
	
	private void close() {
		finish();
	}
}
