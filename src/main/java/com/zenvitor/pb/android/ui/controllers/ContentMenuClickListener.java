/*
 * Handles taps on content-menu items, each tagged with its PageType. Guest pages are shown without
 * moving the menu's selection; other pages are selected, and every page is passed to the page
 * listener if one is set.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;

class ContentMenuClickListener implements View.OnClickListener {

	final ControllerContentMenu menu;

	ContentMenuClickListener(ControllerContentMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		PageType page = (PageType) v.getTag();
		if (!ControllerContentMenu.GUEST_PAGES.contains(page))
			menu.setSelection(page);
		if (menu.pageListener != null)
			menu.pageListener.showPage(page);
	}
}
