/*
 * Talent codes; each one other than NONE is a distinct bit.
 */
package com.zenvitor.pb.android.model;

import com.zenvitor.android.common.help_classes.EnumInfo;

@EnumInfo(enabled = true)
public enum Talent
{
	NONE(0),
	READER(1),
    MATH(2),
	MUSICIAN(4);

	public final int value;

	Talent(int value){
		this.value = value;
	}
}
