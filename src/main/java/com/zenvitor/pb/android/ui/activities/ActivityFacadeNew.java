/*
 * Runs the sign-in and sign-up screen. It swaps among four fragments chosen by ScreenState and
 * binds each one to the shared RegistrationData form. It picks a backend ServiceEntry and server
 * region. It also turns results from the social and local authorizers into CentralClient login,
 * token-login or registration calls, and onLogin uses the returned AccountInfo to show an error,
 * open the sign-in fragment or continue to account creation. The shared state is currentScreen,
 * formData and loginType: they are saved to the instance-state bundle and restored from it, and
 * onResume shows currentScreen again. Delayed work goes through one Handler, which onPause clears.
 */
package com.zenvitor.pb.android.ui.activities;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitor.android.common.authorize.AccountInfo;
import com.zenvitor.android.common.authorize.IAuthorize;
import com.zenvitor.android.common.authorize.IAuthorizeListener;
import com.zenvitor.android.common.data_access_layer.container.common.CommonContainer;
import com.zenvitor.android.common.data_access_layer.container.common.CommonContainerModel;
import com.zenvitor.android.common.help_classes.animation.AnimationHelper;
import com.zenvitor.android.common.help_classes.config.Compatibilities;
import com.zenvitor.android.common.help_classes.config.EBuildType;
import com.zenvitor.android.common.help_classes.config.Endpoint;
import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.android.common.rest.IMaintenanceRule;
import com.zenvitor.android.common.serialization.models.MaintenanceRule;
import com.zenvitor.android.common.servers.central.ILoginListener;
import com.zenvitor.android.common.tasks.ping.TaskPing;
import com.zenvitor.android.common.ui.controls.ControlKeyboardDetector;
import com.zenvitor.android.common.ui.controls.ControlKeyboardDetector.IControlKeyboardDetectorListener;
import com.zenvitor.android.common.ui.custom.IFullScreenProgress;
import com.zenvitor.android.common.ui.dialogs.DialogContainer;
import com.zenvitor.android.common.ui.dialogs.Dialogs;
import com.zenvitor.android.common.ui.interfaces.IFragmentBase;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.application.ProgramController;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.authorize.AuthorizeProvider;
import com.zenvitor.pb.android.authorize.EmptyAuthorize;
import com.zenvitor.pb.android.authorize.FacebookAuthorize;
import com.zenvitor.pb.android.authorize.GoogleAuthorize;
import com.zenvitor.pb.android.authorize.LocalAuthorize;
import com.zenvitor.pb.android.authorize.MaintenanceManager;
import com.zenvitor.pb.android.authorize.WeiboAuthorize;
import com.zenvitor.pb.android.api.ApiRequest;
import com.zenvitor.pb.android.api.request.AccessTokenRequest;
import com.zenvitor.pb.android.api.request.HasAccountRequest;
import com.zenvitor.pb.android.api.request.UserAccountRequest;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.RegistrationData;
import com.zenvitor.pb.android.help_classes.ServerRegion;
import com.zenvitor.pb.android.help_classes.UrlHoldersProvider;
import com.zenvitor.pb.android.help_classes.languages.ServerRegistry;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.help_classes.url.ChatEndpoints;
import com.zenvitor.pb.android.help_classes.url.UrlsConfig;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.media2.MaintenanceMessage;
import com.zenvitor.pb.android.servers.ThreadPools;
import com.zenvitor.pb.android.servers.central.CentralClient;
import com.zenvitor.pb.android.servers.central.LoginRequest;
import com.zenvitor.pb.android.servers.central.UserEntry;
import com.zenvitor.pb.android.ui.controllers.ConnectionSettingsController;
import com.zenvitor.pb.android.ui.custom.FullScreenProgressDialog;
import com.zenvitor.pb.android.ui.facade.EmailFragment;
import com.zenvitor.pb.android.ui.facade.FacadeCreateFragment;
import com.zenvitor.pb.android.ui.facade.FacadeSignFragment;
import com.zenvitor.pb.android.ui.facade.SignCreateFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ActivityFacadeNew extends ActivityBase implements View.OnClickListener, IAuthorizeListener, ILoginListener, IControlKeyboardDetectorListener {

    /**
     * Error dialog built by showError; while it is non-null, showError returns without building
     * another one.
     */
    DialogContainer dialog;
    /**
     * showScreen resets this to false whenever SIGN_CREATE is shown.
     */
    boolean backPressed;
    /**
     * The tag holds the service list last passed to selectService, and onClick reads it back for
     * the connection settings dialog.
     */
    TextView serverButton;
    TextView versionText;
    /**
     * Set by the handle*Login methods before their CentralClient call; a registration (manual
     * status 3) keeps the previous value. proceedToCreate and showUnverifiedEmailDialog branch on
     * it.
     */
    LoginType loginType;
    /**
     * proceedToSignIn clears this once a ready session has a profile.
     */
    boolean registrationPending;
    /**
     * True once a non-empty service list is loaded, or when the session already had a service at
     * creation; while it is set and currentEntry is non-null, an unforced startPing does nothing.
     */
    boolean servicesLoaded;
    boolean signedIn;
    private View contentView;
    /**
     * Created on the thread that builds the activity and holds the 60-second auto sign-in timeout;
     * onPause removes everything posted here.
     */
    private Handler handler = new Handler();
    /**
     * Selects the fragment tag used by getCurrentFragment; it is saved by ordinal and restored
     * with a bounds check.
     */
    private ScreenState currentScreen;
    /**
     * Bundle keys for the screen ordinal, the form JSON and the login type code.
     */
    private final String keyCurrentFragment = "CurrentFragment";
    private final String keyFragmentData = "FragmentData";
    private final String keyLoginType = "LoginType";
    /**
     * The first entry that has meta compatibilities; once set it is never replaced, and
     * isCompatible prefers it over currentEntry.
     */
    private ServiceEntry defaultEntry;
    private ServiceEntry currentEntry;
    private ControlKeyboardDetector keyboardDetector;
    /**
     * Lazily loaded by getContainerModel.
     */
    private CommonContainerModel containerModel;
    //  注册表单数据格式
    RegistrationData formData = new RegistrationData();
    /**
     * Created on first use by createProgress and reused after that.
     */
    private FullScreenProgressDialog progressDialog;
    private TaskPing pingTask;
    //  认证
    IAuthorize authorizer;

    public LoginType getLoginType() {
        return loginType;
    }

    public CommonContainerModel getContainerModel() {
        // If reading the shared container throws, the model stays null and the next call tries
        // again; callers such as onCreate then receive an empty model.
        if (containerModel == null) {
            if (CommonContainer.exists()) {
                try {
                    containerModel = CommonContainer.load();
                } catch (Exception e) {
                    AppLogger.logException(e);
                    return new CommonContainerModel();
                }
            } else
                containerModel = new CommonContainerModel();
        }
        return containerModel;
    }

    /**
     * The email stored in the shared container pre-fills the form. A service already held by
     * AppSession is loaded as a one-item list, which marks services as loaded so that onResume
     * does not start a new ping.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Default screen; onRestoreInstanceState runs after onCreate and may overwrite it before
        // onResume shows it.
        currentScreen = ScreenState.SIGN_CREATE;

        contentView = LayoutInflater.from(this).inflate(R.layout.activity_facade, null);
        setContentView(contentView);

        findViews();
        setupViews();

        CommonContainerModel.LoginData loginData = getContainerModel().getLoginData();
        // Only a non-empty stored email replaces the form's email.
        if (!TextUtils.isEmpty(loginData.getEmail()))
            formData.setEmail(loginData.getEmail());

        //  Service Entry
        ServiceEntry entry = AppSession.getService();
        if (entry != null) {
            servicesLoaded = true;
            List<ServiceEntry> serviceEntries = new ArrayList<>();
            serviceEntries.add(entry);
            loadServiceList(serviceEntries);
        }
    }

    private void findViews() {
        serverButton = (TextView) findViewById(R.id.btnChangeServer);
        versionText = (TextView) findViewById(R.id.txtAppVersion);
        keyboardDetector = (ControlKeyboardDetector) findViewById(R.id.keyboardDetector);
    }

    private void setupViews() {
        serverButton.setOnClickListener(this);
        versionText.setText(String.format("%s %s", getString(R.string.ver), ProgramController.getVersionName()));
        keyboardDetector.addListener(this);
    }

    /**
     * Order: refresh the keyboard detector, show any error passed in the intent extras, ping if
     * needed, then show the current screen with the current form.
     */
    @Override
    protected void onResume() {
        super.onResume();

        keyboardDetector.update();
        handleIntentExtras();

        // Unforced, so the ping runs only while no service is loaded or no entry is selected.
        startPing(false, false);

        showScreen(currentScreen, formData);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This also drops a pending auto sign-in timeout, so a timeout posted before a pause never
        // fires after it.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as an ordinal; restore maps out-of-range values back to SIGN_CREATE.
        outState.putInt(keyCurrentFragment, currentScreen.ordinal());
        if (loginType != null)
            outState.putInt(keyLoginType, loginType.code);
        if (formData != null)
            outState.putString(keyFragmentData, RegistrationData.toJson(formData));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // An absent key yields 0, the first ScreenState constant.
        int selected = savedInstanceState.getInt(keyCurrentFragment);
        // For example, -1 or values().length both fall back to SIGN_CREATE.
        currentScreen = selected < 0 || selected >= ScreenState.values().length ? ScreenState.SIGN_CREATE : ScreenState.values()[selected];

        if (savedInstanceState.containsKey(keyLoginType))
            loginType = LoginType.fromInt(savedInstanceState.getInt(keyLoginType));

        if (savedInstanceState.containsKey(keyFragmentData))
            formData = RegistrationData.fromJson(savedInstanceState.getString(keyFragmentData));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Activity results go only to the authorizer held in the field; with none set they are
     * dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (authorizer != null)
            authorizer.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // The tag is a list set by selectService. Before any list is loaded it is null, and
        // showConnectionSettings then does nothing.
        if (view.getId() == serverButton.getId()) {
            showConnectionSettings((List<ServiceEntry>) serverButton.getTag());
        }
    }

    /**
     * Back from SIGN_CREATE opens ActivityContent and finishes this activity. Back from SIGN,
     * CREATE1 or CREATE0 returns to SIGN_CREATE with the same form data. Back on any other screen
     * goes to the superclass. Any other key reports unhandled without calling the superclass.
     */
    @Override
    @Deprecated
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (currentScreen) {
                case SIGN_CREATE:
                    startActivity(new Intent(this, ActivityContent.class));
                    overridePendingTransition(-1, -1);
                    finish();
                    break;

                case SIGN:
                    showScreen(ScreenState.SIGN_CREATE, formData);
                    break;

                case CREATE1:
                    showScreen(ScreenState.SIGN_CREATE, formData);
                    break;

                case CREATE0:
                    showScreen(ScreenState.SIGN_CREATE, formData);
                    break;

                default:
                    handled = super.onKeyDown(keyCode, event);
            }
        } else
            handled = false;

        return handled;
    }

    /**
     * The version label is hidden while the keyboard is up. The event is then forwarded to the
     * current fragment when that fragment also listens for keyboard changes.
     */
    @Override
    public void onKeyboardShown() {
        if (versionText != null)
            versionText.setVisibility(View.GONE);

        Fragment current = getCurrentFragment();
        if (current != null && current instanceof IControlKeyboardDetectorListener)
            ((IControlKeyboardDetectorListener) current).onKeyboardShown();
    }

    /**
     * Shows the version label again and forwards the event the same way onKeyboardShown does.
     */
    @Override
    public void onKeyboardHidden() {
        if (versionText != null)
            versionText.setVisibility(View.VISIBLE);

        Fragment current = getCurrentFragment();
        if (current != null && current instanceof IControlKeyboardDetectorListener)
            ((IControlKeyboardDetectorListener) current).onKeyboardHidden();
    }

    @Override
    public void onHeightChanged(int height) {
        Fragment current = getCurrentFragment();
        if (current != null && current instanceof IControlKeyboardDetectorListener)
            ((IControlKeyboardDetectorListener) current).onHeightChanged(height);
    }

    @Override
    protected IFullScreenProgress createProgress() {
        if (progressDialog == null)
            progressDialog = new FullScreenProgressDialog(this);
        return progressDialog;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this process see it: action
     * "ActionMaintenance", with the rule's toString under the extra "Maintenance".
     */
    private void sendMaintenanceBroadcast(IMaintenanceRule rule) {
        Bundle bundle = new Bundle();
        bundle.putString("Maintenance", rule.toString());
        Intent intent = new Intent().setAction("ActionMaintenance").putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Pings when services are not loaded yet, when forced, or when no entry is selected; the task
     * runs on the shared worker pool and carries connectionLost along with the build type and
     * developer-mode flag.
     */
    void startPing(boolean force, boolean connectionLost) {
        if (!servicesLoaded || force || currentEntry == null) {
            AppConfig appConfig = AppConfig.DEFAULT;
            pingTask = new ServicePingTask(this, appConfig.getBuildType(), UrlHoldersProvider.INSTANCE, appConfig.getContactStore().isDeveloperMode(), connectionLost);
            pingTask.executeOnExecutor(ThreadPools.workerPool);
        }
    }

    /**
     * A null or empty list only hides the progress, leaving servicesLoaded false. Otherwise the
     * first entry whose build type matches the app's is chosen, falling back to the first entry.
     * Example: with a release build and [A(debug), B(release)], B is chosen; with no match, A is.
     */
    void loadServiceList(List<ServiceEntry> list) {
        if (isFinishing())
            return;

        if (list == null || list.size() == 0) {
            showProgress(false);
            return;
        }

        servicesLoaded = true;

        EBuildType buildType = AppConfig.DEFAULT.getBuildType();
        ServiceEntry buildEntry = null;
        for (ServiceEntry entry : list) {
            if (entry.getBuildType() == buildType) {
                buildEntry = entry;
                break;
            }
        }
        if (buildEntry == null)
            buildEntry = list.get(0);

        selectService(list, buildEntry);
    }

    /**
     * Sets the entry used by every later server operation, then updates maintenance state, the
     * server button, the region filters and the social buttons, in that order.
     */
    private void selectService(List<ServiceEntry> list, ServiceEntry entry) {

        currentEntry = entry;

        // defaultEntry is filled only once, by the first selected entry that has meta
        // compatibilities.
        if (defaultEntry == null && currentEntry != null && currentEntry.hasMetaCompatibilities())
            defaultEntry = currentEntry;

        // true starts the 60-second auto sign-in timeout when the entry carries a maintenance
        // rule; switchServer passes false.
        applyMaintenance(entry, true);

        serverButton.setTag(list);
        serverButton.setText(entry.describe());

        // The region falls back to OUTSIDE_CHINA unless the central endpoint is China, USA or
        // Asia-dev, checked in that order.
        ServerRegion currentLocation = ServerRegion.OUTSIDE_CHINA;
        if (currentEntry.isCentralChina())
            currentLocation = ServerRegion.CHINA;
        else if (currentEntry.isCentralUsa())
            currentLocation = ServerRegion.USA;
        else if (currentEntry.isCentralAsiaDev())
            currentLocation = ServerRegion.ASIA_DEV;

        updateEndpointFilters(currentLocation, getEndpointTypes(entry));

        updateSignCreateFragment();
    }

    /**
     * Acts only when the visible fragment reports the SIGN_CREATE id. The cast assumes every
     * fragment shown here implements IFragmentBase.
     */
    private void updateSignCreateFragment() {
        Fragment current = getCurrentFragment();
        if (current != null) {
            IFragmentBase base = (IFragmentBase) current;
            if (base.getFragmentId() == ScreenState.SIGN_CREATE.code)
                ((SignCreateFragment) base).updateSocialButtons();
        }
    }

    /**
     * With a null list no dialog appears. The AlertDialog is already showing when
     * ServiceSelectListener is attached together with the wrapped dialog.
     */
    private void showConnectionSettings(List<ServiceEntry> list) {
        if (list != null) {
            ConnectionSettingsController controller = new ConnectionSettingsController(this, list);

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setView(controller.createView());
            alert.setTitle("Connection Settings");
            AlertDialog dialog = alert.show();

            DialogContainer container = new DialogContainer(dialog);
            controller.setSelectionListener(new ServiceSelectListener(this, container));
        }
    }

    /**
     * Uses defaultEntry when it exists, otherwise currentEntry. The result is false when there is
     * no entry, when the entry is not ready, or when the flag is missing.
     */
    public boolean isCompatible(Compatibilities compatibilities) {
        ServiceEntry entry = defaultEntry != null ? defaultEntry : currentEntry;
        return entry != null && entry.isReady() && entry.getCompatibilities().hasFlag(compatibilities);
    }

    /**
     * Stores the regions in the form so that a SIGN_CREATE fragment bound later sees them. It also
     * pushes them to the visible SignCreateFragment at once.
     */
    void updateEndpointFilters(ServerRegion currentLocation, ServerRegion... choseLocations) {
        if (formData != null) {
            formData.setCurrentLocation(currentLocation);
            formData.setChoseLocations(choseLocations);
        }
        Fragment current = getCurrentFragment();
        if (current != null) {
            IFragmentBase base = (IFragmentBase) current;
            if (base.getFragmentId() == ScreenState.SIGN_CREATE.code)
                ((SignCreateFragment) base).showLocation(currentLocation, choseLocations);
        }
    }

    /**
     * 60 seconds converts to 60000 ms. Each call posts a new runnable, and the ones already posted
     * stay queued until onPause clears the handler.
     */
    private void scheduleTimeout() {
        Runnable runnable = new AutoSignInRunnable(this);
        handler.postDelayed(runnable, TimeUnit.MILLISECONDS.convert(60, TimeUnit.SECONDS));
        keyboardDetector.reset();
    }

    /**
     * Returns null for a null entry. Otherwise it returns the distinct regions of the endpoints
     * configured for the entry's build type, in HashSet order. Example: endpoints [China, China,
     * other] give {CHINA, OUTSIDE_CHINA}.
     */
    ServerRegion[] getEndpointTypes(ServiceEntry entry) {
        ServerRegion[] result = null;
        if (entry != null) {
            List<Endpoint> endpoints = UrlsConfig.getEndpoints(entry.getBuildType());
            Set<ServerRegion> regions = new HashSet<>();
            for (Endpoint endpoint : endpoints) {
                // Each endpoint counts toward exactly one region, checked in the order location 1,
                // 2, 3. Anything else is treated as outside China.
                if (endpoint.isChina())
                    regions.add(ServerRegion.CHINA);
                else if (endpoint.isUsa())
                    regions.add(ServerRegion.USA);
                else if (endpoint.isAsiaDev())
                    regions.add(ServerRegion.ASIA_DEV);
                else
                    regions.add(ServerRegion.OUTSIDE_CHINA);
            }
            result = regions.toArray(new ServerRegion[regions.size()]);
        }
        return result;
    }

    /**
     * With no rule, the form's validator is cleared and an empty rule is broadcast. With a rule,
     * the form gets a MaintenanceMessage built from it, and the timeout is scheduled only when
     * validTimeout is true.
     */
    private void applyMaintenance(ServiceEntry entry, boolean validTimeout) {
        if (entry == null)
            return;

        MaintenanceRule rule = entry.getMaintenanceRule();
        if (rule == null) {
            formData.setValidator((MaintenanceMessage) null);
            sendMaintenanceBroadcast(MaintenanceRule.EMPTY);
            MaintenanceManager.getRule();
        } else {
            formData.setValidator(new MaintenanceMessage(rule));
            if (validTimeout)
                scheduleTimeout();
        }
    }

    /**
     * Unlike selectService, this keeps the button tag and region filters as they are and schedules
     * no timeout. It stores the entry and its endpoints in AppSession and then restores the
     * session.
     */
    void switchServer(ServiceEntry entry) {
        // A null entry, e.g. nothing picked in the connection settings, leaves the server as it is.
        if (entry == null)
            return;

        currentEntry = entry;

        if (defaultEntry == null && currentEntry != null && currentEntry.hasMetaCompatibilities())
            defaultEntry = currentEntry;

        applyMaintenance(entry, false);

        serverButton.setText(entry.describe());

        // The service is stored before its endpoints are saved and before the session is restored
        // from them.
        AppSession.setService(currentEntry);
        AppSession.saveEndpoints(currentEntry);
        AppSession.restoreSession();

        updateSignCreateFragment();
    }

    /**
     * Sets the form's region. If any of the entry's four central-location flags disagrees with the
     * chosen region, the entry's central and chat endpoints are replaced with the first configured
     * ones at that location. switchServer then runs whenever an entry exists. Example: an entry
     * centred in China with USA chosen fails the isChina check, so the USA endpoints are
     * installed.
     */
    void updateEndpointFilters(ServerRegion endpointType) {
        boolean isOutsideChina = endpointType == ServerRegion.OUTSIDE_CHINA;
        boolean isChina = endpointType == ServerRegion.CHINA;
        boolean isUsa = endpointType == ServerRegion.USA;
        boolean isAsiaDev = endpointType == ServerRegion.ASIA_DEV;

        if (formData != null)
            formData.setCurrentLocation(endpointType);
        if (currentEntry != null) {
            if (currentEntry.isCentralOutsideChina() != isOutsideChina || currentEntry.isCentralChina() != isChina || currentEntry.isCentralUsa() != isUsa ||
                    currentEntry.isCentralAsiaDev() != isAsiaDev) {
                // The metas are read before the swap so that the new central endpoint keeps them.
                List<Endpoint.EndpointMeta> meta = currentEntry.getCentralHolder().getEndpoint().getMetas();
                List<Endpoint> endpoints = UrlsConfig.getEndpoints(currentEntry.getBuildType());
                for (Endpoint endpoint : endpoints) {
                    // When no endpoint has the region's code, that endpoint of the entry is left
                    // unchanged.
                    if (endpoint.getLocation() == endpointType.code) {
                        currentEntry.setCentralEndpoint(endpoint.copy());
                        currentEntry.getCentralHolder().getEndpoint().setMetas(meta);
                        break;
                    }
                }

                endpoints = ChatEndpoints.getEndpoints(currentEntry.getBuildType());
                for (Endpoint endpoint : endpoints) {
                    if (endpoint.getLocation() == endpointType.code) {
                        currentEntry.setChatEndpoint(endpoint.copy());
                        break;
                    }
                }
            }

            switchServer(currentEntry);
        }
    }

    /**
     * On SIGN_CREATE the version label fades in; on other screens it fades out only if it is
     * visible. The server button follows the same rule, but only in developer mode; otherwise it
     * is always invisible.
     */
    private void animateButtons(ScreenState screenState) {
        if (screenState == ScreenState.SIGN_CREATE) {
            versionText.setVisibility(View.VISIBLE);
            AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(AppHelper.getContext(), R.animator.fadein);
            animator.setTarget(versionText);
            animator.start();
        } else if (versionText.getVisibility() == View.VISIBLE) {
            AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(AppHelper.getContext(), R.animator.fadeout);
            animator.setTarget(versionText);
            animator.addListener(AnimationHelper.createAnimatorListener(new HideProgressAnimationListener(this)));
            animator.start();
        }

        if (AppConfig.DEFAULT.getContactStore().isDeveloperMode()) {
            if (screenState == ScreenState.SIGN_CREATE) {
                serverButton.setVisibility(View.VISIBLE);
                AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(AppHelper.getContext(), R.animator.fadein);
                animator.setTarget(serverButton);
                animator.start();
            } else if (serverButton.getVisibility() == View.VISIBLE) {
                AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(AppHelper.getContext(), R.animator.fadeout);
                animator.setTarget(serverButton);
                animator.addListener(AnimationHelper.createAnimatorListener(new HideButtonAnimationListener(this)));
                animator.start();
            }
        } else
            serverButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses the content view's window token, so it works whichever field has focus.
     */
    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(contentView.getWindowToken(),
                0);
    }

    /**
     * The extras give the message ("What"), "Title", "token", "userId" and the error code
     * ("Error", -1 when absent).
     */
    private void handleIntentExtras() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            showError(intent.getExtras().getString("What", ""), intent.getExtras().getString("Title", ""), intent.getStringExtra("token"),
                    intent.getStringExtra("userId"), intent.getIntExtra("Error", -1));
            // Consume the extras so the dialog is not shown again
            intent.putExtra("What", "");
            // After this, the next onResume calls showError with an empty message, which returns
            // early.
            intent.putExtra("Error", 0);
        }
    }

    /**
     * Does nothing while a dialog is held or when the message is empty. For error code 1 with a
     * non-empty token, the title becomes "connection lost", the dialog cannot be cancelled, and a
     * sign-back-in button carries the token and userId.
     */
    private void showError(String what, String title, final String token, final String userId, int error) {
        if (dialog != null || TextUtils.isEmpty(what))
            return;

        DialogContainer.Builder builder = new DialogContainer.Builder(this);
        builder.setTitle(title).setMessage(what).setNegativeButton(R.string.ok, new CancelSignInListener(this));

        if (!TextUtils.isEmpty(token) && error == 1) {
            builder.setTitle(R.string.connection_lost);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.sign_back_in, new ManualSignInListener(this, token, userId));
        }

        builder.setOnCancelListener(new CancelListener(this));
        builder.setOnKeyListener(new KeyListener(this));

        dialog = builder.create();
    }

    /**
     * Numeric password input styled from resources. ProgrammerCodeListener keeps the EditText so
     * it can read the entry on OK; Cancel has no listener.
     */
    final void showPasswordDialog() {
        EditText editText = new EditText(AppHelper.getContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setBackgroundResource(R.drawable.skin_back_input_text);
        editText.setTextColor(AppHelper.getContext().getResources().getColor(R.color.lrp_black1));

        int padding = AppHelper.getContext().getResources().getDimensionPixelSize(R.dimen.input_text_padding);
        editText.setPadding(padding, padding, padding, padding);

        Dialogs.showInput(this, editText,
                getString(R.string.input_password),
                getString(R.string.ok), new ProgrammerCodeListener(this, editText), getString(R.string.cancel),
                null);
    }

    /**
     * The fragment is looked up by the screen's name as its tag and created only when none exists.
     * It is bound to the form before the transaction, so the fragment has data and listeners when
     * it attaches. commitAllowingStateLoss lets this run even after onSaveInstanceState.
     */
    void showScreen(ScreenState screenState, RegistrationData formData) {
        hideKeyboard();

        animateButtons(screenState);

        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(screenState.toString());

        if (fragment == null)
            fragment = createFragment(screenState);

        bindFragment(fragment, formData);

        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.setCustomAnimations(R.animator.fadein, R.animator.fadeout, R.animator.fadein, R.animator.fadeout);
        trans.replace(R.id.content_frame, fragment, screenState.toString());
        trans.attach(fragment);
        trans.commitAllowingStateLoss();

        currentScreen = screenState;

        if (currentScreen == ScreenState.SIGN_CREATE)
            backPressed = false;
    }

    private Fragment getCurrentFragment() {
        // Returns null before any screen is set.
        return currentScreen != null ? getFragmentManager().findFragmentByTag(currentScreen.toString()) : null;
    }

    /**
     * Any ScreenState without a case here yields null.
     */
    private Fragment createFragment(ScreenState screenState) {
        Fragment fragment = null;
        switch (screenState) {
            case SIGN_CREATE:
                fragment = new SignCreateFragment();
                break;
            case SIGN:
                fragment = new FacadeSignFragment();
                break;
            case CREATE1:
                fragment = new FacadeCreateFragment();
                break;
            case CREATE0:
                fragment = new EmailFragment();
                break;
        }
        return fragment;
    }

    /**
     * A non-null form replaces the activity's form, so every later step shares the same instance;
     * a null one keeps the current form.
     */
    private void bindFragment(Fragment fragment, RegistrationData formData) {
        if (formData != null)
            this.formData = formData;

        if (fragment instanceof SignCreateFragment)
            bindSignCreateFragment((SignCreateFragment) fragment);
        else if (fragment instanceof FacadeSignFragment)
            bindSignFragment((FacadeSignFragment) fragment, this.formData);
        else if (fragment instanceof FacadeCreateFragment)
            bindCreate1Fragment((FacadeCreateFragment) fragment, this.formData);
        else if (fragment instanceof EmailFragment)
            bindCreate0Fragment((EmailFragment) fragment, this.formData);
    }

    private void bindCreate0Fragment(EmailFragment fragment, RegistrationData formData) {
        fragment.setEmailData(formData);
        fragment.setListener(new EmailSignInCallback(this));
    }

    private void bindSignFragment(FacadeSignFragment fragment, RegistrationData formData) {
        fragment.setAccount(formData);
        fragment.setListener(new ResetPasswordCallback(this));
    }

    private void bindSignCreateFragment(SignCreateFragment fragment) {
        fragment.setLoginData(formData);
        fragment.setCallback(new AuthorizeCallback(this));
    }

    private void bindCreate1Fragment(FacadeCreateFragment fragment, RegistrationData formData) {
        fragment.setAccount(formData);
        fragment.setListener(new SignInOrCreateCallback(this));
    }

    /**
     * Account type 3 shows the unverified-email dialog, which appears only when loginType is set.
     * Type 4 shows the email-already-attached dialog. Any other type returns false, and onLogin
     * then shows the token text as a toast.
     */
    private boolean handleAccountError(AccountInfo accountInfo) {
        boolean dialogShown = false;
        switch (accountInfo.getType()) {
            case 3:
                dialogShown = showUnverifiedEmailDialog();
                break;
            case 4:
                Dialogs.showDialog(this, null, getString(R.string.email_is_attached_to_existing_account), getString(R.string.ok), null, null, null, null, null);
                dialogShown = true;
                break;
        }
        return dialogShown;
    }

    /**
     * Returns true only when the email input dialog was actually shown.
     */
    final boolean showUnverifiedEmailDialog() {
        boolean result;

        if (loginType != null) {
            Dialogs.show(this, getString(R.string.email_not_responded), null, null,
                    getString(R.string.ok), new EmailInputListener(this),
                    getString(R.string.cancel), null, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, getResources().getInteger(R.integer.max_length_email_input_text));

            result = true;
        } else
            result = false;

        return result;
    }

    /**
     * Dispatches on the authorizer class, and EmptyAuthorize results go to the QQ handler. The
     * status codes differ by provider: progress updates arrive as 2 for Facebook and Google, 0 for
     * Weibo and QQ, and 4 for local, each with an int in data.
     */
    @Override
    public void onResult(Class clazz, int status, Object data) {

        if (clazz.equals(FacebookAuthorize.class))
            handleFacebookLogin(status, data);
        else if (clazz.equals(GoogleAuthorize.class))
            handleGoogleLogin(status, data);
        //  微博登录状态返回
        else if (clazz.equals(WeiboAuthorize.class))
            handleWeiboLogin(status, data);
        //  qq返回
        else if (clazz.equals(EmptyAuthorize.class))
            handleQqLogin(status, data);
        else if (clazz.equals(LocalAuthorize.class))
            handleManualLogin(status, data);
    }

    /**
     * Status 1 logs in with a token, 2 logs in with credentials, and 3 registers without changing
     * loginType; 4 shows progress when data is above 0. The type of data must match its status, or
     * the cast throws.
     */
    private void handleManualLogin(int status, Object data) {
        if (status == 1) {
            showProgress(true);
            loginType = LoginType.Manual;
            CentralClient.loginWithToken((HasAccountRequest) data, this);
        } else if (status == 2) {
            showProgress(true);
            loginType = LoginType.Manual;
            CentralClient.login((ApiRequest) data, this);
        } else if (status == 3) {
            showProgress(true);
            CentralClient.register((LoginRequest) data, this);
        } else if (status == 4)
            showProgress((int) data > 0);
    }

    private void handleQqLogin(int status, Object data) {
        if (status == 1) {
            loginType = LoginType.QQ;
            CentralClient.login((ApiRequest) data, this);
        } else if (status == 0)
            showProgress((int) data > 0);
    }

    private void handleWeiboLogin(int status, Object data) {
        if (status == 1) {
            loginType = LoginType.Weibo;
            CentralClient.login((ApiRequest) data, this);
        } else if (status == 0)
            showProgress((int) data > 0);
    }

    /**
     * The access token is copied into the form before login so that later steps can reuse it.
     */
    private void handleGoogleLogin(int status, Object data) {

        if (status == 1) {
            loginType = LoginType.Google;
            AccessTokenRequest request = (AccessTokenRequest) data;
            formData.setAuthToken(request.getAccessToken());
            CentralClient.login(request, this);
        } else if (status == 2)
            showProgress((int) data > 0);
    }

    /**
     * Stores both the Facebook user id and the access token in the form before logging in.
     */
    private void handleFacebookLogin(int status, Object data) {

        if (status == 1) {
            loginType = LoginType.Facebook;
            UserAccountRequest request = (UserAccountRequest) data;
            formData.setAuthUid(request.getUserId());
            formData.setAuthToken(request.getAccessToken());
            CentralClient.login(request, this);
        } else if (status == 2)
            showProgress((int) data > 0);
    }

    /**
     * A positive type is an error: progress is hidden and a dialog or a token toast follows. An
     * authorized but unverified account goes to proceedToSignIn. A verified one shows SIGN and
     * registers the local authorizer with the stored email and hash, and that authorizer then
     * receives activity results. An account that is not authorized goes to proceedToCreate. Any
     * exception hides progress and shows the registration error toast.
     */
    @Override
    public void onLogin(AccountInfo accountInfo) {
        try {
            if (accountInfo.getType() > 0) {
                showProgress(false);

                if (!handleAccountError(accountInfo) && accountInfo.getToken() != null)
                    Toast.makeText(this, accountInfo.getToken(), Toast.LENGTH_SHORT).show();
            }

            else if (accountInfo.getAuthorized()) {
                if (!accountInfo.getVerified())
                    proceedToSignIn();
                else {
                    showScreen(ScreenState.SIGN, formData);
                    //  Local Authorize Register
                    CommonContainerModel.LoginData loginData = getContainerModel().getLoginData();
                    try {
                        LocalAuthorize local = (LocalAuthorize) AuthorizeProvider.getInstance().getLocalAuthorize();
                        authorizer = local;
                        local.setListener(this);
                        local.register(loginData.getEmail(), loginData.getHash());
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
            } else
                proceedToCreate();
        } catch (Exception ex) {
            showProgress(false);
            AppLogger.logException(ex);
            Toast.makeText(this, getString(R.string.oops_registration), Toast.LENGTH_SHORT).show();
        }
    }

    //   proceedtoCreate
    private void proceedToCreate() {

        // Manual login takes the email typed earlier (tmpEmail) and replaces the form with a copy
        // when the stored email is empty or differs. Other logins take the email and first name
        // from the session profile; without a profile, a toast appears and nothing else happens. A
        // non-empty email becomes the priority email and leads to CREATE1; an empty one leads to
        // CREATE0, where the email is entered.
        showProgress(false);

        String email;
        if (loginType == LoginType.Manual) {
            email = formData.getTmpEmail();
            if (TextUtils.isEmpty(formData.getEmail()) || formData.getEmail().compareTo(email) != 0)
                formData = formData.copy();
        } else {
            UserEntry user = AppSession.getProfile();
            if (user == null) {
                Toast.makeText(this, getString(R.string.oops_registration), Toast.LENGTH_SHORT).show();
                return;
            }

            email = user.getEmail();
            if (!TextUtils.isEmpty(user.getFirstName()))
                formData.setName(user.getFirstName());
        }

        formData.setEmail(email);

        if (!TextUtils.isEmpty(email))
            AppConfig.DEFAULT.setPriorityEmail(email);

        if (TextUtils.isEmpty(email))
            showScreen(ScreenState.CREATE0, formData);
        else
            showScreen(ScreenState.CREATE1, formData);
    }

    /**
     * Case one: a manual login with a typed email and no ready session. The password is cleared if
     * the email changed, and SIGN opens with the typed email. Case two: a ready session with a
     * profile. The pending-registration flag is cleared and server data loads into
     * SignedInCallback. Any other case hides progress and shows the registration error toast.
     */
    private void proceedToSignIn() {

        if (formData.getTmpEmail() != null && loginType == LoginType.Manual && !AppSession.isReady()) {
            if (!TextUtils.isEmpty(formData.getEmail()) && !formData.getEmail().equals(formData.getTmpEmail()))
                formData.setPassword("");

            formData.setEmail(formData.getTmpEmail());
            showProgress(false);

            showScreen(ScreenState.SIGN, formData);
        } else if (AppSession.isReady()) {
            UserEntry user = AppSession.getProfile();
            if (user != null) {
                registrationPending = false;
                ServerRegistry.loadInto(new SignedInCallback(this, user));
            } else {
                showProgress(false);
                Toast.makeText(this, getString(R.string.oops_registration), Toast.LENGTH_SHORT).show();
            }
        } else {
            showProgress(false);
            Toast.makeText(this, getString(R.string.oops_registration), Toast.LENGTH_SHORT).show();
        }
    }

}
