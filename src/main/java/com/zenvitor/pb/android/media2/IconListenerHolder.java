/*
 * Keeps icon listeners behind soft references and hands out one lazily made IconDispatcher that
 * notifies them. Removal empties a slot instead of shrinking the list, and adding reuses the first
 * empty or cleared slot before growing it.
 */
package com.zenvitor.pb.android.media2;

import com.zenvitor.android.common.models.IconListener;
import com.zenvitor.pb.android.help_classes.ImageLoadCallback;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class IconListenerHolder<T extends IconListener> {
	List<SoftReference<T>> listeners = new ArrayList<SoftReference<T>>();
	
	public void addListener(T listener){
		if (!replaceListener(null, listener))
			listeners.add(new SoftReference<T>(listener));
	}
	
	public void removeListener(T listener){
		replaceListener(listener, null);
	}
	
	public boolean replaceListener(T previous, T replace) {
		boolean used = false;
		for (int i = 0; i < listeners.size(); i++) {
			SoftReference<T> listener = listeners.get(i);
			// Matching is by identity; with previous null this matches an empty or cleared slot,
			// and only the first match is replaced.
			if (listener.get() != previous)
				continue;

			listeners.set(i, new SoftReference<T>(replace));
			used = true;
			break;
		}		
		
		return used;
	}	
	
	private ImageLoadCallback iconCallback;
	public ImageLoadCallback getIconCallback(){
		if (iconCallback == null)
			iconCallback = new IconDispatcher(this);
		return iconCallback;
	}
}
