/*
 * Stores one value for each constant of an enum in an array indexed by ordinal. A caller-supplied
 * init action fills the array lazily on the first get.
 */
package com.zenvitor.android.common.entities;

public class MembersArray<T extends Enum> extends Members {

	private final int size;
	private final IActionInit<T> initAction;

	public MembersArray(Class<T> clsEnum, IActionInit<T> initAction) {
		// The size comes from the enum's constant count, so every ordinal of T is a valid index.
		size = clsEnum.getEnumConstants().length;
		this.initAction = initAction;
	}

	/**
	 * Volatile, together with the double check in getFields, means other threads see the array
	 * only after the init action has filled it.
	 */
	private volatile Fields fields;

	private Fields getFields() {
		if (fields == null) {
			synchronized (this) {
				if (fields == null) {
					Fields f = new Fields(this, size);
					initAction.init(f);
					// Published only after init returns. If init throws, the field stays null and
					// the next get runs init again.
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

	public class Fields {

		final MembersArray owner;
		public final Object[] values;

		public Fields(MembersArray owner, int size) {
			this.owner = owner;
			this.values = new Object[size];
		}

		public void set(Enum key, Object value) {
			values[key.ordinal()] = value;
		}

		final Object get(Enum key) {
			return values[key.ordinal()];
		}
	}

	public interface IActionInit<T extends Enum> {
		void init(MembersArray<T>.Fields fields);
	}
}
