/*
 * Links a text field to its clear button. The constructor registers the watcher as both the
 * field's text listener and the button's click listener, and sets the button's visibility from the
 * text already in the field.
 */
package com.zenvitor.pb.android.help_classes;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Shows a field's clear button only while the field has text; a tap on it empties the field.
 */
public class ClearButtonWatcher implements TextWatcher, View.OnClickListener {
	private final EditText input;
	private final View clearButton;

	public ClearButtonWatcher(EditText input, View clearButton) {
		this.input = input;
		this.clearButton = clearButton;
		input.addTextChangedListener(this);
		clearButton.setOnClickListener(this);
		clearButton.setVisibility(input.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This runs on every edit, including the one that setText makes in onClick, so clearing
		// the field also hides the button.
		clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onClick(View v) {
		input.setText("");
	}
}
