/*
 * Runs a looping promo pager with paging dots and cross-fading background images. Four slides are
 * built once, with Chinese images for zh-CN and English ones otherwise. The pager starts at the
 * adapter's start position, and one dot per real slide tracks the current page. A handler posts
 * AutoSlideTask seven seconds after the pager goes idle or an animated scroll ends, and any scroll
 * state other than idle cancels the pending post. transformPage fades one ImageView per page in
 * imagesPanel by the page's offset, and the last-page listener is told once.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.animation.AnimationHelper;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppLanguageHelper;
import com.zenvitor.pb.android.media2.LanguageData;
import com.zenvitor.pb.android.ui.adapters.LoopingLanguagePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PromoSlider implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer, AnimationHelper.IAnimationListener {

	private final Context context;
	private final RelativeLayout root;
	final ViewPager pager;
	private final RelativeLayout imagesPanel;
	private final LinearLayout pagingDots;
	private LoopingLanguagePagerAdapter adapter;
	/**
	 * One fading background ImageView per page tag, created on the first transform and kept for
	 * the slider's life.
	 */
	private final Map<Integer, ImageView> viewsByPosition = new HashMap<>();
	private int currentPage = 0;
	/**
	 * Once true it stays true, so onLastPageReached fires at most once; the constructor can start
	 * it as true.
	 */
	private boolean lastPageReached = false;
	/**
	 * Set around programmatic scrolls: during setup, and from AutoSlideTask until onAnimationEnd.
	 */
	boolean suppressPageChange;

	private Handler handler = new Handler();
	private Runnable autoAdvanceTask = new AutoSlideTask(this);
	private OnLastPageListener lastPageListener;

	public PromoSlider(View view, boolean lastPageReached) {

		context = view.getContext();

		this.lastPageReached = lastPageReached;
		root = (RelativeLayout) view;
		pager = (ViewPager) root.findViewById(R.id.pager);
		imagesPanel = (RelativeLayout) root.findViewById(R.id.pnlImages);
		pagingDots = (LinearLayout) root.findViewById(R.id.pagingDotsPanel);
		setup();
	}

	@Override
	public void onAnimationEnd() {
		suppressPageChange = false;
		startAutoSlide();
	}

	public void setOnLastPageListener(OnLastPageListener listener) {
		this.lastPageListener = listener;
	}

	/**
	 * Removing the pending post first keeps at most one AutoSlideTask queued; it runs after 7000
	 * ms.
	 */
	public void startAutoSlide() {
		stopAutoSlide();
		handler.postDelayed(autoAdvanceTask, 7000);
	}

	public void stopAutoSlide() {
		handler.removeCallbacks(autoAdvanceTask);
	}

	/**
	 * Built on the first call and cached; later calls return the same adapter.
	 */
	private LoopingLanguagePagerAdapter buildAdapter() {
		if (adapter == null) {
			ArrayList<LanguageData> imageList = new ArrayList<>();
			// Only the exact code zh-CN picks the Chinese images; the header and note strings are
			// the same for both sets.
			if (AppLanguageHelper.getLanguageCode().compareTo("zh-CN") == 0) {
				imageList.add(new LanguageData(context.getString(R.string.header_get_started_1),
						context.getString(R.string.note_get_started_1),
						R.drawable.ic_promo_image_cn_01).setGravity(Gravity.CENTER));
				imageList.add(new LanguageData(context.getString(R.string.header_get_started_2),
						context.getString(R.string.note_get_started_2),
						R.drawable.ic_promo_image_cn_02).setGravity(Gravity.CENTER));
				imageList.add(new LanguageData(context.getString(R.string.header_get_started_3),
						context.getString(R.string.note_get_started_3),
						R.drawable.ic_promo_image_cn_03).setGravity(Gravity.CENTER));
				imageList.add(new LanguageData(context.getString(R.string.header_get_started_4),
						context.getString(R.string.note_get_started_4),
						R.drawable.ic_promo_image_cn_04).setGravity(Gravity.CENTER));
			} else {
				imageList.add(new LanguageData(context.getString(R.string.header_get_started_1),
						context.getString(R.string.note_get_started_1),
						R.drawable.ic_promo_image_en_01).setGravity(Gravity.CENTER));
				imageList.add(new LanguageData(context.getString(R.string.header_get_started_2),
						context.getString(R.string.note_get_started_2),
						R.drawable.ic_promo_image_en_02).setGravity(Gravity.CENTER));
				imageList.add(new LanguageData(context.getString(R.string.header_get_started_3),
						context.getString(R.string.note_get_started_3),
						R.drawable.ic_promo_image_en_03).setGravity(Gravity.CENTER));
				imageList.add(new LanguageData(context.getString(R.string.header_get_started_4),
						context.getString(R.string.note_get_started_4),
						R.drawable.ic_promo_image_en_04).setGravity(Gravity.CENTER));
			}
			adapter = new LoopingLanguagePagerAdapter(context, imageList);
		}
		return adapter;
	}

	private void setup() {
		pager.setAdapter(buildAdapter());
		pager.setOnPageChangeListener(this);
		pager.setPageTransformer(true, this);

		// Jumps straight to the start position without smooth scrolling.
		suppressPageChange = true;
		currentPage = buildAdapter().startPosition;
		pager.setCurrentItem(currentPage, false);
		suppressPageChange = false;

		// Dots are built from getRealCount, and the current page's real position picks the
		// highlighted one.
		updatePagingDots(buildAdapter().getRealCount());
	}

	private void updatePagingDots(int count) {
		pagingDots.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(pager.getContext());
			dot.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_promo_pagination));
			int size = pager.getContext().getResources().getDimensionPixelSize(R.dimen.pagination_item_size);
			pagingDots.addView(dot, new LinearLayout.LayoutParams(size, size));
		}
		highlightDot(buildAdapter().getRealPosition(pager.getCurrentItem()));
	}

	/**
	 * Every dot is reset each time, so only the dot at index shows the current image; an index
	 * outside the dots highlights none.
	 */
	private void highlightDot(int index) {
		for (int i = 0; i < pagingDots.getChildCount(); i++) {
			ImageView dot = (ImageView) pagingDots.getChildAt(i);
			dot.setImageBitmap(ImageHelper.getBitmap(index == i
					? R.drawable.ic_promo_pagination_current
					: R.drawable.ic_promo_pagination));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		// Fires once the user has moved a full round of pages away from the start
		if (!lastPageReached &&
				Math.abs(position - buildAdapter().startPosition) >= buildAdapter().getRealCount() - 1) {
			// For example, with four slides and start S, selecting S+3 or S-3 gives a distance of
			// 3 and fires the listener.
			lastPageReached = true;
			if (lastPageListener != null) lastPageListener.onLastPageReached();
		}
		highlightDot(buildAdapter().getRealPosition(position));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// A drag or settle cancels the pending auto slide; returning to idle schedules a fresh
		// seven-second one.
		if (state == ViewPager.SCROLL_STATE_IDLE)
			startAutoSlide();
		else
			stopAutoSlide();
	}

	@Override
	public void transformPage(View page, float position) {
		// The page's tag must be an Integer position; it keys both the image map and
		// adapter.getItem.
		int pos = (int) page.getTag();
		ImageView imageView = getOrCreateImageView(pos);

		// Cross-fade the background image with the page offset
		if (position <= -1.0F || position >= 1.0F) {
			imageView.setAlpha(0.0F);
		} else if (position == 0.0F) {
			imageView.setAlpha(1.0F);
		} else {
			// For example, an offset of -0.25 gives alpha 0.75; a page a full width or more away
			// is fully transparent.
			imageView.setAlpha(1.0f - Math.abs(position));
		}
	}

	private ImageView getOrCreateImageView(int pos) {
		// New views start transparent, fill imagesPanel and stack in creation order; transformPage
		// then sets their alpha.
		if (!viewsByPosition.containsKey(pos) || viewsByPosition.get(pos) == null) {
			ImageView yourView = new ImageView(context);
			yourView.setAlpha(0.0F);
			yourView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			yourView.setImageBitmap(ImageHelper.getBitmap(adapter.getItem(pos).getImageResId()));
			imagesPanel.addView(yourView, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			viewsByPosition.put(pos, yourView);
		}
		return viewsByPosition.get(pos);
	}
}
