/*
 * Shows one expandable category row whose sub-panel holds a nested controller for each child item.
 * The nesting is recursive: category children get another CategoryItemController, and phrase
 * children get a PhraseListItemView that reports back through CategoryEventForwarder.
 * getContentView must run before bindItem, because it inflates the layout and finds the views that
 * binding fills. Expansion state is stored on the CategoryGroup model, so it survives rebinding.
 * Tapping the header flips the icon through ExpandAnimationListener or CollapseAnimationListener
 * and reports the new state to the listener.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;
import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase.ECategoryItemType;
import com.zenvitor.android.common.entities.phrasebook.EPhraseBookContentOrder;
import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.animation.AnimationHelper;
import com.zenvitor.android.common.ui.controls.HudRootView;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.entities.phrases.CategoryGroup;
import com.zenvitor.pb.android.help_classes.url.AppConfig;

import java.util.List;

public class CategoryItemController extends HudContentController implements View.OnClickListener {

	private Context context;
	private View rootView;
	private ImageView categoryImage;
	private TextView nameText;
	private View headerPanel;
	private LinearLayout subItemsPanel;
	private CategoryGroup category;
	/**
	 * Package-private so the expand and collapse animation listeners and runnables can swap and
	 * flip this icon.
	 */
	ImageView expandIcon;
	/**
	 * Shared unchanged with nested category controllers, and read by CategoryEventForwarder for
	 * phrase events.
	 */
	final CategoryActionListener listener;
	private List<EPhraseBookContentOrder> contentOrder;
	private boolean expanded;
	/**
	 * The position given to bindItem, reported back with onExpandAll.
	 */
	private int itemPosition;

	/**
	 * Height passed to AnimationHelper's expand and collapse of the sub-panel.
	 */
	private final int subItemHeight = 150;
	private final int imageSize = 150;

	public CategoryItemController(Context context, HudRootView root, CategoryActionListener listener) {
		super(root);
		this.context = context;
		this.listener = listener;
	}

	@Override
	public View getContentView() {
		// Inflates only once; later calls return the same view.
		if (rootView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			rootView = inflater.inflate(R.layout.control_internalcategoryitem, null);
			// Tagging the view with its controller lets a parent's reset and isEmpty get back from
			// a child view to its controller.
			rootView.setTag(this);
			bindViews();
			bindListeners();
		}
		return rootView;
	}

	@Override
	public void reset() {
		// Assumes every child view in the sub-panel carries a HudContentController tag, which
		// addSubItem's getContentView call provides for nested category rows.
		for (int idx = 0; idx < subItemsPanel.getChildCount(); idx++) {
			HudContentController ct = (HudContentController) subItemsPanel.getChildAt(idx).getTag();
			ct.reset();
		}
	}

	@Override
	public boolean isEmpty() {
		// Gives true as soon as one child is empty; otherwise it gives the last child's result,
		// and false when there are no children. For children reporting false, true, false, the
		// loop stops at the second and returns true.
		boolean isEmpty = false;
		for (int idx = 0; idx < subItemsPanel.getChildCount(); idx++) {
			HudContentController ct = (HudContentController) subItemsPanel.getChildAt(idx).getTag();
			isEmpty = ct.isEmpty();
			if (isEmpty)
				break;
		}
		return isEmpty;
	}

	@Override
	public void setContent(boolean expandPhrases, List<EPhraseBookContentOrder> contentOrder) {
		// Stored only, and handed on to each child in addSubItem; it has no effect on this row
		// until children are built.
		this.expanded = expandPhrases;
		this.contentOrder = contentOrder;
	}

	private void bindViews() {
		expandIcon = (ImageView) rootView.findViewById(R.id.imgExpandCollapse);
		categoryImage = (ImageView) rootView.findViewById(R.id.imgCategory);
		nameText = (TextView) rootView.findViewById(R.id.txtName);
		headerPanel = rootView.findViewById(R.id.pnlTop);
		subItemsPanel = (LinearLayout) rootView.findViewById(R.id.pnlCategorySubItems);
	}

	private void bindListeners() {
		headerPanel.setOnClickListener(this);
	}

	@Override
	public void bindItem(CategoryItemBase item, int position) {
		// The item must be a CategoryGroup; any other CategoryItemBase throws ClassCastException.
		category = (CategoryGroup) item;
		String itemName = category.getText();
		if (AppConfig.DEFAULT.getContactStore().isDeveloperMode())
			itemName = String.format("%s [%s]", itemName, String.valueOf(category.getSubItems().size()));
		final Bitmap icon = category.getImage();
		categoryImage.setImageBitmap(icon);
		categoryImage.setVisibility(icon == null ? View.GONE : View.VISIBLE);
		nameText.setText(itemName);
		// Clears children from any earlier binding, so setExpanded below rebuilds them for this
		// category instead of keeping the old ones.
		subItemsPanel.removeAllViews();
		itemPosition = position;
		// Applies the stored state without animation, so a rebound row shows at once how it was
		// left.
		setExpanded(category.isExpanded(), false);
	}

	public void setExpanded(boolean value, boolean animated) {
		// Writes the state into the model first, so onClick's later isExpanded read and any rebind
		// see the new value.
		category.setExpanded(value);
		if (value) {
			// Children are built only on the first expand after a bind; collapsing hides them but
			// keeps them, so expanding again reuses them.
			if (subItemsPanel.getChildCount() == 0) {
				for (CategoryItemBase subitem : category.getSubItems()) {
					subitem.setContext(category.getContext());
					addSubItem(subitem);
				}
			}
			if (animated) {
				// The icon flips out for 75 ms and the listener swaps in the up icon and flips it
				// back, while the panel expands at the same time.
				AnimatorSet animator = AnimationHelper.flipOut(expandIcon, new ExpandAnimationListener(this));
				animator.setDuration(75);
				animator.start();
				AnimationHelper.expand(subItemsPanel, subItemHeight);
			} else {
				// Without animation the icon and the visibility are set at once, as bindItem
				// needs.
				Bitmap icon = ImageHelper.getBitmap(R.drawable.ic_phrasebook_up);
				expandIcon.setImageBitmap(icon);
				subItemsPanel.setVisibility(View.VISIBLE);
			}
		} else {
			if (animated) {
				AnimatorSet animator = AnimationHelper.flipOut(expandIcon, new CollapseAnimationListener(this));
				animator.setDuration(75);
				animator.start();
				AnimationHelper.collapse(subItemsPanel, subItemHeight);
			} else {
				Bitmap icon = ImageHelper.getBitmap(R.drawable.ic_phrasebook_down);
				expandIcon.setImageBitmap(icon);
				subItemsPanel.setVisibility(View.GONE);
			}
		}
	}

	private void addSubItem(CategoryItemBase subItem) {
		HudContentController subController = null;
		if (subItem.getItemType() == ECategoryItemType.CATEGORY)
			subController = new CategoryItemController(context, super.rootView, listener);
		else if (subItem.getItemType() == ECategoryItemType.PHRASE)
			subController = new PhraseListItemView(context, super.rootView, new CategoryEventForwarder(this));
		subItemsPanel.addView(subController.getContentView());
		// setContent must come before bindItem: a nested category's bindItem can expand and build
		// its own children, which read the expanded and contentOrder fields set here.
		subController.setContent(expanded, contentOrder);
		subController.bindItem(subItem, 0);
	}

	@Override
	public void onClick(View view) {
		// The toggle goes by the panel's current visibility, not the stored flag, so it follows
		// what the user sees.
		if (view.getId() == headerPanel.getId()) {
			if (subItemsPanel.getVisibility() == View.VISIBLE)
				setExpanded(false, true);
			else
				setExpanded(true, true);
			// Reports the state after the toggle, together with the position saved in bindItem.
			if (listener != null)
				listener.onExpandAll(category.isExpanded(), itemPosition);
		}
	}
}
