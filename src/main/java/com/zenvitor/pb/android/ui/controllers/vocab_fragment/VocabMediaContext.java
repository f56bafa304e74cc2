/*
 * Hands the recorder the server from the controller's media provider, looked up again on every
 * call rather than cached.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.android.common.media.IMediaContext;
import com.zenvitor.android.common.media.IMediaServer;

class VocabMediaContext implements IMediaContext
{
	final VocabController owner;

	VocabMediaContext(VocabController owner) {
		this.owner = owner;
	}

	@Override
	public IMediaServer getMediaServer() {
		return owner.mediaProvider.getMediaServer();
	}
}
