/*
 * Carries out drawer menu choices on ActivityContent. Each handled PageType first closes the
 * drawer, then switches a tab, opens the profile, opens the registration page in an external
 * browser, opens the store, or starts ActivityReview. Any other type does nothing and leaves the
 * drawer open.
 */
package com.zenvitor.pb.android.ui.activities;

import android.content.Intent;
import android.net.Uri;

import com.zenvitor.android.common.help_classes.IntentHelper;
import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.urls.UrlBuilder;
import com.zenvitor.pb.android.ui.controllers.PageListener;
import com.zenvitor.pb.android.ui.controllers.PageType;

class ContentPageListener implements PageListener {
	final ActivityContent content;

	ContentPageListener(ActivityContent act) {
		content = act;
	}
	
	@Override
	public void showPage(PageType page) {
		switch (page) {
		case PB_LITE:
			content.drawerLayout.closeDrawer(content.contentMenu);
			// The two phrasebook tabs pass their current tab counter; the vocabulary and settings
			// tabs pass null.
			content.showTab(ActivityScreen.PB_LITE, content.getTabCounter(ActivityScreen.PB_LITE));
			break;
		case PB_FULL:
			content.drawerLayout.closeDrawer(content.contentMenu);
			content.showTab(ActivityScreen.PB_FULL, content.getTabCounter(ActivityScreen.PB_FULL));
			break;
		case VOCABS:
			content.drawerLayout.closeDrawer(content.contentMenu);
			content.showTab(ActivityScreen.VOCABS, null);
			break;
		case SETTINGS:
			content.drawerLayout.closeDrawer(content.contentMenu);
			content.showTab(ActivityScreen.SETTINGS, null);
			break;
		case REGISTRATION:
			content.drawerLayout.closeDrawer(content.contentMenu);
			content.ensureAndOpenProfile();
			break;
		case ABOUT_CREATE_ACCOUNT:
			content.drawerLayout.closeDrawer(content.contentMenu);
			try {
				// The fixed registration URL gets the language appended; it opens only if some app
				// can handle VIEW, and failures are logged.
				Intent browseIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(UrlBuilder.appendLanguage("http://www.phrasebook-site.example/phrasebook/register.php")));
				browseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (IntentHelper.canHandle(AppHelper.getCurrentActivity(), browseIntent))
					AppHelper.getCurrentActivity().startActivity(browseIntent);
			}catch(Exception e){
				AppLogger.logException(e);
			}
			break;
		case MORE_PHRASEBOOKS:
		{
			content.drawerLayout.closeDrawer(content.contentMenu);
			My.Application.openStore(content);
			break;
		}
		case GET_HELLO_PAL:
			content.drawerLayout.closeDrawer(content.contentMenu);
			content.startActivity(new Intent(content, ActivityReview.class));
			// The values -1, -1 are passed as the transition animation resources, as the splash
			// screen also does.
			content.overridePendingTransition(-1, -1);
			break;
		default:
			break;
		}			
	}
}
