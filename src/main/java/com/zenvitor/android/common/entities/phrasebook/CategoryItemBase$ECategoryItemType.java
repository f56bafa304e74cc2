package com.zenvitor.android.common.entities.phrasebook;

/**
 * Item kinds with the fixed integer codes 0, 1 and 2 returned by getValue.
 */
public enum CategoryItemBase$ECategoryItemType {

		CATEGORY(0),
		PHRASE(1),
		SYSTEM(2);

		private final int value;

		CategoryItemBase$ECategoryItemType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

	}
