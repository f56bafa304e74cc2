/*
 * Renders one expandable category row whose children are nested rows: a header click toggles the
 * row, stores the state in the model's selection and reports it with the bound position. Children
 * are built on first expand and filtered by word validity; category children share this row's
 * listener, while leaf children get a CategoryItemListener that forwards to it. The arrow icon
 * flips out and a posted runnable swaps its bitmap and flips it back, while the children panel
 * grows or shrinks. Views are inflated lazily by getView, which must run before bindItem.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.animation.AnimationHelper;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.LanguageResolver;
import com.zenvitor.pb.android.help_classes.PhrasebookSource;
import com.zenvitor.pb.android.media2.VocabModel;

public class VocabCategoryView extends VocabRow implements View.OnClickListener {
    private final int expandDuration = 300;
    private final int itemAnimDuration = 150;

    private View rootView;
    private Context context;
    private TextView titleText;
    ImageView expandIcon;
    private View headerPanel;
    private LinearLayout childrenPanel;
    private VocabModel item;
    /**
     * Shared with nested category rows and read by CategoryItemListener; may be null, in which
     * case events are dropped.
     */
    final VocabCategoryListener listener;
    /**
     * Position given to bindItem and reported in onCategoryToggled; nested categories are always
     * bound with 0.
     */
    private int currentPosition;

    public VocabCategoryView(Context context, VocabCategoryListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public View getView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.control_vocab_parent, null);
            // The tag lets a parent category recover this row from its child view in
            // onParentExpandChanged and release.
            rootView.setTag(this);
            findViews();
            setupListeners();
        }
        return rootView;
    }

    @Override
    public void onParentExpandChanged(boolean expanded) {
        // Only an expand is passed down; leaf children respond by collapsing their own summary
        // panel.
        if (expanded) {
            for (int i = 0; i < childrenPanel.getChildCount(); ++i) {
                VocabRow cv = (VocabRow) childrenPanel.getChildAt(i).getTag();
                cv.onParentExpandChanged(expanded);
            }
        }
    }

    @Override
    public void release() {
        for (int i = 0; i < childrenPanel.getChildCount(); ++i) {
            VocabRow cv = (VocabRow) childrenPanel.getChildAt(i).getTag();
            cv.release();
        }
    }

    private void findViews() {
        expandIcon = (ImageView) rootView.findViewById(R.id.imgExpandCollapse);
        titleText = (TextView) rootView.findViewById(R.id.txtName);
        headerPanel = rootView.findViewById(R.id.pnlTop);
        childrenPanel = (LinearLayout) rootView.findViewById(R.id.pnlCategorySubItems);
    }

    private void setupListeners() {
        headerPanel.setOnClickListener(this);
    }

    public void bindItem(VocabModel item, int position) {
        this.item = item;
        titleText.setText(this.item.getPrimaryText());
        // Clearing makes children rebuild on the next expand, so a reused view never shows another
        // item's children.
        childrenPanel.removeAllViews();
        currentPosition = position;
        // Restores the stored state without animation; a selected item builds its children right
        // here.
        setExpanded(this.item.isSelected(), false);
    }

    @Override
    public void bindItem(VocabModel item, int parentPosition, int position, int count) {
        // Only the parent position is kept; index and count are ignored.
        bindItem(item, parentPosition);
    }

    public void setExpanded(boolean expanded, boolean animate) {
        item.setSelected(expanded);
        if (expanded) {
            // Children are created lazily on the first expand
            if (childrenPanel.getChildCount() == 0) {
                // Children must be valid for both the phrasebook's main locale and the language
                // LanguageResolver derives from the current source language; the filtered set is
                // kept until bindItem clears the panel.
                String code = item.getPhraseBook().getMainLocale();
                String codeLang = LanguageResolver.resolve(PhrasebookSource.INSTANCE.getLanguage(), item.getPhraseBook());
                for (VocabModel subItem : item.getChildren()) {
                    if (subItem.isValidWord(code) && subItem.isValidWord(codeLang)) {
                        addChildItem(subItem);
                    }
                }
            }

            if (animate) {
                // Example: the arrow flips out for 75 ms, then CategoryExpandRunnable shows the up
                // arrow and flips it in for 75 ms, while the panel expands over 300 ms.
                AnimatorSet animSet = AnimationHelper.flipOut(expandIcon, new CategoryExpandAnimationListener(this));
                animSet.setDuration(75).start();
                AnimationHelper.expand(childrenPanel, 300);
            } else {
                // Without animation the bitmap and visibility are set directly, with no posted
                // runnable.
                expandIcon.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_free_chat_arrow_up));
                childrenPanel.setVisibility(View.VISIBLE);
            }
        } else {
            if (animate) {
                // Same sequence as expanding, ending on the down arrow through
                // CategoryCollapseRunnable.
                AnimatorSet animSet = AnimationHelper.flipOut(expandIcon, new CategoryCollapseAnimationListener(this));
                animSet.setDuration(75).start();
                AnimationHelper.collapse(childrenPanel, 300);
            } else {
                expandIcon.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_free_chat_arrow_down));
                childrenPanel.setVisibility(View.GONE);
            }
        }
    }

    private void addChildItem(VocabModel subItem) {
        VocabRow row;
        // Nested categories get the same VocabCategoryListener, so their toggles go straight to
        // the top listener.
        if (subItem.hasNestedItems()) {
            row = new VocabCategoryView(context, listener);
        } else {
            row = new VocabItemView(context, new CategoryItemListener(this));
        }

        // getView must come first: it inflates and finds the views that bindItem writes to.
        View subItemView = row.getView();
        childrenPanel.addView(subItemView);
        row.bindItem(subItem, 0);
    }

    @Override
    public void onClick(View sender) {
        if (sender.getId() == headerPanel.getId()) {
            // The panel's visibility, not the model flag, decides the direction.
            if (childrenPanel.getVisibility() == View.VISIBLE)
                setExpanded(false, true);
            else
                setExpanded(true, true);

            // After setExpanded, isSelected already holds the new state.
            if(listener != null) {
                listener.onCategoryToggled(item.isSelected(), currentPosition);
            }
        }
    }


}
