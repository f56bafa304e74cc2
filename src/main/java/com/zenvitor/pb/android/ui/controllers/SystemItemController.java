/*
 * Shows a SystemCategoryItem as a header row. The layout is inflated once on the first
 * getContentView, tagged with this controller, and its expand/collapse image is cleared; bindItem
 * then writes the item's text. reset and setContent do nothing, and isEmpty always reports false.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;
import com.zenvitor.android.common.entities.phrasebook.EPhraseBookContentOrder;
import com.zenvitor.android.common.ui.controls.HudRootView;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.entities.phrases.SystemCategoryItem;

import java.util.List;

public class SystemItemController extends HudContentController {
	private int position;
	private View rootView;

	private ImageView expandCollapseImage;
	private TextView nameText;

	private SystemCategoryItem category;

	private Context context;

	public SystemItemController(Context context, HudRootView hudRoot) {
		super(hudRoot);
		this.context = context;
	}

	@Override
	public View getContentView() {
		// Inflating only once lets repeated calls return the same tagged view.
		if (null == rootView) {
			rootView = LayoutInflater.from(context).inflate(R.layout.layout_categoryheader, null);
			rootView.setTag(this);
			initViews();
		}
		return rootView;
	}

	@Override
	public void reset() {
	}

	private void initViews() {
		expandCollapseImage = (ImageView) rootView.findViewById(R.id.imgExpandCollapse);
		expandCollapseImage.setImageDrawable(null);

		nameText = (TextView) rootView.findViewById(R.id.txtName);
	}

	@Override
	public void setContent(boolean animated, List<EPhraseBookContentOrder> contentOrder) {
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void bindItem(CategoryItemBase item, int position) {
		// getContentView must run first, since nameText exists only after inflation; any item that
		// isn't a SystemCategoryItem fails the cast.
		category = (SystemCategoryItem) item;
		nameText.setText(category.getText());
		this.position = position;
	}
}
