package com.zenvitor.android.common.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenvitor.android.common.R;

/**
 * Content of a custom dialog (layout control_alert_dialog): an optional title, any view, and a row
 * of buttons. Dialogs.show puts it in a dialog.
 */
public class DialogView {

	public enum EColorScheme {
		/** White panels of the vocabulary lists. */
		WhiteVocabs,
		/** No panel backgrounds, so only the content is seen. */
		Transparent
	}

	private final Context context;
	private final View rootView;
	private final View placePanel;
	private final View headerPanel;
	private final TextView titleText;
	private final ViewGroup container;
	private final View buttonsPanel;
	private final ViewGroup buttonsRow;
	/**
	 * Kept sorted by slot, so a slot's index here is its place in the row.
	 */
	private final SparseArray<Button> buttons = new SparseArray<Button>();
	/**
	 * The dialog showing this view; set by Dialogs, cleared by release.
	 */
	Dialog dialog;

	public DialogView(Context context) {
		this.context = context;
		// Inflated without a parent, so the root's layout attributes are not applied here.
		rootView = LayoutInflater.from(context).inflate(R.layout.control_alert_dialog, null);
		placePanel = rootView.findViewById(R.id.pnlPlace);
		headerPanel = rootView.findViewById(R.id.pnlHeader);
		titleText = (TextView) rootView.findViewById(R.id.txt_title);
		container = (ViewGroup) rootView.findViewById(R.id.container);
		buttonsPanel = rootView.findViewById(R.id.ll_buttons);
		buttonsRow = (ViewGroup) rootView.findViewById(R.id.btns_row);
		// Title and buttons show up only once they are set.
		headerPanel.setVisibility(View.GONE);
		buttonsPanel.setVisibility(View.GONE);
	}

	/**
	 * Replaces the content; release takes it out again so it can be shown elsewhere.
	 */
	public void setContentView(View view) {
		// Only one content view at a time.
		container.removeAllViews();
		container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * An empty title hides the header.
	 */
	public void setTitle(String title) {
		titleText.setText(title);
		headerPanel.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
	}

	/**
	 * The panels keep the layout's backgrounds until this is called.
	 */
	public void setColorScheme(EColorScheme scheme) {
		switch (scheme) {
			case WhiteVocabs:
				placePanel.setBackgroundResource(R.drawable.dlg_back_place_vocab);
				container.setBackgroundResource(R.drawable.dlg_back_content_vocab);
				break;
			case Transparent:
				placePanel.setBackground(null);
				container.setBackground(null);
				break;
		}
	}

	/**
	 * Puts a button in the given slot, replacing the one there; buttons are ordered by slot. A
	 * click tells the listener (which gets the slot), if any, and closes the dialog.
	 */
	public void setButton(final int index, String text, final DialogInterface.OnClickListener listener) {
		// A button already in the slot keeps its place; only its text and listener change.
		Button button = buttons.get(index);
		if (button == null) {
			button = new Button(context, null, android.R.attr.borderlessButtonStyle);
			buttons.put(index, button);
			// After the put, indexOfKey gives the slot's rank: with slots 0 and 2 present, slot 1
			// goes between them. Width 0 with weight 1 shares the row equally.
			buttonsRow.addView(button, buttons.indexOfKey(index), new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at click time, once, so the listener and the dismiss see the same dialog
				// even if the button was made before Dialogs set it.
				Dialog shown = dialog;
				// The listener runs before the dismiss, so the dialog is still open while it runs.
				if (listener != null)
					listener.onClick(shown, index);
				// With no dialog, as after release, a click closes nothing.
				if (shown != null)
					shown.dismiss();
			}
		});
		// Once shown, the row stays visible; nothing in this class hides it again.
		buttonsPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * Padding in pixels around the panel that holds title, content and buttons.
	 */
	public void setOutlinePadding(int padding) {
		placePanel.setPadding(padding, padding, padding, padding);
	}

	/**
	 * Padding in pixels around the content.
	 */
	public void setContainerPadding(int padding) {
		container.setPadding(padding, padding, padding, padding);
	}

	/**
	 * Takes the content out and forgets the dialog; call it once the dialog is dismissed.
	 */
	public void release() {
		// Frees the content view so it can be added to another parent.
		container.removeAllViews();
		dialog = null;
	}

	/**
	 * Package-private, so only Dialogs puts the root view in a dialog.
	 */
	View getView() {
		return rootView;
	}
}
