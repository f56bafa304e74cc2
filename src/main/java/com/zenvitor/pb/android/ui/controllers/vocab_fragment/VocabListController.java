/*
 * Runs the vocabulary screen: a table of vocab lists, an action area with progress and retry, a
 * full progress overlay, and a VocabPanelController for the items and their details. Construction
 * binds the views, attaches VocabTableListener and asks SessionClient for phrasebooks; every
 * SessionClient request here reports to the single PhraseBookCallback. Choosing a table entry
 * loads that list's vocabs through vocabSource, and VocabLoadListener hands the filtered result to
 * the panel. Lists stored in pendingLists with pendingRefresh set are shown on the next onShow.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;
import com.zenvitor.android.common.entities.vocabs.VocabList;
import com.zenvitor.android.common.help_classes.IKeyboardHolder;
import com.zenvitor.android.common.help_classes.ProgressStyleArgs;
import com.zenvitor.android.common.help_classes.TableListEntry;
import com.zenvitor.android.common.help_classes.TableListEntry.ETableListEntry;
import com.zenvitor.android.common.ui.controls.ControlSpriteAnimator;
import com.zenvitor.android.common.ui.controls.ControlTableList;
import com.zenvitor.android.common.ui.controls.HudRootView;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AppLanguageHelper;
import com.zenvitor.pb.android.help_classes.AudioPhraseContext;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequest;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.media.MediaKind;
import com.zenvitor.pb.android.media.MediaSessionState;
import com.zenvitor.pb.android.servers.session.SessionClient;

import java.util.ArrayList;
import java.util.List;

public class VocabListController implements View.OnClickListener, VocabPanelHost {
    private final Context context;
    private View rootView;
    private final HudRootView hud;

    VocabPanelController panel;
    /**
     * Null means no user records can be loaded; VocabLoadListener reads its main locale for
     * filtering.
     */
    IPhraseBook phraseBook;

    ControlTableList vocabTable;
    private View listActionPanel;
    View retryButton;
    private View progressBar;

    /**
     * Name of the list last chosen in the table; VocabLoadListener compares against it.
     */
    String selectedListName;
    List<VocabList> pendingLists;
    boolean pendingRefresh;
    boolean active;

    private PhraseBookCallback sessionListener = new PhraseBookCallback(this);
    /**
     * Counts reload calls; the retry button with tag 1 resets it to 0.
     */
    int requestCount = 0;
    private IKeyboardHolder keyboardHolder;
    private ControlSpriteAnimator spinner;
    View progressMain;
    private View progressPanel;

    /**
     * Stays 0 until a list is chosen and is -11 for the recordings entry; onHide saves it to the
     * session store when it is not 0.
     */
    int selectedListId = 0;

    AudioPhraseContext vocabSource;

    public VocabListController(View rootView, HudRootView hud, AudioPhraseContext vocabSource, IKeyboardHolder keyboardHolder) {
        this.context = rootView.getContext();
        this.rootView = rootView;
        this.hud = hud;
        this.vocabSource = vocabSource;
        this.keyboardHolder = keyboardHolder;
        // Views must be bound before initialize, since initTable uses vocabTable and
        // loadVocabLists uses panel.
        bindViews();
        initialize();
    }

    private void initialize() {
        initTable();
        loadVocabLists();
    }

    private void bindViews() {
        // The panel controller is created first because its list panel is cleared below.
        panel = new VocabPanelController(context,
                rootView.findViewById(R.id.pnlVocabList),
                rootView.findViewById(R.id.pnlVocabDetails),
                hud,
                keyboardHolder,
                vocabSource,
                this);
        vocabTable = (ControlTableList)rootView.findViewById(R.id.tblVocabLists);
        listActionPanel = rootView.findViewById(R.id.pnlVocabListsAction);
        progressBar = listActionPanel.findViewById(R.id.progressVocabLists);
        retryButton = listActionPanel.findViewById(R.id.btnRetryLoadVocabLists);
        retryButton.setOnClickListener(this);
        // Retry tag 0 means nothing to retry; onClick acts only on 1 and 2.
        retryButton.setTag(0);
        panel.getListPanel().clearItems();
        setRetryState(false, false);

        progressMain = rootView.findViewById(R.id.pnlProgressMain);
        progressMain.setBackgroundResource(R.drawable.skin_back_white_transparency);
        progressPanel = progressMain.findViewById(R.id.pnlProgress);
        spinner = (ControlSpriteAnimator)progressMain.findViewById(R.id.progress);
        spinner.setProgressStyle(ProgressStyleArgs.createDefault());
        spinner.start();
        setProgressVisible(false);
    }

    /**
     * Progress wins when both flags are true: (true, true) shows the progress bar and hides the
     * button, and (false, false) hides the whole action panel.
     */
    void setRetryState(boolean pgsShow, boolean btnShow) {
        if(pgsShow || btnShow) {
            listActionPanel.setVisibility(View.VISIBLE);
            if(pgsShow) {
                progressBar.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
            } else {
                retryButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        } else {
            listActionPanel.setVisibility(View.GONE);
        }
    }

    private String getSourceName() {
        return vocabSource.getLanguage();
    }

    private void initTable() {
        vocabTable.setDisableUnSelect(true);
        vocabTable .setListener(new VocabTableListener(this));
    }

    /**
     * Without a phrasebook only an info message is shown; otherwise the list panel shows loading
     * and the records are requested.
     */
    final void showUserRecords() {
        if(phraseBook == null) {
            panel.getListPanel().showInfo(AppHelper.getContext().getString(R.string.no_user_records));
        } else {
            panel.getListPanel().setLoading(true);
            loadSelectedLists();
        }
    }

    private void loadSelectedLists() {
        if (phraseBook != null) {
            // Vocab records (2) of the type VocabRecordCallback stores them with (2).
            SessionClient.loadItems(new PhraseRequest(2, 2, AppSession.getProfileId(), phraseBook), sessionListener);
        }
    }


    @Override
    public void onClick(View v) {
        // The tag is cleared to 0 before retrying, so further taps do nothing until it is set to 1
        // or 2 again. Tag 1 restarts the vocab list request with requestCount reset, and tag 2
        // restarts the phrasebook request.
        if(v.getId() == retryButton.getId()) {
            if((Integer)retryButton.getTag() == 1) {
                retryButton.setTag(0);
                setRetryState(true, false);
                requestCount = 0;
                reload();
            } else if ((Integer)retryButton.getTag() == 2) {
                retryButton.setTag(0);
                setRetryState(true, false);
                loadVocabLists();
            }
        }
    }


    public void onHide() {
        active = false;
        // A value of 0 means nothing was chosen, so the stored id is kept.
        if(selectedListId != 0)
            AppConfig.DEFAULT.getSessionStore().setVocabListId(selectedListId);
        spinner.stop();
        keyboardHolder.hideKeyboard();

        panel.getListPanel().onPageHidden();

        MediaSessionState mediaState = (MediaSessionState) vocabSource.getMediaServer();
        // Only phrase, diction and vocab playback is stopped, with its mediaType cleared first;
        // other media kinds are left untouched.
        if(mediaState.mediaType == MediaKind.PHRASE_DICTION || mediaState.mediaType == MediaKind.PHRASE || mediaState.mediaType == MediaKind.VOCAB) {
            mediaState.mediaType = null;
            mediaState.stopPlayback();
        }
    }

    public void onShow() {
        active = true;
        panel.reset();
        // Pending lists are shown once and the flag is cleared, so a later onShow does not redraw
        // them.
        if(pendingRefresh)
        {
            pendingRefresh = false;
            if(pendingLists != null)
            {
                showLists(pendingLists);
            }
        }
    }

    public void stopProgress() {
        panel.getListPanel().setLoading(false);
    }

    public void startProgress() {
        panel.getListPanel().setLoading(true);
    }

    /**
     * The result is whatever panel.handleBack returns.
     */
    public boolean isPanelShown() {
        return panel.handleBack();
    }

    public void setProgressVisible(boolean visible) {
        if(visible) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    /**
     * Both hide and show check the current visibility first, so repeated calls do not stop or
     * restart the spinner again.
     */
    private void hideProgress() {
        if(progressMain.getVisibility() == View.VISIBLE) {
            progressMain.setVisibility(View.GONE);
            progressPanel.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
            spinner.stop();
        }
    }

    private void showProgress() {
        if(progressMain.getVisibility() == View.GONE) {
            progressMain.setVisibility(View.VISIBLE);
            progressPanel.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.VISIBLE);
            spinner.start();
        }
    }

    /**
     * The panel is collapsed before the phrasebook request, whose answer goes to sessionListener.
     */
    private void loadVocabLists() {
        panel.collapse();

        SessionClient.loadPhrasebooks(AppLanguageHelper.getLanguageCode(), sessionListener);
    }

    /**
     * Drops pending lists and empties the table before asking for vocab lists again, so an old
     * list cannot be shown or selected while the request runs; each call increments requestCount.
     */
    final void reload() {
        pendingLists = null;
        setProgressVisible(false);
        vocabTable.setEntries(new ArrayList<TableListEntry>());
        panel.collapse();
        if(progressMain.getVisibility() != View.VISIBLE)
            panel.getListPanel().setLoading(true);
        setRetryState(true, false);
        requestCount++;
        SessionClient.loadVocabLists(sessionListener);
    }

    /**
     * Inserts the recordings image entry, with id -11, at index 0 only when addDate is true;
     * showLists passes true only when at least one list exists.
     */
    private void addRecordingsEntry(List<TableListEntry> entries, boolean addDate) {
        if(addDate) {
            TableListEntry user = new TableListEntry(null, null).setType(ETableListEntry.IMG).setId(-11).setImageResId(R.drawable.ic_phrasebook_recordings_white);
            entries.add(0, user);
        }
    }

    /**
     * Restores the list id saved in the session store. -11 selects the recordings entry; otherwise
     * the first list whose id matches is selected by its index in lists, and if that selection
     * fails, default entry 0 is tried. Example: a saved id found at lists[3] selects DEFAULT 3, an
     * unknown id selects DEFAULT 0, and a saved -1 never matches.
     */
    void showLists(List<VocabList> lists)
    {
        setProgressVisible(false);
        List<TableListEntry> entries = new ArrayList<TableListEntry>();
        int iCurSel = -1;
        int listid = AppConfig.DEFAULT.getSessionStore().getVocabListId();
        for (int i = 0; i < lists.size(); i++) {
            VocabList oLst = lists.get(i);
            entries.add(new TableListEntry(oLst.translate(getSourceName(), AppLanguageHelper.getLanguageCode()), oLst));
            if(listid != -1 && iCurSel == -1 && oLst.getId() == listid)
                iCurSel = i;
        }
        addRecordingsEntry(entries, entries.size() > 0);
        vocabTable.setEntries(entries);
        if(listid == -11) {
            if(!vocabTable.selectEntry(new Pair<ETableListEntry, Integer>(ETableListEntry.IMG, 0)))
                vocabTable.selectEntry(new Pair<ETableListEntry, Integer>(ETableListEntry.DEFAULT, 0));
        } else {
            if(!vocabTable.selectEntry(new Pair<ETableListEntry, Integer>(ETableListEntry.DEFAULT, iCurSel == -1 ? 0 : iCurSel)))
                vocabTable.selectEntry(new Pair<ETableListEntry, Integer>(ETableListEntry.DEFAULT, 0));
        }
    }
}
