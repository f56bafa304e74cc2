/*
 * Hosts the settings screen as a fragment in content_frame; createFragment builds a fragment only
 * for SETTINGS. The current tab is written both to the saved-state bundle and to the intent's
 * "currentTab" extra. onResume reads the intent extra when it is present and then shows the tab.
 * onRestoreInstanceState runs before onResume, so the intent extra takes precedence over the
 * restored value. onEvent has an empty body, so events from the fragment have no effect here.
 */
package com.zenvitor.pb.android.ui.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.zenvitor.android.common.help_classes.IEventListener;
import com.zenvitor.android.common.ui.interfaces.IFragmentBaseExtended;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.ui.facade.SettingsFragment;

public class ActivityNavigationSettings extends ActivityBase implements IEventListener {
	
	// ------------------------------------------------Fields------------------------------------------------
	private final static SettingsTab defaultTab = SettingsTab.SETTINGS;
	/**
	 * Starts as SETTINGS and is replaced by a restored or intent-supplied value before the first
	 * showTab.
	 */
	private SettingsTab currentTab = defaultTab; 

    // ------------------------------------------------Initialization-------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_settings);
    }
    
    @Override
    protected void onResume() {
    	 super.onResume();

    	 // When the intent carries "currentTab", its value replaces whatever
    	 // onRestoreInstanceState set.
    	 if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("currentTab")){
    		 currentTab = SettingsTab.fromInt(getIntent().getExtras().getInt("currentTab"));
    		 getIntent().getExtras().remove("currentTab");
    	 }
    	 showTab(currentTab);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	// The tab is also written to the intent, which onResume reads.
    	outState.putInt("currentTab", currentTab.getValue());
    	Intent i = getIntent();
    	
    	if(i != null && currentTab != null){
    		i.putExtra("currentTab", currentTab.getValue());
    	}
        super.onSaveInstanceState(outState);
    }
    
    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A missing key reads as 0 from getInt, and that is passed to fromInt.
		currentTab = SettingsTab.fromInt(savedInstanceState.getInt("currentTab"));
	}

    // ------------------------------------------------Methods--------------------------------------------------
    private void showTab(SettingsTab tab) {
        FragmentManager fm = getFragmentManager();
        Fragment newFragment = fm.findFragmentByTag(tab.toString());
        // When the shown tab is already current, old and new are the same fragment. Its listener
        // is cleared and then set back to this activity.
        Fragment oldFragment = currentTab == null ? null : fm.findFragmentByTag(currentTab.toString());

        if (newFragment == null)
            newFragment = createFragment(tab);

        if (oldFragment != null && oldFragment instanceof IFragmentBaseExtended)
            ((IFragmentBaseExtended) oldFragment).addEventListener(null);

        if (newFragment instanceof IFragmentBaseExtended)
            ((IFragmentBaseExtended) newFragment).addEventListener(this);

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content_frame, newFragment, tab.toString());
        ft.attach(newFragment);
        ft.commit();
        currentTab = tab;
    }

    private Fragment createFragment(SettingsTab tab) {
        Fragment newFragment;
        switch (tab) {
            case SETTINGS:
                newFragment = new SettingsFragment();
                break;
            default:
                newFragment = null;
        }
        return newFragment;
    }

    // ------------------------------------------------Handlers------------------------------------------------
    @Override
    public void onEvent(Object src, int EventId, Object Data) {

    }
}
