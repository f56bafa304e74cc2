/*
 * Binds one user language row in settings: the language's translated name, its flag, an experience
 * label and a rating. The row view is inflated lazily from the adapter's inflater. The flag is
 * first set to whatever ServerRegistry returns immediately. NativeLanguageImageListener then
 * replaces it when the remote image arrives, reading nativeLanguage and flagImage from this
 * holder.
 */
package com.zenvitor.pb.android.ui.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppLanguageHelper;
import com.zenvitor.pb.android.help_classes.LanguageExperienceFormatter;
import com.zenvitor.pb.android.help_classes.LanguageUser;
import com.zenvitor.pb.android.help_classes.languages.ServerRegistry;
import com.zenvitor.pb.android.ui.custom.ViewRating;

public class NativeLanguageHolder {
	
	private View view;
	final AdapterNativeLanguages adapter;
	private LanguageUser item;
	/**
	 * Kept package-visible so the image callback can check that a loaded icon still belongs to the
	 * current item.
	 */
	com.zenvitor.pb.android.servers.web.language.LanguageEntry nativeLanguage;
	ImageView flagImage;
	private TextView valueText;
	private TextView experienceText;
	private ViewRating ratingView;

	public NativeLanguageHolder(AdapterNativeLanguages adapter){
		this.adapter = adapter;
	}
	
	public View getView()
	{
		if (view == null) {
			view = adapter.inflater.inflate(R.layout.layout_settings_value_native_language, null);
			initViews();
		}
		return view;
	}

	/**
	 * getView must have run first, because the text and rating views are looked up there. If the
	 * locale has no registry entry, the name and flag keep whatever the previous item set.
	 */
	public void setItem(LanguageUser item) {
		this.item = item;
		nativeLanguage = ServerRegistry.findServer(item.getLocale());
		if(nativeLanguage != null){
			// The name is translated into the app's current language code.
			String languageName = AppLanguageHelper.getTranslatedText(nativeLanguage, AppLanguageHelper.getLanguageCode(), true);
			valueText.setText(languageName);
			Drawable drawable = ServerRegistry.loadBitmap(nativeLanguage.getShortName(), new NativeLanguageImageListener(this));
			flagImage.setImageDrawable(drawable);
		}
		if(experienceText != null){
			String experience = LanguageExperienceFormatter.format(item.getRating(), adapter.context);
			experienceText.setText(experience);			
		}
		ratingView.setRating(item.getRating());
	}

	private void initViews() {
		View valueLayout = view.findViewById(R.id.valueLanguage);
		flagImage = (ImageView) valueLayout.findViewById(R.id.imgValue);
		valueText = (TextView) valueLayout.findViewById(R.id.txtValue);
		experienceText = (TextView) view.findViewById(R.id.txtLanguageExperience);
		ratingView= (ViewRating) view.findViewById(R.id.viewRating);
	}
}
