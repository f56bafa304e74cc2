/*
 * Makes a ViewPager look endless by reporting the language list repeated LOOP_FACTOR times and
 * mapping each virtual page back to a list index by modulo. Callers should start at startPosition,
 * the middle, so the user can swipe both ways. Each page is a fresh ReviewItemController view,
 * which is added on instantiate and removed on destroy.
 */
package com.zenvitor.pb.android.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitor.pb.android.media2.LanguageData;
import com.zenvitor.pb.android.ui.controllers.ReviewItemController;

import java.util.List;

public class LoopingLanguagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<LanguageData> items;
    private final int totalCount;
    private final int LOOP_FACTOR = 100000;
    public final int startPosition;

    public LoopingLanguagePagerAdapter(Context context, List<LanguageData> items) {
        this.context = context;
        this.items = items;
        // The items are repeated so the pager can scroll in both directions from the middle
        totalCount = items.size() * LOOP_FACTOR;
        // With 3 items, totalCount is 300000 and startPosition is 150000, which maps to item 0
        // because 150000 % 3 == 0. An empty list gives a count of 0.
        startPosition = totalCount/2;
    }

    /**
     * Takes a real list index, not a virtual pager position; convert with getRealPosition first.
     */
    public LanguageData getItem(int position){
        return items.get(position);
    }

    @Override
    public int getCount() {
        return totalCount;
    }

    public int getRealCount(){
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    public int getRealPosition(int virtualPosition) {
        // For example, virtual page 150001 with 3 items gives 1.
        return  (virtualPosition % items.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int realPosition = getRealPosition(position);
        ReviewItemController controller = new ReviewItemController(context, items.get(realPosition));
        // The view is tagged with the real index so callers can tell which language a page shows.
        // The view itself is returned as the page key, which matches the identity check in
        // isViewFromObject.
        controller.getView().setTag(realPosition);
        container.addView(controller.getView());
        return controller.getView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
