/*
 * Shows a full-screen preview over a list of ImageSource items. The layout is inflated on the
 * first getView call, and paging is then handed to an ImagePreviewController built with this
 * control. The close button reports to an optional ImagePreviewListener. Sharing sends the pager's
 * current image file through ImageHelper. The constructor finds the starting index by matching the
 * current item by object identity.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.ProgressStyleArgs;
import com.zenvitor.android.common.ui.controls.ControlSpriteAnimator;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.media2.ImageSource;

import java.util.List;

public class ImagePreviewControl implements View.OnClickListener{
	
	/**
	 * Index of current within items. It stays -1 when no element is the same object as current.
	 */
	int position = -1;
    Context context;
	private View rootView;
	LayoutInflater inflater;
	
	TextView txtHeader;
	RelativeLayout content;
	View btnClose;
	View btnShare;
	ControlSpriteAnimator progress;
	
	ImagePreviewController pager;
	List<ImageSource> items;
	ImagePreviewListener listener;
	boolean showShare;
	private boolean allowShare;

	public ImagePreviewControl(Context context, List<ImageSource> items, ImageSource current, boolean showShare, boolean allowShare){
		this.context = context;		
        inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.showShare = showShare;
		this.allowShare = allowShare;
		// Compares with == rather than equals, so an equal but distinct ImageSource is not
		// matched. The loop stops at the first match.
		for (int i=0; i<this.items.size(); i++)
			if (this.items.get(i) == current){
				this.position = i;
				break;
			}
    }
	
	public ImagePreviewControl setListener(ImagePreviewListener listener){
		this.listener = listener;
		return this;
	}

	public View getView() {
		// Inflation, view lookup and pager setup run only on the first call. Every later call
		// returns the same view.
		if (rootView == null){
			rootView = inflater.inflate(R.layout.control_imagepreview, null);
			initViews();
			setupPager();
		}
		return rootView;
	}
	
	private void initViews(){
		txtHeader = (TextView) rootView.findViewById(R.id.txtHeader);
		content = (RelativeLayout) rootView.findViewById(R.id.pnlContent);
		btnClose = rootView.findViewById(R.id.btnClose);
		btnShare = rootView.findViewById(R.id.btnShare);
		content.setBackgroundResource(R.drawable.back_dark);
		progress = (ControlSpriteAnimator) rootView.findViewById(R.id.progress);
		progress.setProgressStyle(ProgressStyleArgs.createDefault());
		progress.setTag(true);
		// The progress animator is styled and started as soon as the views are found, before the
		// pager exists.
		progress.start();
	}
	
	private void setupPager() {
		// The pager is built after initViews, once the views it may use exist.
		pager = new ImagePreviewController(this);
		btnClose.setOnClickListener(this);
		btnShare.setAlpha(0.37f);
		pager.showPage(0);
		// When sharing is not allowed, the share button is removed from the layout instead of only
		// being dimmed.
		if (!allowShare)
			btnShare.setVisibility(View.GONE);
	}

	public void release() {

	}
	
	@Override
	public void onClick(View v) {
		// Buttons are told apart by view id, not by reference. A click is handled only when its id
		// matches the close or share button.
		if (btnClose.getId() == v.getId()){
            if (listener != null)
                listener.onClose();
		}else if (btnShare.getId() == v.getId())
			shareCurrent();
	}
	
	private void shareCurrent(){
		ImageSource image = pager.currentItem();
		// Nothing is shared when the pager reports no current item.
		if (image != null){
			ImageHelper.shareImage(
					image.getFile(),
					AppHelper.getContext());
		}
	}
}
