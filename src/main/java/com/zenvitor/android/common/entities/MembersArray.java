package com.zenvitor.android.common.entities;

/**
 * Holds one value slot per constant of enum T, indexed by ordinal and filled lazily by initAction.
 */
public class MembersArray<T extends Enum> extends Members {

	private final int size;
	private final MembersArray$IActionInit<T> initAction;

	public MembersArray(Class<T> clsEnum, MembersArray$IActionInit<T> initAction) {
		// The slot count is the enum constant count, so every ordinal maps to a slot.
		size = clsEnum.getEnumConstants().length;
		this.initAction = initAction;
	}

	private volatile MembersArray$Fields fields;

	/**
	 * Double-checked locking: fields is assigned only after init completes, and it is volatile, so
	 * readers never see a partly filled array.
	 */
	private MembersArray$Fields getFields() {
		if (fields == null) {
			synchronized (this) {
				if (fields == null) {
					MembersArray$Fields f = new MembersArray$Fields(this, size);
					// Runs at most once per instance, inside the lock.
					initAction.init(f);
					fields = f;
				}
			}
		}

		return fields;
	}

	@SuppressWarnings("unchecked")
	public <V> V get(T key) {
		return (V) getFields().get(key);
	}
}
