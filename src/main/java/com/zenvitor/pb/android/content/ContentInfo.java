/*
 * Exposes keys, version and product from the content meta once ContentLoader has loaded it; every
 * getter reads the stored meta, so calls must follow a successful onMetaLoaded, as the field is
 * null before then.
 */
package com.zenvitor.pb.android.content;

public class ContentInfo extends ContentLoader {
	private ContentMeta content;

	public int getFullPbId() {
		return content.getKeys().getFullPbId();
	}

	public int getLitePbId() {
		return content.getKeys().getLitePbId();
	}

	public int getVersion() {
		return content.getVersion();
	}
	
	public boolean isLocaleSupported(String sLocale) {
		return content.getKeys().getSupportedLocales().contains(sLocale);
	}
	
	public String getProduct() {
		return content.getProduct();
	}

	@Override
	protected void onMetaLoaded(ContentMeta contentMeta) {
		this.content = contentMeta;
	}
}
