/*
 * Fans a loaded icon out to every listener still held by an IconListenerHolder, skipping entries
 * whose soft reference was cleared or emptied by removal.
 */
package com.zenvitor.pb.android.media2;

import android.graphics.drawable.BitmapDrawable;

import com.zenvitor.android.common.models.IconListener;
import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;
import com.zenvitor.pb.android.help_classes.ImageLoadCallback;

import java.lang.ref.SoftReference;
import java.util.Iterator;

class IconDispatcher implements ImageLoadCallback {
	final IconListenerHolder holder;
	
	IconDispatcher(IconListenerHolder holder){
		this.holder = holder;
	}

	@Override
	public void onImageLoaded(BitmapDrawable bitmapDrawable, RemoteImageArgs args) {
		// Empty entries are skipped but not removed, so the holder's list keeps its size.
		for (Iterator<SoftReference<IconListener>> iterator = holder.listeners.iterator(); iterator.hasNext();) {
			SoftReference<IconListener> listenerRef = iterator.next();
			IconListener listener = listenerRef.get();
			if (listener == null) 
				continue;
			listener.onIconLoaded(bitmapDrawable);
		}
	}
	
}
