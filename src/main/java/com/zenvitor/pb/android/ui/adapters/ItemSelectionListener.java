package com.zenvitor.pb.android.ui.adapters;

import com.zenvitor.pb.android.model.AudioTrack;

/**
 * Notified when the current audio track or playback position changes.
 */
public abstract interface ItemSelectionListener
{
  public abstract void onItemChanged(AudioTrack audioTrack);
  
  public abstract void onPositionChanged(int position);
}
