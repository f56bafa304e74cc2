/*
 * Wraps a single ImageHolder under the ImageHolderBase type and hands it back unchanged.
 */
package com.zenvitor.pb.android.help_classes;

public class ImageHolderWrapper extends ImageHolderBase {

	private final ImageHolder holder;
	
	public ImageHolderWrapper(ImageHolder holder) {
		super();
		this.holder = holder;
	}

	public ImageHolder getHolder() {
		return holder;
	}
	
}
