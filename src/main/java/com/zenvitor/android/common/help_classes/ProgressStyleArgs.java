/*
 * Supplies preset sprite-animation settings for a progress indicator, extending the progress args
 * of the sprite animator control. createDefault delegates to createForStyle, which maps a style
 * constant to a fixed drawable, frames per row, frame rate and turn duration.
 */
package com.zenvitor.android.common.help_classes;

import com.zenvitor.android.common.R;

public class ProgressStyleArgs extends com.zenvitor.android.common.ui.controls.ControlSpriteAnimator.ProgressStyleArgs {

	public enum EProgressStyle  {
		HP_ATOM_COLORED			//strip sprite
	}

	public ProgressStyleArgs() {
		super();
	}

	public ProgressStyleArgs(Integer idres,
			Integer frames_per_row,
			Integer frame_rate,
			Integer turn_duration) {
		super(idres, frames_per_row, frame_rate, turn_duration);
    }
	
	public static ProgressStyleArgs createDefault() {
		return createForStyle(EProgressStyle.HP_ATOM_COLORED);
	}

	public static ProgressStyleArgs createForStyle(EProgressStyle style) {

		switch(style) {
			case HP_ATOM_COLORED:
                // Arguments map in order to idres, frames_per_row, frame_rate and turn_duration
                // of the base args.
                return new ProgressStyleArgs(R.drawable.ic_hp_loading_10x6,
                        6,
                        10,
                        2000);
		}

		// Reached for any style constant that has no case above, so adding an enum value without a
		// matching case makes createForStyle return null.
		return null;
	}
	
	
    
}
