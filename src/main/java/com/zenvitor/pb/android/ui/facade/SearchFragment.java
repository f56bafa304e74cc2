/*
 * Searches vocabulary in one phrasebook. onViewCreated builds the vocab panel and search bar
 * controllers, hides progress and asks SessionClient for phrasebooks, passing one shared
 * SearchPhrasebookCallback. That callback fills the package-private phrasebook field and refreshes
 * the header. onSearch stores searchText and requests vocab items, and the callback shows the
 * results only when both the phrasebook id and the text still match. Back first tries the vocab
 * panel, then the search results, and only then sends event 0; onClose also sends 0.
 */
package com.zenvitor.pb.android.ui.facade;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;
import com.zenvitor.android.common.help_classes.IEventListener;
import com.zenvitor.android.common.help_classes.IKeyboardHolder;
import com.zenvitor.android.common.help_classes.ProgressStyleArgs;
import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.android.common.ui.controls.ControlKeyboardDetector;
import com.zenvitor.android.common.ui.controls.ControlKeyboardDetector.EKeyboardState;
import com.zenvitor.android.common.ui.controls.ControlKeyboardDetector.IControlKeyboardDetectorListener;
import com.zenvitor.android.common.ui.controls.ControlSpriteAnimator;
import com.zenvitor.android.common.ui.controls.HudRootView;
import com.zenvitor.android.common.ui.interfaces.IFragmentBaseExtended;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AppLanguageHelper;
import com.zenvitor.pb.android.help_classes.LanguageResolver;
import com.zenvitor.pb.android.help_classes.PhrasebookSource;
import com.zenvitor.pb.android.help_classes.languages.ServerRegistry;
import com.zenvitor.pb.android.help_classes.StringComparators;
import com.zenvitor.pb.android.media2.LanguageItem;
import com.zenvitor.pb.android.servers.session.SessionClient;
import com.zenvitor.pb.android.servers.web.language.LanguageEntry;
import com.zenvitor.pb.android.ui.controllers.SearchBarController;
import com.zenvitor.pb.android.ui.controllers.SearchListener;
import com.zenvitor.pb.android.ui.controllers.vocab_fragment.VocabPanelController;
import com.zenvitor.pb.android.ui.controllers.vocab_fragment.VocabPanelHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchFragment extends Fragment implements IKeyboardHolder, IControlKeyboardDetectorListener, IFragmentBaseExtended, SearchListener, VocabPanelHost {
    private SearchBarController searchController;
    private HudRootView hudRoot;
    private ControlKeyboardDetector keyboardDetector;
    private IEventListener listener;
    /**
     * Package-private so the callback can put results into its list panel.
     */
    VocabPanelController searchListController;
    private View progressPanel;
    private View progressInner;
    private ControlSpriteAnimator progressAnimator;
    private TextView searchHeader;
    private View searchHeaderPanel;
    /**
     * A single callback instance serves both the phrasebook load and every vocab search, and it
     * writes back into this fragment.
     */
    private SearchPhrasebookCallback callback = new SearchPhrasebookCallback(this);

    /**
     * Null until the phrasebook load finds a match; until then the header stays empty and searches
     * send no request.
     */
    IPhraseBook phrasebook;
    /**
     * The pending query; the callback clears it after showing results, so a repeated response for
     * the same text is dropped.
     */
    String searchText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the container's context, so the container must be non-null here.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_vocabs_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        setupViews(view);
    }

    private void initViews(View view){
        hudRoot = (HudRootView)view.findViewById(R.id.pnlHudRoot);
        searchHeader = (TextView)view.findViewById(R.id.txtSearchHeader);
        searchHeaderPanel = view.findViewById(R.id.pnlRootSearchHeader);
        keyboardDetector = (ControlKeyboardDetector) view.findViewById(R.id.keyboardDetector);
        // The vocab panel controller is created here because setupViews and loadPhrasebooks both
        // use it.
        searchListController = new VocabPanelController(view.getContext(),
                view.findViewById(R.id.pnlRootVocabsList),
                view.findViewById(R.id.pnlVocabDetails), hudRoot, this,
                PhrasebookSource.INSTANCE, this);

        progressPanel = view.findViewById(R.id.pnlProgressMain);
        progressPanel.setBackgroundResource(R.drawable.skin_back_white_transparency);
        progressInner = progressPanel.findViewById(R.id.pnlProgress);
        progressAnimator = (ControlSpriteAnimator)progressPanel.findViewById(R.id.progress);
    }

    private void setupViews(View view){
        keyboardDetector.addListener(this);
        searchController = new SearchBarController(1,
                view.findViewById(R.id.pnlSearch), searchHeaderPanel,
                (ListView)view.findViewById(R.id.lvRecentSearch), this);

        searchController.setListener(this);
        progressAnimator.setProgressStyle(ProgressStyleArgs.createDefault());
        progressAnimator.start();
        searchListController.getListPanel().setLoading(false);
        setProgressVisible(false);
        // Runs last, once the controllers it uses exist.
        loadPhrasebooks();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is tried in order: the vocab panel first, then hiding search results, and only
            // then leaving the screen with event 0. The event is consumed whenever it is Back.
            if (!searchListController.handleBack()) {
                if (!searchController.hideResults())
                    if (listener != null)
                        listener.onEvent(this, 0, null);
            }
            result = true;
        }
        return result;
    }

    @Override
    public int getFragmentId() {
        return 0;
    }

    @Override
    public EKeyboardState getKeyboardState() {
        return keyboardDetector.getCurrentKeyboardState();
    }

    @Override
    public void showKeyboard() {
        keyboardDetector.showKeyboard();
    }

    @Override
    public void hideKeyboard() {
        keyboardDetector.hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with onFocusGained in onPause, so the detector is told about each resume and
        // pause.
        keyboardDetector.onFocusLost();

        // The search bar mode is reset and the header rebuilt on every resume.
        searchController.setMode(0);

        searchListController.getListPanel().onKeyboardStateChanged();

        updateSearchHeader();
    }

    final void updateSearchHeader(){
        if(phrasebook == null){
            searchHeader.setText("");
            return;
        }

        // A set removes duplicates. For example, source languages [a, b] with main locale a give
        // {a, b}. Codes that findServer cannot resolve are skipped, and the names that remain are
        // sorted with the shared comparator and joined with ", ".
        Set<String> sMainLanguages = new HashSet<>(PhrasebookSource.INSTANCE.getLanguages());
        sMainLanguages.add(phrasebook.getMainLocale());

        List<String> sNames = new ArrayList<>();
        for(String sLang : sMainLanguages){
            LanguageEntry lang = ServerRegistry.findServer(sLang);
            if(lang != null) {
                sNames.add(new LanguageItem(lang, true).getLanguageName());
            }
        }

        // The header is left empty when no language resolves to a name.
        if(sNames.size() > 0){
            Collections.sort(sNames, StringComparators.instance.getComparator());
            searchHeader.setText(String.format(AppHelper.getString(R.string.you_can_search_on_following_languages), TextUtils.join(", ", sNames)));
        } else {
            searchHeader.setText("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        keyboardDetector.onFocusGained();
        // The list panel reloads each time the screen pauses.
        searchListController.getListPanel().reload();
    }

    @Override
    public void onKeyboardShown() {

    }

    @Override
    public void onKeyboardHidden() {

    }

    @Override
    public void onHeightChanged(int newHeight) {

    }

    @Override
    public void addEventListener(IEventListener pListener) {
        listener = pListener;
    }

    @Override
    public void setData(Object pArgs) {

    }

    private void loadPhrasebooks(){
        // Returns without loading if the HUD root was not found in the layout.
        if(hudRoot == null)
            return;

        searchListController.collapse();
        SessionClient.loadPhrasebooks(AppLanguageHelper.getLanguageCode(), callback);
    }

    @Override
    public void onSearch(String pText) {
        searchText = pText;
        // The text is stored even when no phrasebook is loaded, but no request is made then.
        if (phrasebook == null)
            return;

        searchListController.collapse();
        searchListController.getListPanel().setLoading(true);
        // Language hints are the source languages plus the phrasebook's main locale, passed on as
        // an array.
        List<String> lHints = PhrasebookSource.INSTANCE.getLanguages();
        lHints.add(phrasebook.getMainLocale());
        SessionClient.loadVocabItems(new PhrasebookArgs(
                phrasebook.getId(),
                pText, LanguageResolver.resolve(getSearchLanguage(), phrasebook), lHints.toArray(new String[lHints.size()]), phrasebook),
                callback);
    }

    @Override
    public void onClose() {
        if (listener != null)
            listener.onEvent(this, 0, null);
    }

    private String getSearchLanguage(){
        return PhrasebookSource.INSTANCE.getLanguage();
    }

    /**
     * Repeated calls are harmless, because show and hide each act only on a matching current
     * state.
     */
    public void setProgressVisible(boolean visible) {
        if (visible)
            showProgress();
        else
            hideProgress();
    }

    private void hideProgress(){
        // Acts only on a VISIBLE panel, so a second hide does not stop the animator twice.
        if (progressPanel.getVisibility() == View.VISIBLE){
            progressPanel.setVisibility(View.GONE);
            progressInner.setVisibility(View.GONE);
            progressAnimator.setVisibility(View.GONE);
            progressAnimator.stop();
        }
    }

    private void showProgress(){
        // Acts only on a GONE panel; an INVISIBLE panel is left as it is.
        if (progressPanel.getVisibility() == View.GONE){
            progressPanel.setVisibility(View.VISIBLE);
            progressInner.setVisibility(View.VISIBLE);
            progressAnimator.setVisibility(View.VISIBLE);
            progressAnimator.start();
        }
    }
}
