/*
 * Row controller showing a header, an icon, a single-line value and an age badge whose colour and
 * symbol follow the gender. The value section is inflated from its own layout in the constructor
 * and appended to the row's value panel. Every child view therefore exists before any setter runs,
 * while the header controller is still created lazily.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.model.Gender;

public class GenderItemController extends BaseItemController {
	private HeaderTextController headerHolder;
	private LinearLayout valuesLayout;
	private ImageView iconView;
	private TextView valueText;
	private View ageRoot;
	private ImageView genderIcon;
	private TextView ageText;
	
	public HeaderTextController getHeaderHolder() {
		if (headerHolder == null)
			headerHolder = new HeaderTextController(view);
		return headerHolder;
	}
	
	public GenderItemController(View view) {
		super(view);
		findViews();
	}
	
	private void findViews() {
		valuesLayout = (LinearLayout)view.findViewById(R.id.pnlValue);
		// Inflated without a parent and then added below with match-parent params, so the inflated
		// root's own layout params are not used.
		View agenderView = LayoutInflater.from(valuesLayout.getContext()).inflate(R.layout.layout_settings_value_gender, null);		
		valueText = (TextView)agenderView.findViewById(R.id.txtValue);
		// Long values stay on one line and end with an ellipsis.
		valueText.setSingleLine(true);
		valueText.setEllipsize(TextUtils.TruncateAt.END);
		iconView = (ImageView)agenderView.findViewById(R.id.img);
		ageRoot = agenderView.findViewById(R.id.pnlAgeRoot);
		genderIcon = (ImageView)ageRoot.findViewById(R.id.imgGender);
		ageText = (TextView)ageRoot.findViewById(R.id.txtAge);
		valuesLayout.addView(agenderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	public void setIcon(int resId) {
		iconView.setImageBitmap(ImageHelper.getBitmap(resId));
	}
	
	public void setHeader(String text) {
		getHeaderHolder().setHeaderText(text);
	}
	
	public void setValue(String tezt) {
		valueText.setText(tezt);
	}
	
	/**
	 * Any value other than FEMALE, null included, takes the male icon and the blue background.
	 */
	public void setGender(Gender gender) {
		int genderImage;
		int color;
		if (gender == Gender.FEMALE) {
			genderImage = R.drawable.ic_settings_age_female;
			color =  R.color.lrp_pink2;
		} else {
			genderImage = R.drawable.ic_settings_age_male;
			color = R.color.lrp_blue3;
		}
		// The colour is a resource id, so it is resolved to a colour int before being applied.
		ageRoot.setBackgroundColor(ageRoot.getResources().getColor(color));
		genderIcon.setImageBitmap(ImageHelper.getBitmap(genderImage));
	}
	
	/**
	 * INVISIBLE keeps the badge's space, so the value text does not shift when the age is hidden.
	 */
	public void setAgeVisible(boolean visible) {
		ageRoot.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
	
	public void setAge(String age) {
		ageText.setText(age);
	}
}
