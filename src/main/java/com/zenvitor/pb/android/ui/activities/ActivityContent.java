/*
 * Main screen. onCreate picks the first tab from the optional "Tab" code in the intent, or else
 * from the device store's last selected tab. Each onResume shows that tab again, passing the
 * phrasebook id as the fragment's data. showTab reuses or creates the fragment, moves the event
 * listener from the old fragment to the new one, and stores main tabs as the last selection.
 * Fragments report back through onEvent, which sends each event to a handler for its source class.
 * The handlers switch tabs, toggle the drawer, open the profile, restart the activity or open
 * external links.
 */
package com.zenvitor.pb.android.ui.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zenvitor.android.common.help_classes.IEventListener;
import com.zenvitor.android.common.ui.custom.IFullScreenProgress;
import com.zenvitor.android.common.ui.dialogs.Dialogs;
import com.zenvitor.android.common.ui.interfaces.IFragmentBaseExtended;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.NetworkHelper;
import com.zenvitor.pb.android.help_classes.PhrasebookSource;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.urls.UrlBuilder;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.ui.controllers.ControllerContentMenu;
import com.zenvitor.pb.android.ui.custom.FullScreenProgressDialog;
import com.zenvitor.pb.android.ui.facade.AboutFragment;
import com.zenvitor.pb.android.ui.facade.PhraseBooksFragment;
import com.zenvitor.pb.android.ui.facade.PhrasebookSearchFragment;
import com.zenvitor.pb.android.ui.facade.SearchFragment;
import com.zenvitor.pb.android.ui.facade.SettingsFragment;
import com.zenvitor.pb.android.ui.facade.VocabsFragment;

/**
 * Hosts the drawer menu and swaps one fragment per ActivityScreen into content_frame, tagged with the
 * tab name.
 */
