/*
 * Routes the phrasebook login callbacks into the shared facade. Each authorizer-switching method
 * takes an authorizer from the AuthorizeProvider singleton, stores it in facade.authorizer and
 * registers the facade as its listener, so later results reach the facade. selectItem runs a
 * manual email login through the local authorizer. The others switch to the Google, Facebook,
 * secondary or tertiary authorizer, forward a region to the endpoint filters, or open the password
 * dialog.
 */
package com.zenvitor.pb.android.ui.activities;

import android.text.TextUtils;
import android.widget.Toast;

import com.zenvitor.android.common.data_access_layer.container.common.CommonContainerModel;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.AuthorizeProvider;
import com.zenvitor.pb.android.authorize.LocalAuthorize;
import com.zenvitor.pb.android.help_classes.RegistrationData;
import com.zenvitor.pb.android.help_classes.ServerRegion;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.ui.facade.PhrasebookCallbacks;

class AuthorizeCallback implements PhrasebookCallbacks
{
	//region Members
	final ActivityFacadeNew facade;
	//endregion
	
	//region Constructor
	/*package*/ AuthorizeCallback(ActivityFacadeNew facade)
	{
		this.facade = facade;
	}
	//endregion

	//region Implementation Of PhrasebookCallbacks
	@Override
	public void selectItem(RegistrationData data)
	{
		// Set before the try, so the facade treats the next result as a manual login even if the
		// steps below throw.
		facade.loginType = LoginType.Manual;
		try
		{
			LocalAuthorize localAuthorize = (LocalAuthorize)AuthorizeProvider.getInstance().getLocalAuthorize();
			facade.authorizer = localAuthorize;
			// The listener has to be set before loginWithEmail so the login result is delivered to
			// the facade.
			localAuthorize.setListener(facade);

			CommonContainerModel.LoginData loginData = facade.getContainerModel().getLoginData();
			// A saved password is reused only when it is not empty and its login matches the
			// typed email; otherwise an empty password is sent.
			String password = "";
			if (!TextUtils.isEmpty(loginData.getHash()) && data.getTmpEmail().equals(loginData.getEmail()))
				password = loginData.getHash();


			localAuthorize.loginWithEmail(data.getTmpEmail(), password);
		}
		catch(Exception ex)
		{
			// Any failure, including a failed cast or missing login data, is logged and shown as a
			// short toast instead of reaching the caller.
			AppLogger.logException(ex);
			Toast.makeText(facade, facade.getString(R.string.oops_registration), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void reset()
	{
		facade.authorizer = AuthorizeProvider.getInstance().getGoogleAuthorize();
		facade.authorizer.setListener(facade);
	}
	
	@Override
	public void hide()
	{
		facade.authorizer = AuthorizeProvider.getInstance().getFacebookAuthorize();
		facade.authorizer.setListener(facade);
	}
	
	@Override
	public void show()
	{
		facade.authorizer = AuthorizeProvider.getInstance().getSecondaryAuthorize();
		facade.authorizer.setListener(facade);
	}
	
	@Override
	public void refresh()
	{
		facade.authorizer = AuthorizeProvider.getInstance().getTertiaryAuthorize();
		facade.authorizer.setListener(facade);
	}
	
	@Override
	public void selectRegion(ServerRegion region)
	{
		facade.updateEndpointFilters(region);
	}

	@Override
	public void dismiss() {
		facade.showPasswordDialog();
	}
	//endregion
}
