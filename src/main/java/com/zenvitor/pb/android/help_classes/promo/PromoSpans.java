/*
 * Adds two tag-to-style entries to the inherited static styles map when the class is first
 * initialized.
 */
package com.zenvitor.pb.android.help_classes.promo;

import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.zenvitor.android.common.help_classes.spannable.StyleSpanCreator;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;

import java.util.ArrayList;
import java.util.List;
				  
public class PromoSpans extends StyleSpanCreator
{    
    static {    	
    	// Colors are read from the app context at class initialization, so that context must
    	// already exist when the class is first used.
    	styles.put("<c9>", 		 new ForegroundColorSpan(AppHelper.getAppContext().getColor(R.color.lrp_red5)));
    	List<Object> c = new ArrayList<Object>(2);    	 
		c.add(new ForegroundColorSpan(AppHelper.getAppContext().getColor(R.color.lrp_yellow6)));
		c.add(new StyleSpan(Typeface.BOLD));
		// This tag maps to a list of two spans, a color and bold, where the tag above maps to a
		// single span.
		styles.put("<c10>", 	c);
    }
}
