/*
 * Arrow row that also exposes a user email text view and a user id text view, each looked up once
 * on first request.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;
import android.widget.TextView;

import com.zenvitor.android.pbapp.es.R;

public class UserInfoItemController extends ArrowItemController {
	private TextView emailView;
	private TextView userIdView;

	public UserInfoItemController(View view) {
		super(view);
	}
	
	public TextView getEmailView() {
		if (emailView == null)
			emailView = (TextView)getView().findViewById(R.id.txtUserEmail);
		return emailView;
	}
	
	public TextView getUserIdView() {
		if (userIdView == null)
			userIdView = (TextView)getView().findViewById(R.id.txtUserIdValue);
		return userIdView;
	}
	
	/**
	 * Sets the listener on the row directly and skips the parent's step, so no arrow image is
	 * added.
	 */
	@Override
	public void setClickListener(View.OnClickListener listener) {
		view.setOnClickListener(listener);
	}
}
