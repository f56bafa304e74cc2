/*
 * Presents one product to a view: it answers download, remove and state questions by combining the
 * product's install state with CentralClient checks. The presenter registers itself on the
 * product's action in the constructor, so progress and action events arrive here and are forwarded
 * to the attached view. The view is held through a soft reference, so every forward checks for
 * null.
 */
package com.zenvitor.pb.android.media2;

import com.zenvitor.android.common.entities.products.IProduct;
import com.zenvitor.android.common.installation.EProductAction;
import com.zenvitor.android.common.models.IProductProgressListener;
import com.zenvitor.android.common.models.IViewProduct;
import com.zenvitor.pb.android.help_classes.ImageLoadCallback;
import com.zenvitor.pb.android.help_classes.BitmapCache;
import com.zenvitor.pb.android.servers.central.CentralClient;

import java.lang.ref.SoftReference;

public class ProductPresenter implements IProductProgressListener
{
	private final IProduct product;
	private SoftReference<IViewProduct> viewRef = new SoftReference<IViewProduct>(null); 
	private BitmapCache callback; 
	private ImageLoadCallback imageCallback = new ProductImageCallback(this);
	
	public ProductPresenter(IProduct prod)
	{
		product = prod;
		// Registration happens at construction, so events may arrive before any view is attached;
		// they are then dropped by the null checks.
		product.getAction().addListener(this);
	}
	
	public ProductPresenter setCallback(BitmapCache cb) {
		this.callback = cb;
		return this;
	}
	
	public void attachView(IViewProduct view)
	{
		viewRef = new SoftReference<IViewProduct>(view);
	}
	
	public void detachView(IViewProduct view)
	{
		// Clears only when the given view is the current one, so detaching a stale view leaves a
		// newer one attached.
		if (view.equals(viewRef.get()))
			viewRef = new SoftReference<IViewProduct>(null);
	}
	
	protected IViewProduct getView() {
		return viewRef.get();
	}
	
	public boolean canDownload() { 
		// Only products with state 0 or below can be offered for download, and only if
		// CentralClient allows their use.
		return product.getState() <= 0 ? CentralClient.canUseProduct(product, true) : false; 
	}
	
	public boolean canRemove() { 
		// Same state gate as canDownload, then removal requires the product to be installed
		// according to CentralClient.
		return product.getState() <= 0 ? CentralClient.isProductInstalled(product) : false; 
	}
	
	public boolean isReady() { 
		return CentralClient.isProductOwned(product); 
	}
	
	public long getDownloadSize() {
		return product.getDownloadSize();
	}
	
	public int getVersionCode() {
		return product.getVersion();
	}

	public int getProgress() { 
		return product.getAction().getProgress();  
	}
	
	public EProductAction getAction() {
		// A positive state with no pending action reports INSTALLED: state 3 with NONE gives
		// INSTALLED, while any other action is returned unchanged.
		EProductAction act = product.getAction().getAction();
		if (act == EProductAction.NONE && product.getState() > 0)
			act = EProductAction.INSTALLED;
		return act;
	}
	
	public int getInstalledCode() {
		return product.getState();
	}
	
	@Override
	public void onProgress(int iStep, int iAll) {
		IViewProduct v = getView();
		if (v != null)
			v.onProgress(iStep, iAll);
	}
	
	@Override
	public void onProductAction(EProductAction action)
	{
		IViewProduct v = getView();
		if (v != null)
			v.onProductAction(action);
	}
}
