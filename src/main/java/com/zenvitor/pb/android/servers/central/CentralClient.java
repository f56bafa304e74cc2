/*
 * Static front for the locally bound CentralService: bind starts a binding with the application
 * context, CentralConnection stores the returned CentralBinder in service, and every other method
 * delegates to it. Until the connection arrives, or after it drops, each call falls back: boolean
 * queries return false, getProducts returns a new empty list, and the login, email, reset,
 * register and online calls do nothing, so their listeners and callbacks are never invoked.
 */
package com.zenvitor.pb.android.servers.central;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.zenvitor.android.common.entities.products.IProduct;
import com.zenvitor.android.common.servers.central.ILoginListener;
import com.zenvitor.pb.android.api.ApiRequest;
import com.zenvitor.pb.android.api.request.EmailCheckRequest;
import com.zenvitor.pb.android.api.request.HasAccountRequest;
import com.zenvitor.pb.android.api.request.ResetPasswordRequest;
import com.zenvitor.pb.android.servers.central.callbacks.ResultCallback;
import com.zenvitor.pb.android.servers.web.CentralBinder;
import com.zenvitor.pb.android.servers.web.CentralService;

import java.util.ArrayList;
import java.util.List;

public class CentralClient {
	static CentralBinder service;
	private static Context appContext;
	private static ServiceConnection connection = new CentralConnection();
	
	public static void bind(final Context context) {
		if (context == null)
			return;

		// The application context, not the caller's, owns the binding.
		appContext = context.getApplicationContext();
		if (appContext == null)
			return;

		Intent intent = new Intent();
		intent.setAction("BIND");
		intent.setClass(appContext, CentralService.class);
		// BIND_AUTO_CREATE creates the service if it is not running; the binder arrives later in
		// CentralConnection.onServiceConnected, so calls made right after bind still see a null
		// service.
		appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}
	
	public static boolean canUseProduct(IProduct product, boolean canUse) {
		if (service == null)
			return false;
		
		return service.setProductState(product, canUse);
	}
	
	public static boolean isProductOwned(final IProduct product) {
		if (service == null)
			return false;
		
		// Answers by delegating to the binder's consumeProduct.
		return service.consumeProduct(product);
	}
	
	public static boolean isProductInstalled(final IProduct product) {
		if (service == null)
			return false;
		
		// Answers by delegating to the binder's isProductOwned.
		return service.isProductOwned(product);
	}
	
	public static List<IProduct> getProducts() {
		if (service == null)
			return new ArrayList<IProduct>();
		
		return service.getProducts();
	}
	
	public static void login(ApiRequest r, ILoginListener listener) {
		if (service != null)
			service.loginAccount(r, listener);
	}
	
	public static void loginWithToken(HasAccountRequest hr, ILoginListener listener) {
		if (service != null)
			service.loginSocial(hr, listener);
	}
	
	public static void checkEmail(EmailCheckRequest r, ProductCallback c) {
		if (service != null)
			service.checkEmail(r, c);
	}
	
	public static void resetPassword(ResetPasswordRequest r, ResultCallback c) {
		if (service != null)
			service.resetPassword(r, c);
	}
	
	public static void register(LoginRequest r, ILoginListener listener) {
		if (service != null)
			service.registerAccount(r, listener);
	}
	
	public static void setOnline(boolean value) {
		if (service != null)
			service.refreshService(value);
	}
}
