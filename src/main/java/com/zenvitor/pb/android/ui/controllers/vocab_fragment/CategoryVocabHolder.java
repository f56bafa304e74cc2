/*
 * Renders one category VocabModel as a header with its name and an expand icon, above a panel of
 * child rows. The model's selected flag stores the expanded state. Each bindItem clears the child
 * rows and restores that state without animation, and children are built again only when the
 * category is expanded. A header tap toggles the state with animation and reports it, with the
 * bound position, to the VocabExpandListener when one is set. That listener also receives leaf
 * selections from child rows.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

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
import com.zenvitor.pb.android.media2.VocabModel;
import com.zenvitor.pb.android.ui.controllers.vocab_choose.VocabRow;

public class CategoryVocabHolder extends VocabRow implements View.OnClickListener {
    private View rootView;
    private Context context;
    private TextView nameText;
    ImageView expandIcon;
    private View headerPanel;
    private LinearLayout subItemsPanel;
    private VocabModel item;
    private int position;
    final VocabExpandListener listener;
    /**
     * Panel expand and collapse time in ms; the icon fade-out uses half of animShortDuration,
     * which is 75 ms.
     */
    private final int animDuration = 300;
    private final int animShortDuration = 150;

    public CategoryVocabHolder(Context context, VocabExpandListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getView() {
        // Inflated once; the tag points back to this holder so a recycled view yields it again.
        if(rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.control_vocab_parent, null);
            rootView.setTag(this);
            bindViews();
            bindListeners();
        }

        return rootView;
    }

    /**
     * Only an expansion is passed down, to each child row found through its view tag.
     */
    @Override
    public void onParentExpandChanged(boolean expanded) {
        if(expanded) {
            for (int i = 0; i < subItemsPanel.getChildCount(); i++) {
                VocabRow subItem = (VocabRow) subItemsPanel.getChildAt(i).getTag();
                subItem.onParentExpandChanged(expanded);
            }
        }
    }

    @Override
    public void release() {
        // Forwards release to every child row.
        for (int i = 0; i < subItemsPanel.getChildCount(); i++) {
            VocabRow subItem = (VocabRow) subItemsPanel.getChildAt(i).getTag();
            subItem.release();
        }
    }

    private void bindViews() {
        expandIcon = (ImageView)rootView.findViewById(R.id.imgExpandCollapse);
        nameText = (TextView)rootView.findViewById(R.id.txtName);
        headerPanel = rootView.findViewById(R.id.pnlTop);
        subItemsPanel = (LinearLayout)rootView.findViewById(R.id.pnlCategorySubItems);
    }

    private void bindListeners() {
        headerPanel.setOnClickListener(this);
    }

    public void setExpanded(boolean isExpanded, boolean animate) {
        // The flag is written first so that rebinding restores the state.
        item.setSelected(isExpanded);
        if(isExpanded) {
            // Children are built only when the panel is empty, keeping only those valid in the
            // phrasebook's main locale.
            if (subItemsPanel.getChildCount() == 0) {
                for (VocabModel vocabModel : item.getChildren()) {
                    if(vocabModel.isValidWord(item.getPhraseBook().getMainLocale())) {
                        addSubItem(vocabModel);
                    }
                }
            }

            // The icon fades out for 75 ms and is swapped by a listener, while the panel resizes
            // over 300 ms.
            if(animate) {
                AnimatorSet animator = AnimationHelper.fadeOut(expandIcon, new ExpandAnimationListener(this));
                animator.setDuration(animShortDuration/2);
                animator.start();
                AnimationHelper.expand(subItemsPanel, animDuration);
            } else {
                expandIcon.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_phrasebook_up));
                subItemsPanel.setVisibility(View.VISIBLE);
            }
        } else {
            if(animate) {
                AnimatorSet animator = AnimationHelper.fadeOut(expandIcon, new CollapseAnimationListener(this));
                animator.setDuration(animShortDuration/2);
                animator.start();
                AnimationHelper.collapse(subItemsPanel, animDuration);
            } else {
                expandIcon.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_phrasebook_down));
                subItemsPanel.setVisibility(View.GONE);
            }
        }
    }

    private void addSubItem(VocabModel vocabModel) {
        VocabRow viewItem;
        // Nested categories share this holder's listener, and leaves report clicks through
        // SubItemClickListener; every child is bound with position 0.
        if (vocabModel.hasNestedItems()) {
            viewItem = new CategoryVocabHolder(context, listener);
        } else {
            viewItem = new VocabListItemView(context, new SubItemClickListener(this));
        }
        subItemsPanel.addView(viewItem.getView());
        viewItem.bindItem(vocabModel, 0);
    }

    @Override
    public void bindItem(VocabModel vocabModel, int position) {
        item = vocabModel;
        nameText.setText(item.getPrimaryText());
        // Clearing here forces the children of a reused row to be rebuilt for the new model when
        // it expands.
        subItemsPanel.removeAllViews();
        this.position = position;
        setExpanded(item.isSelected(), false);
    }

    @Override
    public void bindItem(VocabModel vocabModel, int position, int primaryIndent, int secondaryIndent) {
        // Binds the given model and ignores the indents.
        bindItem(vocabModel, position);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == headerPanel.getId()) {
            // The toggle direction comes from the panel's current visibility, and the listener
            // then receives the updated flag.
            if(subItemsPanel.getVisibility() == View.VISIBLE) {
                setExpanded(false, true);
            } else {
                setExpanded(true, true);
            }

            if(listener != null) {
                listener.onExpandToggled(item.isSelected(), position);
            }
        }
    }
}
