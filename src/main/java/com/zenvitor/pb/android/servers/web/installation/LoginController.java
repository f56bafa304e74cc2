/*
 * Creates the AsyncTasks for the login, registration, email check, password reset and profile sync
 * calls. Each task receives this controller as owner, through which it reads message strings from
 * service and, in the login task's case, reports maintenance rules. Callers execute the returned
 * tasks themselves. Under AsyncTask's rules each instance can run only once, so every call builds
 * a new task.
 */
package com.zenvitor.pb.android.servers.web.installation;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.zenvitor.android.common.authorize.AccountInfo;
import com.zenvitor.android.common.rest.IMaintenanceRule;
import com.zenvitor.android.common.servers.central.ILoginListener;
import com.zenvitor.pb.android.api.ApiRequest;
import com.zenvitor.pb.android.api.request.EmailCheckRequest;
import com.zenvitor.pb.android.api.request.HasAccountRequest;
import com.zenvitor.pb.android.api.request.ResetPasswordRequest;
import com.zenvitor.pb.android.api.response.EmailStateResponse;
import com.zenvitor.pb.android.api.response.EmptyResponse;
import com.zenvitor.pb.android.servers.central.ProductCallback;
import com.zenvitor.pb.android.servers.central.LoginRequest;
import com.zenvitor.pb.android.servers.central.callbacks.ResultCallback;
import com.zenvitor.pb.android.servers.web.CentralService;

public class LoginController {
	private LocalBroadcastManager broadcastManager;
	/**
	 * Package-private so that the tasks in this package can read localized messages through it.
	 */
	final CentralService service;

	public LoginController(CentralService service){
		this.service = service;
		this.broadcastManager = LocalBroadcastManager.getInstance(service);
	}

	public AsyncTask<HasAccountRequest, Integer, AccountInfo> getRegistrationTask(ILoginListener listener) {
		return new RegistrationTask(this, listener);
	}

	public AsyncTask<ApiRequest, Integer, AccountInfo> getLoginTask(ILoginListener listener) {
		return new AuthorizeTask(this, listener);
	}

	/**
	 * Called from AuthorizeTask's background thread when a non-200 response carries a rule. It
	 * sends the rule's toString under "Maintenance" as an "ActionMaintenance" local broadcast.
	 */
	void sendMaintenanceRule(IMaintenanceRule maintenanceRule){
		Bundle bundle = new Bundle();
		bundle.putString("Maintenance", maintenanceRule.toString());
		Intent intent = new Intent().setAction("ActionMaintenance").putExtras(bundle);
		broadcastManager.sendBroadcast(intent);
	}

	public AsyncTask<EmailCheckRequest, Integer, EmailStateResponse> getEmailCheckTask(ProductCallback emailStateCallback){
		return new StatusTask(this, emailStateCallback);
	}

	public AsyncTask<ResetPasswordRequest, Integer, EmptyResponse> getResetPasswordTask(ResultCallback resultCallback){
		return new ResponseTask(this, resultCallback);
	}

	public AsyncTask<LoginRequest, Integer, AccountInfo> getSyncTask(ILoginListener listener) {
		return  new SyncTask(this, listener);
	}

}
