/*
 * Drives the settings screen: it binds row controllers, fills them from stored configuration and
 * opens dialogs for app language, phrasebook language, server choice, record clearing and a hidden
 * password prompt. The small listener classes in this package keep a reference to the fragment and
 * write its package-private fields, so dialogContainer, dialogView, tapCount and
 * pendingServerChange are state shared with them. Chosen languages sit as tags on the row
 * controllers and reach AppConfig only in onPause. Product lists flow from ProductManager through
 * SettingsServerListener into the static products cache and then to the product view. Navigation
 * requests leave as numbered events to the single registered listener.
 */
package com.zenvitor.pb.android.ui.facade;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.IEventListener;
import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.android.common.ui.dialogs.DialogContainer;
import com.zenvitor.android.common.ui.dialogs.DialogView;
import com.zenvitor.android.common.ui.dialogs.Dialogs;
import com.zenvitor.android.common.ui.interfaces.IFragmentBaseExtended;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.data.local.store.LocalDataStore;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AppLanguageHelper;
import com.zenvitor.pb.android.help_classes.LocationHelper;
import com.zenvitor.pb.android.help_classes.NetworkHelper;
import com.zenvitor.pb.android.help_classes.ServicePinger;
import com.zenvitor.pb.android.help_classes.languages.ServerRegistry;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequest;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.media2.LanguageItem;
import com.zenvitor.pb.android.media2.ProductPresenter;
import com.zenvitor.pb.android.servers.central.ProductListener;
import com.zenvitor.pb.android.servers.central.ProductManager;
import com.zenvitor.pb.android.servers.session.SessionClient;
import com.zenvitor.pb.android.servers.web.language.LanguageEntry;
import com.zenvitor.pb.android.ui.activities.ActivityPreferenceProgrammerSettings;
import com.zenvitor.pb.android.ui.adapters.AdapterLanguage;
import com.zenvitor.pb.android.ui.controllers.ProductDownloadView;
import com.zenvitor.pb.android.ui.controllers.ButtonItemController;
import com.zenvitor.pb.android.ui.controllers.SettingsValueItemController;
import com.zenvitor.pb.android.ui.custom.FullScreenProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SettingsFragment extends Fragment implements View.OnClickListener, IEventListener, IFragmentBaseExtended {
    private TextView header;
    private ListView appListView;
    private ListView phrasebookListView;
    private AdapterLanguage appAdapter;
    private AdapterLanguage phrasebookAdapter;
    /**
     * Package-private so the item-click listener can update it; its tag holds the chosen
     * LanguageItem, which saveLanguageSelection reads.
     */
    SettingsValueItemController appLanguageButton;
    SettingsValueItemController phrasebookLanguageButton;
    private SettingsValueItemController clearRecordsButton;
    SettingsValueItemController serverButton;
    private ButtonItemController logoutButton;
    private ProductDownloadView productView;
    private View menuButton;
    private View aboutButton;
    private FullScreenProgressDialog loadingOverlay;
    /**
     * The single event receiver; addEventListener replaces it. Codes sent: 0 menu, 1 about, 2 key,
     * 3 app language picked, 4 product view event, 5 logout.
     */
    IEventListener listener;
    /**
     * Content of the open language dialog; the matching dismiss listener releases it and sets it
     * back to null.
     */
    DialogView dialogView;
    /**
     * Slot for the open dialog: each opener except the password prompt requires it to be null, so
     * at most one of those dialogs shows at a time. Dismiss listeners reset it.
     */
    DialogContainer dialogContainer;
    /**
     * Static, so it is shared by all instances; it schedules the delayed hiding of the loading
     * overlay.
     */
    private static Handler handler = new Handler();
    /**
     * selectServer acts only while this is true; the server-button path and ServerSelectCallback
     * set it, and HideLoadingTask clears it after five seconds.
     */
    boolean pendingServerChange;
    /**
     * Header taps since the first of a burst; it goes back to zero on the fifth tap or when
     * ClearTapCountTask fires.
     */
    int tapCount;

    /**
     * One instance for the fragment's life, so the same object is added in onResume and removed in
     * onPause.
     */
    private final ProductListener serverListener = new SettingsServerListener(this);
    /**
     * Static cache of the last non-null product list, shared across fragment instances and
     * replayed by connectToServer before each new request.
     */
    public static List<ProductPresenter> products ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first, since populateSettings dereferences every field it assigns.
        bindViews(view);
        populateSettings();

        // When ping returns true no callback is relied on, so the product request starts here;
        // otherwise SettingsLoginCallback starts it once a network result arrives.
        if(ServicePinger.ping(new SettingsLoginCallback(this))){
            String clientID = AppSession.getAppCore().getProduct();
            // An empty product id skips the request, and the product view keeps its download
            // prompt.
            if(!TextUtils.isEmpty(clientID))
                connectToServer(true, clientID);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for products only while resumed, and reloads both language rows from stored
        // configuration each time the screen returns.
        ProductManager.addListener(serverListener);
        refreshLanguageButtons();
    }

    @Override
    public void onPause() {
        super.onPause();
        ProductManager.removeListener(serverListener);
        // Language picks made in the dialogs are committed here, when the fragment leaves the
        // foreground, not at the moment of selection.
        saveLanguageSelection();
    }

    @Override
    public void onEvent(Object sender, int event_type, Object event_data) {
        // Only event type 0 from the product view is forwarded, renumbered as event 4; other
        // senders and types are dropped.
        if(sender instanceof ProductDownloadView &&
                event_type == 0 &&
                listener != null)
            listener.onEvent(this, 4, null);
    }

    private void bindViews(View rootView){
        header = (TextView)rootView.findViewById(R.id.txtHeader);
        logoutButton = new ButtonItemController(getView().findViewById(R.id.viewLogout));
        phrasebookLanguageButton = new SettingsValueItemController(rootView.findViewById(R.id.btnPhrasebookLanguage));
        appLanguageButton = new SettingsValueItemController(rootView.findViewById(R.id.btnApplicationLanguage));
        serverButton = new SettingsValueItemController(rootView.findViewById(R.id.btnCurrentLocation));
        productView = new ProductDownloadView(rootView.findViewById(R.id.control_product));
        clearRecordsButton = new SettingsValueItemController(rootView.findViewById(R.id.btnClearAllRecords));
        aboutButton = rootView.findViewById(R.id.btnAbout);
        menuButton = rootView.findViewById(R.id.btnOpenMenu);
    }

    private void populateSettings(){
        // Gives each row its header text, icon and click handler; language rows show the default
        // label until onResume's refresh replaces it.
        header.setText(AppHelper.getContext().getString(R.string.settings));
        header.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        phrasebookLanguageButton.setHeaderText(AppHelper.getContext().getString(R.string.phrasebook_language));
        phrasebookLanguageButton.setHeaderImage(new BitmapDrawable(getResources(), ImageHelper.getBitmap(R.drawable.ic_settings_phrasebook)));
        phrasebookLanguageButton.setValueText(AppHelper.getProgramController().getString(R.string.str_default));
        phrasebookLanguageButton.setClickListener(this);

        appLanguageButton.setHeaderText(AppHelper.getContext().getString(R.string.application_language));
        appLanguageButton.setHeaderImage(new BitmapDrawable(getResources(), ImageHelper.getBitmap(R.drawable.ic_settings_app_language)));
        appLanguageButton.setValueText(AppHelper.getProgramController().getString(R.string.str_default));
        appLanguageButton.setClickListener(this);

        serverButton.setHeaderText(AppHelper.getContext().getString(R.string.current_server_connection));
        // The span from 0 to length colours the entire location name, matching
        // LocationChangeListener.refresh.
        Spannable serverName = new SpannableString(LocationHelper.getLocationName(LocationHelper.getLocation()));
        serverName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fuchsia)), 0, serverName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        serverButton.setValueText(serverName);
        serverButton.setHeaderImage(new BitmapDrawable(getResources(), ImageHelper.getBitmap(R.drawable.ic_settings_server)));
        serverButton.setClickListener(this);

        // The prompt stays until updateProduct receives a non-empty product list.
        productView.showDownloadPrompt();

        clearRecordsButton.setHeaderText(AppHelper.getContext().getString(R.string.clear_all_your_recordings));
        clearRecordsButton.setHeaderImage(new BitmapDrawable(getResources(), ImageHelper.getBitmap(R.drawable.ic_settings_clear)));
        clearRecordsButton.setClickListener(this);

        ((TextView)aboutButton.findViewById(R.id.txt)).setText(R.string.about);
        ((ImageView)aboutButton.findViewById(R.id.imgLeft)).setImageResource(R.drawable.ic_settings_about);
        aboutButton.setOnClickListener(this);

        // Created here, so showLoading must tolerate a null overlay if it is called earlier.
        loadingOverlay = new FullScreenProgressDialog(getActivity());
        productView.setEventListener(this);

        logoutButton.setVisible(true);
        logoutButton.setDividerVisible(false);
        logoutButton.setButtonText(AppHelper.getContext().getResources().getString(R.string.logout));
        logoutButton.setButtonBackground(R.drawable.skin_btn_red);
        // Logout has its own listener and never reaches this fragment's onClick.
        logoutButton.setClickListener(new LogoutClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; an unmatched view is ignored.
        if(v.getId() == header.getId()){
            ++tapCount;
            // Five taps on the header within five seconds open the developer password prompt
            if(tapCount == 1){
                // The reset timer is armed only on the first tap. Example: taps at 0 s, 1 s, 2 s,
                // 3 s and 4 s reach five and open the prompt, while three taps followed by a pause
                // are wiped at 5 s.
                header.postDelayed(new ClearTapCountTask(this), 5000);
            }else if(tapCount == 5){
                tapCount = 0;
                showPasswordDialog();
            }
        }else if(v.getId() == phrasebookLanguageButton.getId()){
            showPhrasebookDialog();
        }else if(v.getId() == appLanguageButton.getId()){
            showAppLanguageDialog();
        }else if(v.getId() == serverButton.getId()){
            // With network a ping decides the server; the overlay shows until selectServer or the
            // timer hides it.
            if(NetworkHelper.isNetworkAvailable()){
                showLoading(true);
                // Caps how long the overlay stays visible if no ping result ever arrives.
                handler.postDelayed(new HideLoadingTask(this), 5000);
                // A server already chosen answers at once: the ping calls back only after it
                // chooses one.
                ServerSelectCallback callback = new ServerSelectCallback(this);
                if (ServicePinger.ping(callback))
                    callback.onPingResult(true, AppSession.getService());
            }else {
                // Offline, the ping is skipped and the current session service is offered
                // directly.
                pendingServerChange = true;
                selectServer(AppSession.getService());
            }
        }else if(v.getId() == aboutButton.getId()){
            if(listener != null)
                listener.onEvent(this, 1, null);
        }else if(v.getId() == menuButton.getId()){
            if(listener != null)
                listener.onEvent(this, 0, null);
        }else if(v.getId() == clearRecordsButton.getId()){
            Activity parent = AppHelper.getCurrentActivity();
            // Needs a current activity and a free dialog slot; otherwise the tap does nothing.
            if(parent != null && dialogContainer == null)
            {
                // Yes runs ClearRecordsConfirmListener, which calls reloadAccount, and no has no
                // listener, so it only closes the prompt.
                dialogContainer = Dialogs.showDialog(parent, null, parent.getString(R.string.clear_confirmation),
                        parent.getString(android.R.string.yes), new ClearRecordsConfirmListener(this),
                        parent.getString(android.R.string.no), null, null, null);
                // Frees the dialog slot whichever way the prompt closes.
                dialogContainer.setOnDismissListener(new ClearRecordsDismissListener(this));
            }
        }
    }

    /**
     * The overlay stays visible until SettingsSessionCallback hides it when the sync reports back.
     */
    final void reloadAccount(){
        showLoading(true);
        SessionClient.syncVocabs(new PhraseRequest(AppSession.getProfileId()), new SettingsSessionCallback(this));
    }

    private void showPasswordDialog(){
        EditText txtPwd = new EditText(AppHelper.getContext());
        // Numeric password input, so the typed digits are masked.
        txtPwd.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        txtPwd.setBackgroundResource(R.drawable.skin_back_input_text);
        txtPwd.setTextColor(AppHelper.getContext().getResources().getColor(R.color.lrp_black1));
        int padding = AppHelper.getContext().getResources().getDimensionPixelSize(R.dimen.input_text_padding);
        txtPwd.setPadding(padding, padding, padding, padding);

        // The input dialog's container is not stored, so this prompt ignores and leaves untouched
        // the dialogContainer slot.
        Dialogs.showInput(getActivity(), txtPwd, getString(R.string.input_password),
                getString(android.R.string.ok), new PasswordDialogClickListener(this, txtPwd),
                getString(android.R.string.cancel), null);
    }

    /**
     * compareTo returns 0 only for an exact match; any other text, including empty, is ignored,
     * and nothing opens without a current activity.
     */
    void handleSecretCode(String code){
        if(code.compareTo("9393") == 0){
            Activity parent = AppHelper.getCurrentActivity();
            if(parent != null){
                Intent intent = new Intent(parent, ActivityPreferenceProgrammerSettings.class);
                parent.startActivity(intent);
            }
        }
    }

    /**
     * Null-safe because callbacks can arrive before populateSettings has created the overlay.
     */
    public final void showLoading(boolean show){
        if(loadingOverlay != null)
            loadingOverlay.setVisible(show);
    }

    void selectServer(final ServiceEntry service){
        // Any result that reaches here ends the wait, so the overlay is hidden first.
        showLoading(false);
        if(pendingServerChange){
            // With a ready session the server cannot change and only a notice shows; otherwise the
            // choice dialog opens.
            if(AppSession.isReady()){
                Activity parent = AppHelper.getCurrentActivity();
                if(parent != null && dialogContainer == null) {
                    dialogContainer = Dialogs.showDialog(parent, null, AppHelper.getString(R.string.you_cannot_change_current_server_connection),
                            AppHelper.getString(R.string.ok), null, null, null, null, null);
                    // This dismiss listener only nulls dialogContainer, freeing the slot.
                    dialogContainer.setOnDismissListener(new PasswordDialogDismissListener(this));
                }
            }else {
                // LocationChangeListener rewrites the server row after a choice; the tag string
                // names the dialog in the fragment manager.
                ServerChoiceDialog.newInstance(service, new LocationChangeListener(this)).show(getFragmentManager(), "current_location_dialog");
            }
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void addEventListener(IEventListener listener) {
        // Replaces any earlier listener rather than adding to a list.
        this.listener = listener;
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The key is consumed, reported as event 2, only when a listener exists; otherwise false
        // lets the caller handle it.
        if(listener != null){
            listener.onEvent(this, 2, null);
            return true;
        }
        return false;
    }

    @Override
    public int getFragmentId() {
        // Always 0 for this fragment.
        return 0;
    }

    /**
     * Built once and reused on every opening of the app-language dialog; row taps go to
     * AppLanguageItemClickListener.
     */
    private ListView getAppListView(){
        if(appListView == null){
            appListView = new ListView(getActivity());
            appListView.setDivider(AppHelper.getContext().getResources().getDrawable(R.drawable.divider3));
            appListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            appListView.setAdapter(this.getAppLanguageAdapter());
            appListView.setOnItemClickListener(new AppLanguageItemClickListener(this));
        }
        return appListView;
    }

    public AdapterLanguage getAppLanguageAdapter(){
        // Rebuilt when missing or empty, so an adapter created before any language data was
        // available gets another chance.
        if(this.appAdapter == null || this.appAdapter.getCount() == 0){
            String sysLang = AppLanguageHelper.getSystemLanguage();
            List<LanguageItem> items = new ArrayList<>();
            // The first row is the default entry, tied to the system language.
            items.add(new LanguageItem(
                    new LanguageEntry(AppHelper.getProgramController().getResources().getString(R.string.str_default), "", ""),
                    sysLang, false));


            Set<String> languages = AppLanguageHelper.getAvailableLanguages();
            for (LanguageEntry server: ServerRegistry.getServers()){
                // Skipping the system language avoids a second row for it. Example: system en,
                // available {en, de} and servers en, de, fr give the rows default(en) and de.
                if(languages.contains(server.getShortName()) && !server.getShortName().equals(sysLang))
                    items.add(new LanguageItem(server, false));
            }
            appAdapter = new AdapterLanguage(getActivity(), R.layout.control_icontext, items);
        }
        return appAdapter;
    }

    /**
     * Opens only when no other dialog is showing; a new DialogView wraps the cached list each
     * time, and the cancel button has no listener of its own.
     */
    private void showAppLanguageDialog(){
        if(dialogContainer == null)
        {
            dialogView = new DialogView(getActivity());
            dialogView.setContentView(getAppListView());
            dialogView.setButton(1, getString(R.string.cancel), null);
            dialogView.setTitle(AppHelper.getContext().getResources().getString(R.string.choose_language));

            dialogContainer = Dialogs.show(getActivity(), dialogView);
            // The dismiss listener releases dialogView and frees the slot.
            dialogContainer.setOnDismissListener(new AppLanguageDialogDismissListener(this));
        }
    }

    /**
     * Uses the current activity rather than getActivity, and does nothing if there is none.
     */
    private void showPhrasebookDialog(){
        if(dialogContainer == null)
        {
            Activity parent = AppHelper.getCurrentActivity();
            if(parent != null) {
                dialogView = new DialogView(parent);
                dialogView.setContentView(getPhrasebookListView());
                dialogView.setButton(1, parent.getString(R.string.cancel), null);
                dialogView.setTitle(AppHelper.getContext().getResources().getString(R.string.choose_phrasebook_language));

                dialogContainer = Dialogs.show(parent, dialogView);
                dialogContainer.setOnDismissListener(new PhrasebookDialogDismissListener(this));
            }
        }
    }

    private ListView getPhrasebookListView(){
        if(phrasebookListView == null){
            phrasebookListView = new ListView(getActivity());
            phrasebookListView.setDivider(AppHelper.getContext().getResources().getDrawable(R.drawable.divider3));
            phrasebookListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            phrasebookListView.setAdapter(getPhrasebookAdapter());
            phrasebookListView.setOnItemClickListener(new PhrasebookItemClickListener(this));
        }
        return phrasebookListView;
    }

    /**
     * Built only once, unlike the app-language adapter, so an empty first build stays empty for
     * this fragment's life.
     */
    public AdapterLanguage getPhrasebookAdapter(){
        if(phrasebookAdapter == null){
            List<LanguageItem> items = new ArrayList<>();
            for (LanguageEntry server: ServerRegistry.getServers()){
                // A language is listed only when it is enabled in general and enabled for
                // phrasebooks.
                if(server.getLanguageData().isEnabled() && server.getLanguageData().isEnabledPb())
                    items.add(new LanguageItem(server, false));
            }
            phrasebookAdapter = new AdapterLanguage(getActivity(), R.layout.control_icontext, items);
        }
        return phrasebookAdapter;
    }

    /**
     * Replays the cached products first so the view fills at once, then asks ProductManager for
     * fresh ones; automatic is passed through unchanged.
     */
    void connectToServer(boolean automatic, final String clientID){
        if(products != null)
            serverListener.onProductsChanged(products);
        ProductManager.requestProducts(serverListener, clientID, automatic);
    }

    /**
     * Shows only the first product; a null or empty list leaves the view as it was.
     */
    void updateProduct(List<ProductPresenter> products){
        if(products != null && products.size() > 0)
            productView.setProduct(products.get(0));
    }

    /**
     * Rebuilds both language rows from AppConfig; each block has its own catch, so a failure in
     * one leaves the other untouched.
     */
    private void refreshLanguageButtons(){
        // Logout is offered only while the session is ready.
        logoutButton.setVisible(AppSession.isReady());

        try {
            String appLanguage = AppConfig.DEFAULT.getAppLanguage();
            // A stored language that is no longer available falls back to the system language.
            // Example: stored fr, available {en, de} and system en lead to en.
            if(!TextUtils.isEmpty(appLanguage) && !AppLanguageHelper.getAvailableLanguages().contains(appLanguage))
                appLanguage = AppLanguageHelper.getSystemLanguage();

            // A null view means the adapter has no row for the language, so the row shows the
            // default label.
            View view = getAppLanguageAdapter().createView(appLanguage, false);
            if(view != null){
                LanguageEntry server = ServerRegistry.findServer(appLanguage);
                // The tag is set only when the registry knows the language; otherwise any previous
                // tag stays and may be saved on pause.
                if(server != null)
                    appLanguageButton.setTag(new LanguageItem(server, false));
                appLanguageButton.setValueView(view);
            }else {
                appLanguageButton.setValueText(AppHelper.getProgramController().getString(R.string.str_default));
            }
        } catch (Exception e1) {
            appLanguageButton.setValueText(AppHelper.getProgramController().getString(R.string.str_default));
            AppLogger.logException(e1);
        }

        try {
            // The phrasebook row shows the unknown label whenever the language has no adapter row
            // or no registry entry.
            String pbLanguage = AppConfig.DEFAULT.getPbLanguage();
            View view = getPhrasebookAdapter().createView(pbLanguage, false);
            if(view != null){
                LanguageEntry server = ServerRegistry.findServer(pbLanguage);
                if(server == null)
                    phrasebookLanguageButton.setValueText(AppHelper.getProgramController().getString(R.string.unknown));
                else {
                    // A language found but not enabled for phrasebooks is replaced by the default
                    // language's server and view.
                    if(!server.getLanguageData().isEnabledPb())
                    {
                        server = ServerRegistry.findServer(AppLanguageHelper.getDefaultLanguage());
                        view = getPhrasebookAdapter().createView(server.getShortName(), false);
                    }
                    if(view != null){
                        phrasebookLanguageButton.setTag(new LanguageItem(server, false));
                        phrasebookLanguageButton.setValueView(view);
                    }else {
                        phrasebookLanguageButton.setValueText(AppHelper.getProgramController().getString(R.string.unknown));
                    }
                }
            }else {
                phrasebookLanguageButton.setValueText(AppHelper.getProgramController().getString(R.string.unknown));
            }
        } catch (Exception e1) {
            // Any exception leaves the unknown label and is logged rather than thrown.
            phrasebookLanguageButton.setValueText(AppHelper.getProgramController().getString(R.string.unknown));
            AppLogger.logException(e1);
        }
    }

    /**
     * Writes back only values that differ from stored configuration, so refreshing tags in
     * onResume alone causes no change.
     */
    private void saveLanguageSelection(){
        if(appLanguageButton.getTag() != null){
            String tag = ((LanguageItem)appLanguageButton.getTag()).getLocaleSource().getShortName();

            // A changed app language goes through switchAppLanguage rather than a plain config
            // write.
            if(!AppConfig.DEFAULT.getAppLanguage().equals(tag))
                switchAppLanguage(tag);
        }
        if(phrasebookLanguageButton.getTag() != null){
            LanguageItem item = ((LanguageItem)phrasebookLanguageButton.getTag());
            // Compares the item's locale code with the stored value, but stores the short name of
            // its source entry.
            if(!item.getLocaleCode().equals(AppConfig.DEFAULT.getPbLanguage()))
                AppConfig.DEFAULT.setPbLanguage(((LanguageItem)phrasebookLanguageButton.getTag()).getLocaleSource().getShortName());
        }
    }

    /**
     * Order matters: the store entry is dropped first, then the config is updated and the language
     * applied.
     */
    private void switchAppLanguage(String tag){
        try {
            // A failure here is logged and the switch still proceeds.
            LocalDataStore.getStore().removeEntry(tag);
        } catch (Exception e1) {
            AppLogger.logException(e1);
        }
        AppConfig.DEFAULT.setAppLanguage(tag);
        AppLanguageHelper.setLanguage(tag);
    }
}
