/*
 * Background load for the profile preview; onPostExecute hands the result to onUsersLoaded. That
 * method reads only the first response, stores the matching dynamic entry and user profile on the
 * activity, and pushes them to the visible preview fragment. It finishes the activity when there
 * is no response or no profile. It always hides the progress and clears activity.loadTask, so the
 * next resume can load again.
 */
package com.zenvitor.pb.android.ui.activities;

import android.app.Fragment;
import android.util.Pair;

import com.zenvitor.android.common.servers.central.IUser;
import com.zenvitor.pb.android.authorize.UserProfile;
import com.zenvitor.pb.android.help_classes.LoadCentralTask;
import com.zenvitor.pb.android.servers.central.UserIdEntry;
import com.zenvitor.pb.android.servers.central.UsersResponse;
import com.zenvitor.pb.android.ui.facade.PreviewProfileFragment;
import com.zenvitor.pb.android.logging.AppLogger;

import java.util.List;

class PreviewLoadTask extends LoadCentralTask {
	final ActivityPreviewProfile activity;
	
	PreviewLoadTask(ActivityPreviewProfile act) {
		activity = act;
	}
	
	@Override
	protected void onPostExecute(List<UsersResponse> result) {
		onUsersLoaded(result);
	}
	
	protected void onUsersLoaded(List<UsersResponse> list) {
		super.onPostExecute(list);
		if (list != null && list.size() > 0) {
			UsersResponse resp = list.get(0);
			for (UserIdEntry entry : resp.getDynamicData()) {
				// Exact string match on the id; the first matching entry wins and the rest are
				// skipped.
				if (entry.getUserId().compareTo(activity.profileId) == 0) {
					activity.userIdEntry = entry;
					break;
				}
			}
			
			try {
				// The user map is keyed by profile id; a failed lookup or cast is logged and
				// leaves any previously loaded profile in place.
				IUser user = (IUser)resp.getUsers().get(activity.profileId);
				if (user != null)
					activity.profile = new UserProfile(user);
			} catch (Exception e) {
				AppLogger.logException(e);
			}
			
			// With a profile but no matching entry, the activity stays open but the fragment is
			// not updated; with no profile at all, it finishes.
			if (activity.userIdEntry == null || activity.profile == null) {
				if (activity.profile == null)
					activity.finish();
			} else {
				Fragment fragment = activity.getCurrentFragment();
				if (fragment != null && fragment instanceof PreviewProfileFragment)
					((PreviewProfileFragment)fragment).setData(new Pair<UserProfile, UserIdEntry>(activity.profile, activity.userIdEntry));
			}
		} else {
			activity.finish();
		}
		// This runs on every path, including after finish, so the progress is hidden and loading
		// can start again.
		activity.showProgress(false);
		activity.loadTask = null;
	}
}
