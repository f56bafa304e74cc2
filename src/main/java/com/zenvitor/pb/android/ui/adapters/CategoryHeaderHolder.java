/*
 * Builds and binds the pinned category header that floats over the phrase list. The view is
 * inflated lazily on the first getView call. PhrasesScrollListener fills it through setHeader and
 * toggles its clickability. A click collapses the category the adapter last pinned and hides the
 * adapter's hint container. The holder reads and writes the adapter's lastIndex, hintView and
 * controllersByPosition directly, so it shares that state with the scroll listener.
 */
package com.zenvitor.pb.android.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.ui.controllers.CategoryItemController;

class CategoryHeaderHolder implements View.OnClickListener {
	final AdapterPhrases adapter;
	private View headerView;
	private ImageView iconImage;
	private TextView nameText;
	private int headerHeight;
	private Context context;

	CategoryHeaderHolder(AdapterPhrases adapterPhrases, Context context) {
		adapter = adapterPhrases;
		this.context = context;
	}

	/**
	 * Inflation, view lookup and measuring happen only once; later calls return the same view, so
	 * the holder owns a single header instance.
	 */
	public View getView() {
		if (headerView == null) {
			headerView = LayoutInflater.from(context).inflate(
					R.layout.layout_categoryheader, null);
			initViews();
			initExpandIcon();
		}
		return headerView;
	}

	/**
	 * Prefers the laid-out height and falls back to the cached one. For example, if the measured
	 * height is 48 and the view is not laid out yet (height 0), the result is 48; before getView
	 * it is 0.
	 */
	public int getHeight() {
		int result = headerHeight;
		if (headerView != null) {
			if (headerHeight == 0)
				headerHeight = headerView.getHeight();
			result = headerView.getHeight() == 0 ? headerHeight : headerView
					.getHeight();
		}
		return result;
	}

	private void initViews() {
		nameText = (TextView) headerView.findViewById(R.id.txtName);
		iconImage = (ImageView) headerView.findViewById(R.id.imgCategory);
		// Measuring with UNSPECIFIED gives a height before layout, so getHeight has a usable value
		// while the view still reports 0.
		headerView.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);
		headerHeight = headerView.getMeasuredHeight();
	}

	private void initExpandIcon() {
		ImageView expandIcon = ((ImageView) headerView.findViewById(R.id.imgExpandCollapse));
		expandIcon.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_phrasebook_up));
	}

	public void setClickable(boolean isClickable) {
		if (headerView != null)
			headerView.setOnClickListener(isClickable ? this : null);
	}

	/**
	 * Both label and image are skipped until getView has found the views. The text is rewritten
	 * only when it differs, and a null image hides the icon with GONE so it takes no space.
	 */
	public void setHeader(String name, Bitmap image) {
		try {
			if ((nameText != null) && (name != null)
					&& (!nameText.getText().toString().equals(name))) {
				nameText.setText(name);
			}
			if (iconImage != null) {
				iconImage.setImageBitmap(image);
				iconImage.setVisibility(image != null ? View.VISIBLE
						: View.GONE);
			}
		} catch (Exception ex) {
			// On any failure above, the name is still applied before the exception is logged.
			nameText.setText(name);
			AppLogger.logException(ex);
		}
	}

	@Override
	public void onClick(View v) {
		// Acts only when a controller exists for the pinned position. It collapses that category
		// with animation and sets lastIndex to -1, so the next scroll rebinds the header.
		if (adapter.controllersByPosition.containsKey(adapter.lastIndex)) {
			if(adapter.hintView != null){
				adapter.hintView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				adapter.hintView.requestLayout();
				adapter.hintView.scrollTo(0, 0);
				adapter.hintView.setVisibility(View.GONE);
			}
			((CategoryItemController) adapter.controllersByPosition.get(adapter.lastIndex)).setExpanded(false, true);
			adapter.lastIndex = -1;
		}
	}
}
