/*
 * Shows a popup menu of icon and label rows, built from items added beforehand, through
 * Dialogs.showPopup. It reports clicks and dismissal to a listener. The content view is inflated
 * and filled on the first show and then cached, so items added after that never appear. After the
 * first real layout, every row is widened to the widest row. dialogContainer tracks the open popup
 * and is cleared before the listener hears of a dismissal, whether the popup closes through
 * dismiss() or through the container's own callback.
 */
package com.zenvitor.android.common.ui.popup_menu;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitor.android.common.R;
import com.zenvitor.android.common.ui.dialogs.DialogContainer;
import com.zenvitor.android.common.ui.dialogs.Dialogs;

import java.util.ArrayList;
import java.util.List;

public class ContextMenuPopup implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    public interface IContextMenuListener {
        void onDismissed();
        void onItemSelected(int itemId);
    }

    /**
     * The menu layout must contain a LinearLayout with id pnlMenu. The item layout must contain an
     * ImageView img and a TextView txt.
     */
    private int layoutResId = R.layout.layout_context_menu;
    private int itemLayoutResId = R.layout.layout_context_menu_item;
    /**
     * May be null; every call site checks it first.
     */
    IContextMenuListener listener;
    private List<ContextMenuItem> items;
    /**
     * Non-null exactly while a popup is open; show() does nothing while it is set.
     */
    DialogContainer dialogContainer;
    private View contentView;
    private LinearLayout menuLayout;

    public ContextMenuPopup(IContextMenuListener listener) {
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    /**
     * A null iconRes hides the row's icon, and a null or empty label hides its text.
     */
    public void addItem(int itemId, Integer iconRes, String label) {
        items.add(new ContextMenuItem(itemId, iconRes, label));
    }

    /**
     * The container is cleared first and the finally block notifies the listener even when
     * dismissing throws.
     */
    public void dismiss() {
        if (dialogContainer != null) {
            DialogContainer container = dialogContainer;
            // Clearing the field first makes the container's OnDismissListener from show() see a
            // mismatch and return, so onDismissed fires once rather than twice.
            dialogContainer = null;
            try {
                container.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (listener != null)
                    listener.onDismissed();
            }
        }
    }

    public void show(Activity activity, View parentView, int xOffset, int yOffset) {
        if (dialogContainer == null) {
            final DialogContainer container = Dialogs.showPopup(activity, parentView, createView(activity), xOffset, yOffset);
            dialogContainer = container;
            container.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Ignores callbacks from a container that dismiss() already cleared or that a
                    // newer show() replaced, so each popup reports onDismissed once.
                    if (dialogContainer != container)
                        return;
                    dialogContainer = null;
                    if (listener != null)
                        listener.onDismissed();
                }
            });
        }
    }

    private View createView(Context context) {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(layoutResId, null);
            bindViews(context);
            populateMenu(context);
        }
        return contentView;
    }

    private void bindViews(Context context) {
        menuLayout = (LinearLayout) contentView.findViewById(R.id.pnlMenu);
    }

    private void populateMenu(Context context){
        menuLayout.removeAllViews();
        for(ContextMenuItem item : items)
            menuLayout.addView(createItemView(context, item), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Registered after the rows are added, so their widths can be read on a later layout pass.
        menuLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // A width of 0 means the menu is not laid out yet, and the listener stays registered until
        // a pass with real widths. For example, rows 120, 180 and 150 px wide all become 180 px.
        if (menuLayout.getWidth() > 0) {
            int nMaxSize = 0;
            for(int i = 0; i < menuLayout.getChildCount(); ++i)
                nMaxSize = Math.max(menuLayout.getChildAt(i).getWidth(), nMaxSize);

            for(int i = 0; i < menuLayout.getChildCount(); ++i)
                menuLayout.getChildAt(i).getLayoutParams().width = nMaxSize;
            menuLayout.requestLayout();
            // Removed after one equalizing pass, so the requestLayout above does not start the
            // resize again.
            menuLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    private View createItemView(Context context, ContextMenuItem item) {
        View frRoot = LayoutInflater.from(context).inflate(itemLayoutResId, null);
        frRoot.setOnClickListener(this);
        // The tag carries the item so onClick can map the clicked row back to its item id.
        frRoot.setTag(item);
        if (item.getIconRes() == null)
            frRoot.findViewById(R.id.img).setVisibility(View.GONE);
        else
            ((ImageView)frRoot.findViewById(R.id.img)).setImageResource(item.getIconRes());

        if (TextUtils.isEmpty(item.getLabel()))
            frRoot.findViewById(R.id.txt).setVisibility(View.GONE);
        else
            ((TextView)frRoot.findViewById(R.id.txt)).setText(item.getLabel());
        return frRoot;
    }

    @Override
    public void onClick(View view) {
        // The selection is reported before dismiss(), so onItemSelected always comes before
        // onDismissed.
        if (listener != null)
            listener.onItemSelected(((ContextMenuItem) view.getTag()).getItemId());
        dismiss();
    }

    public static class ContextMenuItem {
        public final int itemId;
        public final String label;
        public final Integer iconRes;

        public ContextMenuItem(int itemId, Integer iconRes, String label) {
            this.itemId = itemId;
            this.label = label;
            this.iconRes = iconRes;
        }

        public String getLabel() {
            return label;
        }

        public Integer getIconRes() {
            return iconRes;
        }

        public int getItemId() {
            return itemId;
        }
    }
}
