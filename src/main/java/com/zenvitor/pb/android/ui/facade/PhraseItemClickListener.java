/*
 * Handles a link click by passing the clicked span's tag to the owner's openUrl.
 */
package com.zenvitor.pb.android.ui.facade;

import android.view.View;

import com.zenvitor.pb.android.spans.LinkClickListener;
import com.zenvitor.pb.android.spans.LinkSpan;

import java.util.HashMap;

class PhraseItemClickListener implements LinkClickListener
{
	final SignCreateFragment owner;
	
	PhraseItemClickListener(SignCreateFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onLinkClick(LinkSpan span, View widget) {
		new HashMap<String, String>();
		// The tag must be a String or null, since any other type makes the cast throw.
		owner.openUrl((String)span.tag);
	}
}
