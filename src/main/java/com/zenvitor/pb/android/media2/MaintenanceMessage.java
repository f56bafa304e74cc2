/*
 * Turns a maintenance rule into user-facing text and a dialog. The message depends on the rule's
 * code: the negative codes map to fixed app strings, while codes 0, 1 and 2 use the rule's text in
 * the current app language. The title comes from the rule, with an upgrade-required fallback. The
 * dialog shows the message in an inflated text view with one OK button that cancels it.
 */
package com.zenvitor.pb.android.media2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zenvitor.android.common.serialization.models.MaintenanceRule;
import com.zenvitor.android.common.ui.dialogs.DialogContainer;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AppLanguageHelper;

public class MaintenanceMessage  
{
	private final MaintenanceRule rule;  
	
	public MaintenanceMessage(MaintenanceRule r) { 
		rule = r; 
	} 
	
	public MaintenanceRule getRule() { 
		return rule; 
	} 
	
	public String getMessage()
	{
		MaintenanceRule rule = getRule();
    	String message = "";
    	// Codes outside -11, -10, 0, 1 and 2 leave the message as "".
    	switch (rule.getCode()) {
			case -11 : {
				message = getString(R.string.session_service_isnt_available);
				break;
			}
			case -10 : {
				message = getString(R.string.no_internet_connection);
				break;
			}			
			case 0 : {
	        	// Code 0 uses the rule text as is, even when it is empty.
	        	message = rule.getMessage(AppLanguageHelper.getLanguageCode());
				break;
			}
			// The empty case block falls through, so code 1 is handled exactly like code 2.
			case 1 : {}
			case 2 : {
	        	message = rule.getMessage(AppLanguageHelper.getLanguageCode());
	        	// For codes 1 and 2 an empty or missing rule text is replaced by the
	        	// obsolete-installation string.
	        	if (TextUtils.isEmpty(message))
	        		message = getString(R.string.obsolete_installation_protocol);
				break;
			}
    	}
    	return message;
	}
	
	public String getTitle()
	{
		String title = getRule().getTitle(AppLanguageHelper.getLanguageCode());
		if (TextUtils.isEmpty(title))
			title =  getString(R.string.upgrade_required);
		return title;
	}
	
	private String getString(int resId) {
		return AppHelper.getProgramController().getString(resId);
	}
	
	public boolean isBlocking() {  
		return rule.isBlocking(); 
	}
	
	public DialogContainer createDialog(Context ctx)
	{
		// Inflated without a parent, so the view has no layout params until the dialog adds it.
		TextView txtMessage = (TextView)LayoutInflater.from(ctx).inflate(R.layout.layout_dialoglinkedtextview, null);
		txtMessage.setText(getMessage());
		DialogContainer.Builder builder = new DialogContainer.Builder(ctx); 
		builder.setTitle(getTitle())
		.setView(txtMessage) 
		.setNegativeButton(R.string.ok, new CancelClickListener(this));
		return builder.create();		
	}
	
	/**
	 * Shows the message as a dialog over the given activity.
	 */
	public void show(Activity activity)
	{
		createDialog(activity).show();
	}
	
}
