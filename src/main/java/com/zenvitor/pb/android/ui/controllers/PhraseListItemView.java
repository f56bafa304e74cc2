/*
 * Controller for one phrase row in a list: it inflates the row lazily, shows the phrase text with
 * a favourites icon, and forwards taps to a PhraseItemListener. On binding, the row registers
 * itself as the phrase's view, so playback and vocabulary-mask events come back through the
 * IViewPhrase methods. A vocabulary mask loads its words through PhraseVocabLoadListener, which
 * calls showVocabDialog. A pick then goes through PhraseVocabPickCallback and dismissal through
 * PhraseDialogDismissListener. The clickLocked flag blocks taps while words load or a dialog is
 * open, and briefly after the recording toast.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;
import com.zenvitor.android.common.entities.phrasebook.EPhraseBookContentOrder;
import com.zenvitor.android.common.entities.phrasebook.IViewPhrase;
import com.zenvitor.android.common.entities.vocabs.IVocabMask;
import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.ViewHelper;
import com.zenvitor.android.common.media.EAudioState;
import com.zenvitor.android.common.ui.controls.HudRootView;
import com.zenvitor.android.common.ui.dialogs.DialogContainer;
import com.zenvitor.android.common.ui.dialogs.DialogView;
import com.zenvitor.android.common.ui.dialogs.Dialogs;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.entities.phrases.AudioPhrase;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.media2.VocabModel;
import com.zenvitor.pb.android.ui.controllers.vocab_choose.VocabListView;

import java.util.List;

public class PhraseListItemView extends HudContentController implements View.OnClickListener, IViewPhrase {

    private Context context;
    private View itemView;
    private TextView nameView;
    private ImageView favoritesIcon;
    private List<EPhraseBookContentOrder> phrases;
    private boolean favoritesVisible;

    /**
     * Package-private so the helper listener and task classes in this package can reach them.
     */
    PhraseItemListener listener;
    AudioPhrase phrase;
    DialogContainer dialog;
    /**
     * Set while vocabulary words load and after the recording toast. Cleared by
     * ClickLockResetTask, PhraseDialogDismissListener, a rebind, or showVocabDialog when a dialog
     * already exists.
     */
    boolean clickLocked;

    public PhraseListItemView(Context context, HudRootView root, PhraseItemListener listener) {
        super(root);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getContentView() {
        // Inflated once and reused; the tag lets code holding only the View get back to this
        // controller.
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.control_phraselistitem, null);
            itemView.setTag(this);
            bindViews();
            bindListeners();
        }
        return itemView;
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isEmpty() {
        // A phrase row always counts as having content.
        return false;
    }

    @Override
    public void setContent(boolean favorites, List<EPhraseBookContentOrder> pickedPhrases) {
        this.favoritesVisible = favorites;
        this.phrases = pickedPhrases;
    }

    private void bindViews() {
        nameView = (TextView) itemView.findViewById(R.id.txtName);
        favoritesIcon = (ImageView) itemView.findViewById(R.id.imgFavorites);
    }

    private void bindListeners() {
        itemView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        // Keeps the name text from taking focus; clicks on both the row and the text go to
        // onClick.
        nameView.setFocusable(false);
    }

    @Override
    public void bindItem(CategoryItemBase element, int position) {
        // Binding from an adapter uses zero padding and top offset.
        onContentChanged(element, position, 0, 0);
    }

    @Override
    public void onContentChanged(CategoryItemBase element, int position, int padding, int top) {
        super.onContentChanged(element, position, padding, top);
        // Detaches from the previous phrase first, so a reused row stops receiving that phrase's
        // callbacks, and drops any lock left over from the old content.
        if (phrase != null) {
            phrase.clearViewPhrase(this);
        }
        clickLocked = false;
        phrase = (AudioPhrase) element;
        phrase.setViewPhrase(this);
        // getContentView inflates the row if needed before padding is set and the views are
        // filled.
        getContentView().setPadding(padding, top, padding, padding);
        refreshItem();
    }

    private void refreshItem() {
        nameView.setText(phrase.getPrimaryText(), TextView.BufferType.SPANNABLE);
        // The favourites icon shows when the phrase's phrases module reports the phrase as stored.
        showFavoriteIcon(phrase.getContext().getPhrasesModule().isStored(phrase));
    }

    private void showFavoriteIcon(boolean show) {
        if (show) {
            favoritesIcon.setVisibility(View.VISIBLE);
            favoritesIcon.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_chat_added_as_favorite));
        } else
            favoritesIcon.setVisibility(View.GONE);
    }

    @Override
    public void setVocabMask(IVocabMask mask) {
        // Reports loading and locks taps before the asynchronous load; showVocabDialog later
        // reports loading done, or only releases the lock if a dialog is already open.
        if (listener != null)
            listener.onLoadingChanged(true);
        clickLocked = true;
        phrase.getContext().loadVocab(mask.getName(), new PhraseVocabLoadListener(this, mask));
    }

    public void showVocabDialog(List<VocabModel> vocabs, final IVocabMask mask) {
        // Only one dialog at a time; if one is already open, the new word list is dropped and only
        // the lock is released.
        if (dialog == null) {
            Activity activity = AppHelper.getCurrentActivity();
            // Without a current activity no dialog can be shown, so the method returns at once.
            if (activity == null)
                return;

            VocabListView vocabList = new VocabListView(context, new PhraseVocabPickCallback(this, mask));
            View viewList = vocabList.getView();
            vocabList.setItems(vocabs);

            DialogView viewDialog = new DialogView(context);
            viewDialog.setContentView(viewList);
            viewDialog.setColorScheme(DialogView.EColorScheme.WhiteVocabs);
            viewDialog.setButton(1, context.getString(R.string.cancel), null);
            viewDialog.setTitle(context.getString(R.string.select_one));

            dialog = Dialogs.show(activity, viewDialog);
            // Not cancelable, so it closes only through its buttons or a word pick; the dismiss
            // listener then clears the reference and the lock.
            dialog.setCancelable(false);
            dialog.setOnDismissListener(new PhraseDialogDismissListener(this));
            if (listener != null)
                listener.onLoadingChanged(false);
        } else
            clickLocked = false;
    }

    @Override
    public void onPlayStart() {
        // Redraws the text and the favourites icon when playback starts.
        refreshItem();
    }

    @Override
    public void onPlayStop() {
        // The lock also keeps stop events that repeat within 100 ms from showing more than one
        // toast.
        if (!clickLocked) {
            clickLocked = true;
            Rect layoutRect = ViewHelper.getScreenRect(getContentView());
            Toast toast = Toast
                    .makeText(AppHelper.getContext(),
                              AppHelper.getContext().getString(R.string.replace_this_with_as_appropriate_when_recording),
                              Toast.LENGTH_SHORT);
            // Centred horizontally and placed indent_70 above the row's top on screen; for
            // example, a row top of 500 px with a 140 px indent gives a y offset of 360.
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, layoutRect.top
                    - AppHelper.getContext().getResources().getDimensionPixelSize(R.dimen.indent_70));
            toast.show();
            itemView.postDelayed(new ClickLockResetTask(this), 100);
        }
    }

    @Override
    public void onStateChanged(EAudioState pbsState) {
    }

    @Override
    public void onClick(View sender) {
        // Both the row and its name text end up here; taps are ignored while locked.
        if (clickLocked)
            return;
        if (sender.getId() == itemView.getId() || sender.getId() == nameView.getId())
            if (listener != null)
                listener.onPhraseSelected(phrase);
    }

}
