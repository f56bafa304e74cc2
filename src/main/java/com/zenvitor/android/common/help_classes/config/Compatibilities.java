/*
 * Bit-flag values handed to the AbstractFlags superclass: NONE holds 0 and each named constant
 * holds a single bit, so FLAG_8 is 0x1 << 3 = 8 and FLAG_16 is 16. The public constructor also
 * takes any combined int, as EndpointMeta does with its JSON value.
 */
package com.zenvitor.android.common.help_classes.config;

import com.zenvitor.android.common.help_classes.AbstractFlags;

public class Compatibilities extends AbstractFlags<Compatibilities> {
	
	/**
	 * Nessuna modalita definita
	 */
	public final static Compatibilities NONE = new Compatibilities(0);
	

	/**
	 * Flags
	 */
	public final static Compatibilities FLAG_1 = new Compatibilities(0x1 << 0);
	public final static Compatibilities FLAG_2 = new Compatibilities(0x1 << 1);
	public final static Compatibilities FLAG_4 = new Compatibilities(0x1 << 2);
	public final static Compatibilities FLAG_8 = new Compatibilities(0x1 << 3);
	public final static Compatibilities FLAG_16 = new Compatibilities(0x1 << 4);
	
	public Compatibilities(int flags) {
		super(flags);
	}

}
