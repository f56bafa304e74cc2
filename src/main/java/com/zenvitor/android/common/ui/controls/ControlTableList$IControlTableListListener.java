package com.zenvitor.android.common.ui.controls;

import com.zenvitor.android.common.help_classes.TableListEntry;

/**
 * onEntrySelected may receive null when a selection is cleared by clicking it again.
 */
public interface ControlTableList$IControlTableListListener {
		public void onEntrySelected(TableListEntry entry);
		public void onImageEntrySelected(TableListEntry entry);
	}
