package com.zenvitor.android.common.ui.controls;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitor.android.common.R$color;
import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.TableListEntry;
import com.zenvitor.android.common.help_classes.TableListEntry$ETableListEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * Paints selected and unselected looks; tinted image bitmaps are cached per resource id, one cache
 * for each state.
 */
class ControlTableList$Decorator {
		final ControlTableList table;
		private Map<Integer, Bitmap> bitmapCache;
		private Map<Integer, Bitmap> selectedBitmapCache;
		
		ControlTableList$Decorator(ControlTableList table) {
			this.table = table;
			bitmapCache = new HashMap<Integer, Bitmap>();
			selectedBitmapCache = new HashMap<Integer, Bitmap>();
		}
		
		/**
		 * Views without a TableListEntry tag are left untouched.
		 */
		public void decorate(View v, boolean selected) {
			TableListEntry entry = (TableListEntry)v.getTag();
			if (entry == null) return;
			if (entry.getType() == TableListEntry$ETableListEntry.DEFAULT)
				decorateText(v, selected);
			else
				decorateImage(entry, v, selected);
		}
		
		private void decorateImage(TableListEntry entry, View v, boolean selected) {
			decorateBackground(v, selected);
			((ImageView)v).setImageBitmap(getBitmap(selected, entry.getWeight()));
		}
		
		private void decorateText(View v, boolean selected) {
			decorateBackground(v, selected);
			if (selected)
				((TextView)v).setTextColor(table.getResources().getColor(R$color.lrp_white1));
			else
				((TextView)v).setTextColor(table.getResources().getColor(R$color.lrp_black1));
		}
		
		private void decorateBackground(View v, boolean selected) {
			v.setBackgroundColor(selected ? table.getResources().getColor(R$color.lrp_tableitemselected) : Color.TRANSPARENT);
		}
		
		/**
		 * Each tint is built on first use only and then reused; the caches are never cleared.
		 */
		private Bitmap getBitmap(boolean selected, int resourceId) {
			Map<Integer, Bitmap> cache = selected ? selectedBitmapCache : bitmapCache;
			if(!cache.containsKey(resourceId)) {
				cache.put(resourceId, 
						ImageHelper.tintBitmap(
								selected ? table.getResources().getColor(R$color.lrp_white1) : table.getResources().getColor(R$color.lrp_gray2), 
								255, 
								ImageHelper.decodeBitmap(table.getResources(), resourceId)));
			}
			return cache.get(resourceId);
		}
	}
