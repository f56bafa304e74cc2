/*
 * Holds one learning-language row. createView inflates the row layout once through the owning
 * adapter's inflater and caches the inner flag and name views. bind looks up the item's locale in
 * ServerRegistry and, when an entry is found, shows the name translated into the app's language
 * and a flag drawable, passing a RemoteImageCallback so that a later load can replace the flag.
 */
package com.zenvitor.pb.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppLanguageHelper;
import com.zenvitor.pb.android.help_classes.LanguageUser;
import com.zenvitor.pb.android.help_classes.languages.ServerRegistry;
import com.zenvitor.pb.android.servers.web.language.LanguageEntry;

public class LearningLanguageHolder {
	
	final AdapterLearningLanguages owner;
	private LanguageUser item;
	LanguageEntry language;
	private View rootView; 
	ImageView flagView;
	private TextView nameView;
	
	public LearningLanguageHolder(AdapterLearningLanguages owner) {
		this.owner = owner;
	}
	
	public View createView() {
		if (rootView == null) {
			rootView = owner.inflater.inflate(R.layout.layout_settings_value_learning_language, null);
			bindViews();
		} 
		return rootView;
	}
	
	public void bind(LanguageUser item){
		this.item = item;
		// createView must run before bind, because bind writes to the views found there. When the
		// locale is unknown, the text and flag from the row's previous item stay in place.
		language = ServerRegistry.findServer(this.item.getLocale());
		if (language != null){
			nameView.setText(AppLanguageHelper.getTranslatedText(language, AppLanguageHelper.getLanguageCode(), true));
			flagView.setImageDrawable(ServerRegistry.loadBitmap(language.getShortName(), new RemoteImageCallback(this)));
		}
	}
	
	private void bindViews(){
		View valueView = rootView.findViewById(R.id.valueLanguage);
		flagView = (ImageView) valueView.findViewById(R.id.imgValue);
		nameView = (TextView) valueView.findViewById(R.id.txtValue);
	}
}