public class ActivityContent extends ActivityBase implements IEventListener {
	//------------------------------------------------Fields---------------------------------------------------
	// Main views
	DrawerLayout drawerLayout;
	ControllerContentMenu contentMenu;
	private final ActivityScreen defaultTab = ActivityScreen.PB_LITE;
	/**
	 * Replaced in onCreate before the first onResume, so PB_LITE is not necessarily the first tab
	 * shown.
	 */
	private ActivityScreen currentTab = defaultTab; 
	/**
	 * Starts at 0, so the first back press with the drawer closed always shows the toast instead
	 * of leaving.
	 */
	private long lastBackPressTime;
	private FullScreenProgressDialog progressView;
	//------------------------------------------------Initialization-------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		bindViews();
		setupMenu();
		Intent intent = getIntent();
		// -1 means no tab code was passed; restartInSettings is one caller that sets the code.
		int tc = intent.getIntExtra("Tab", -1);
		if (tc == -1) {
			currentTab = AppConfig.DEFAULT.getDeviceStore().getLastSelectedTab();
		} else {
			try {
				// The code is removed from the intent so later reads of this intent no longer see
				// it.
				intent.removeExtra("Tab");
				currentTab = ActivityScreen.fromCode(tc);
			} catch(Exception e) {
				// Any exception from fromCode falls back to the stored tab and is logged, so
				// onResume always has a tab to show.
				currentTab = AppConfig.DEFAULT.getDeviceStore().getLastSelectedTab();
				AppLogger.logException(e);
			}
		}
	}
	
	private void showDefaultTab() {
		// The tab shown is the last stored main tab, not the PB_LITE constant.
		ActivityScreen defaultTab = AppConfig.DEFAULT.getDeviceStore().getLastSelectedTab(); 
		showTab(defaultTab, getTabCounter(defaultTab));
	}
	
	private void bindViews() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		contentMenu = (ControllerContentMenu) findViewById(R.id.contentMenu);
	}
	
	private void setupMenu() {
		contentMenu.setListener(new ContentPageListener(this));
	}
	
	final void ensureAndOpenProfile(){
		// Without a network connection, the profile opens at once without validation.
		if (NetworkHelper.isNetworkAvailable()) {
			this.showProgress(true);
			// Profile opens here only when validation returns true at once; otherwise
			// ServicePingCallback must handle the result and hide the progress.
			if (NetworkHelper.validateProfile(new ServicePingCallback(this)))  {
				this.showProgress(false);
				openProfile();
			}
		} else { openProfile(); }		
	}
	
	final void openProfile() {
		// A ready session opens that user's profile preview. Otherwise the facade screen opens.
		if (AppSession.isReady()) {
		    Intent in = new Intent(this, ActivityPreviewProfile.class);
		    in.putExtra("Id", AppSession.getProfileOrNull().getUserId());
		    startActivity(in);			
		} else {		
		    startActivity(new Intent(this, ActivityFacadeNew.class));
		}
        overridePendingTransition(-1, -1);
	}
	//------------------------------------------------Methods--------------------------------------------------
	@Override
    protected IFullScreenProgress createProgress() {
        // Created on first use and cached, so showProgress(true) and showProgress(false) from the
        // base class act on the same dialog.
        if (progressView == null)
            progressView = new FullScreenProgressDialog(this);
        return progressView;
    }
	@Override
	protected void onPause() {
		super.onPause();
		// Media playback is stopped whenever this screen leaves the foreground.
		PhrasebookSource.INSTANCE.getMediaServer().stopPlayback();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		contentMenu.updateVisibility();
		// Runs on every resume. After the first one, currentTab is the last tab shown, so
		// returning to the activity keeps the user's place.
		showTab(currentTab, getTabCounter(currentTab));
	}
	
	/**
	 * Only the two phrasebook tabs get data: the lite or full phrasebook id from the app core.
	 * Every other tab gets null.
	 */
	final Object getTabCounter(ActivityScreen tab) {
		switch(tab) {
		case PB_LITE:
			return AppSession.getAppCore().getLitePbId();
		case PB_FULL:
			return AppSession.getAppCore().getFullPbId();
		default:
			return null;
		}
	}
	
	final void showTab(ActivityScreen tab, Object Data) {
		FragmentManager fm = getFragmentManager();
		// Fragments are tagged with the tab name, so an existing fragment for the tab is found and
		// reused.
		Fragment newFragment = fm.findFragmentByTag(tab.toString());
		// When tab equals currentTab, as on onResume, old and new are the same fragment. Its
		// listener is cleared and then set again, so clearing must come first.
		Fragment oldFragment = currentTab == null ? null : fm.findFragmentByTag(currentTab.toString());
		
		if (newFragment == null)
			newFragment = createFragment(tab);
			
		if(oldFragment instanceof IFragmentBaseExtended)
			((IFragmentBaseExtended)oldFragment).addEventListener(null);
		
		if (newFragment instanceof IFragmentBaseExtended) {
			IFragmentBaseExtended fp = ((IFragmentBaseExtended)newFragment);
			fp.addEventListener(this);
			// setData runs on every showTab, so a reused fragment also gets the latest data.
			fp.setData(Data);
		}
		
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.content_frame, newFragment, tab.toString());
		ft.attach(newFragment);
		ft.commit();
		// currentTab is updated when the commit is made, not when the transaction finishes.
		currentTab = tab;
		contentMenu.setSelection(currentTab);
		
		// Only PB_LITE, PB_FULL and VOCABS are stored. For example, opening SETTINGS leaves the
		// stored tab unchanged, so a later showDefaultTab returns to the earlier main tab.
		if (isMainTab(currentTab))
			AppConfig.DEFAULT.getDeviceStore().setLastSelectedTab(currentTab);
	}
	
	private Fragment createFragment(ActivityScreen tab){
		Fragment newFragment;
		switch(tab){
		// Both phrasebook tabs use the same fragment class. They differ only in the id passed as
		// data from getTabCounter.
		case PB_LITE:
		case PB_FULL:
			newFragment = new PhraseBooksFragment();
			break;
		case VOCABS:
			newFragment = new VocabsFragment();
			break;
		case SETTINGS:
			newFragment = new SettingsFragment();
			break;
		case ABOUT:
			newFragment = new AboutFragment();
			break;
		case SEARCH_PHRASES:
			newFragment = new PhrasebookSearchFragment();
			break;
		case SEARCH_VOCABS:
			newFragment = new SearchFragment();
			break;
		default:
			newFragment = null;
		}
		return newFragment;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean handled = false;
		// The visible fragment gets the key first. Only back presses it leaves unhandled reach the
		// drawer and exit logic.
		Fragment cf = getCurrentFragment();
		if (cf instanceof IFragmentBaseExtended)
			handled = ((IFragmentBaseExtended)cf).onKeyEvent(keyCode, event);
		
		if (!handled && keyCode == KeyEvent.KEYCODE_BACK) {
			
		    if (drawerLayout.isDrawerOpen(contentMenu))
		        drawerLayout.closeDrawer(contentMenu);
		    else { // Drawer Closed
		        // Example: a back press at 10000 ms stores that time. A second press at 12000 ms
		        // satisfies 10000+3000 > 12000 and moves the task to the back. A press at 14000 ms
		        // instead shows the toast again and stores 14000.
		        if (lastBackPressTime + 3000L > System.currentTimeMillis())
		            moveTaskToBack(true);
		        else {
		            lastBackPressTime = System.currentTimeMillis();
		            Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
		        }
		    }
			// With the fragment not handling it, back is always consumed here, so the activity is
			// never finished by the default back handling.
			handled = true;
		}
		return handled;
	}
	
	private Fragment getCurrentFragment() {
		return currentTab == null ? null : getFragmentManager().findFragmentByTag(currentTab.toString());
	}
	
	@Override
	public void onEvent(Object src, int EventId, Object Data) {
		// The match is on the exact class, so an event from any other source type, including a
		// subclass of these fragments, is ignored.
		if (src.getClass() == PhraseBooksFragment.class)
			onPbEvent(src, EventId, Data);
		else if (src.getClass() == SettingsFragment.class)
			onSettingsEvent(src, EventId, Data);
		else if (src.getClass() == VocabsFragment.class)
			onVocabsEvent(src, EventId, Data);
		else if (src.getClass() == AboutFragment.class)
			onAboutEvent(src, EventId, Data);
		else if (src.getClass() == PhrasebookSearchFragment.class)
			onSearchPhrasesEvent(src, EventId, Data);
		else if (src.getClass() == SearchFragment.class)
			onSearchVocabsEvent(src, EventId, Data);
	}	
	
	private void onSearchVocabsEvent(Object src, int EventId, Object Data) {
		switch(EventId) {
		case 0:
			showTab(ActivityScreen.VOCABS, null);
			break;
		}		
	}
	
	private void onSearchPhrasesEvent(Object src, int EventId, Object Data) {
		switch(EventId) {
		case 0:
			showDefaultTab();
			break;
		}
	}
	
	private void onVocabsEvent(Object src, int EventId, Object Data) {
		switch(EventId) {
		case 0:
			toggleDrawer();
			break;
		case 1:
			showTab(ActivityScreen.SEARCH_VOCABS, null);
			break;
		}
	}
	
	/**
	 * Event ids from the settings fragment: 0 toggles the drawer, 1 opens About with the data, 2
	 * returns to the stored main tab, 3 restarts in Settings, 4 opens the profile, 5 asks to
	 * confirm logout.
	 */
	private void onSettingsEvent(Object src, int EventId, Object Data) {
		switch(EventId) {
		case 0:
			toggleDrawer();
			break;
		case 1:
			showTab(ActivityScreen.ABOUT, Data);
			break;
		case 2:
			showDefaultTab();
			break;
		case 3:
			restartInSettings();
			break;
		case 4:
			ensureAndOpenProfile();
			break;
		case 5:
			// Only the yes button has a listener (LogoutClickListener); no just closes the dialog.
			Dialogs.showDialog(this, null, getString(R.string.logout_confirmation), getResources().getString(R.string.yes), new LogoutClickListener(this), getResources().getString(R.string.no), null, null, null);
			break;
		}
	}
	
	final void restartInSettings() {
		// The same intent is reused with the Settings code added, so the new instance's onCreate
		// opens Settings. NEW_TASK with CLEAR_TASK replaces the task's existing activities.
		Intent intent = getIntent();
		intent.putExtra("Tab", ActivityScreen.SETTINGS.code);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		finish();
		startActivity(intent);
		overridePendingTransition(-1, -1);
	}
	
	private void onPbEvent(Object src, int EventId, Object Data) {
		switch(EventId) {
		case 0:
			toggleDrawer();
			break;
		case 1:
			showTab(ActivityScreen.SEARCH_PHRASES, Data);
			break;
		}
	}
	
	private void onAboutEvent(Object src, int EventId, Object Data) {
		switch(EventId) {
			case 1:
				Intent lis = new Intent(Intent.ACTION_VIEW);
				// The license and privacy links have the app language appended and are opened in
				// an external viewer.
				lis.setData(Uri.parse(UrlBuilder.appendLanguage(getString(R.string.license_agreement_link))));
				startActivity(lis);
				break;
			case 0:
				showTab(ActivityScreen.SETTINGS, Data);
				break;
			case 2:
				Intent pis = new Intent(Intent.ACTION_VIEW);
				pis.setData(Uri.parse(UrlBuilder.appendLanguage(getString(R.string.privacy_policy_link))));
				startActivity(pis);
				break;
		}
	}
	
	private void toggleDrawer() {
		if (!drawerLayout.isDrawerOpen(contentMenu))
			drawerLayout.openDrawer(contentMenu);
		else
			drawerLayout.closeDrawer(contentMenu);
	}
	
	//------------------------------------------------Static Data---------------------------------------------
	public static ActivityScreen getDefaultTab() { return ActivityScreen.PB_LITE; }	 	
	
	/**
	 * Decides which tabs showTab stores as the last selection and so which tab the app may later
	 * start on.
	 */
	public static boolean isMainTab(ActivityScreen tab){
		switch(tab) {
		case PB_LITE:
		case PB_FULL:				
		case VOCABS:
			return true;
		default:
			return false;
		}
	}
}
