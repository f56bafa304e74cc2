/*
 * The Binder a bound client uses to reach CentralService. Product calls go to a
 * ProductInstallManager kept on the service. Each account call takes a task from the service's
 * LoginController and runs it on the service's executor. Beyond the service reference, the binder
 * holds no state of its own.
 */
package com.zenvitor.pb.android.servers.web;

import android.os.Binder;

import com.zenvitor.android.common.entities.products.IProduct;
import com.zenvitor.android.common.servers.central.ILoginListener;
import com.zenvitor.pb.android.api.ApiRequest;
import com.zenvitor.pb.android.api.request.EmailCheckRequest;
import com.zenvitor.pb.android.api.request.HasAccountRequest;
import com.zenvitor.pb.android.api.request.ResetPasswordRequest;
import com.zenvitor.pb.android.servers.central.ProductCallback;
import com.zenvitor.pb.android.servers.central.LoginRequest;
import com.zenvitor.pb.android.servers.central.callbacks.ResultCallback;
import com.zenvitor.pb.android.servers.web.installation.ProductInstallManager;

import java.util.List;

public class CentralBinder extends Binder {
	final CentralService service;
	public CentralBinder(CentralService service) {
		this.service = service;
	}
	
	public boolean setProductState(IProduct product, boolean updateState) {
		return getProductManager().install(product, updateState);
	}

	public boolean consumeProduct(IProduct product) {
		return getProductManager().uninstall(product);
	}

	public boolean isProductOwned(IProduct product) {
		return getProductManager().pause(product);
	}
	
	public List<IProduct> getProducts() {
		return getProductManager().getProducts();
	}

	/**
	 * Creates the manager on first use with the service and its handler, and stores it on the
	 * service so later calls and the logout receiver share it. After a logout clears it, the next
	 * call here creates a new one.
	 */
	private ProductInstallManager getProductManager() {
		if (service.productManager == null) {
			service.productManager = new ProductInstallManager(service, service.handler);
		}
		return service.productManager;
	}

	public void loginAccount(ApiRequest request, ILoginListener callback) {
		// Runs on service.executor rather than AsyncTask's default executor, so all the web tasks
		// started by this binder share that executor's queue.
		service.webTasks.getLoginTask(callback).executeOnExecutor(service.executor, request);
	}
	
	public void loginSocial(HasAccountRequest request, ILoginListener callback) {
		service.webTasks.getRegistrationTask(callback).executeOnExecutor(service.executor, request);
	}
	
	public void checkEmail(EmailCheckRequest request, ProductCallback emailStateCallback) {
		service.webTasks.getEmailCheckTask(emailStateCallback).executeOnExecutor(service.executor, request);
	}

	public void resetPassword(ResetPasswordRequest request, ResultCallback resultCallback) {
		service.webTasks.getResetPasswordTask(resultCallback).executeOnExecutor(service.executor, request);		
	}
	
	public void registerAccount(LoginRequest request, ILoginListener loginListener) {
		service.webTasks.getSyncTask(loginListener).executeOnExecutor(service.executor, request);
	}
	
	public void refreshService(boolean externalChanges) {
		// Passes the flag through; scheduleRefresh decides whether an existing refresh is
		// replaced.
		service.scheduleRefresh(externalChanges);
	}
}
