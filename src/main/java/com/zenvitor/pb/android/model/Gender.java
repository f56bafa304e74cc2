/*
 * Maps stored gender numbers to constants; fromValue scans every constant and, for an unknown
 * number such as 5, logs the value and returns NONE instead of failing.
 */
package com.zenvitor.pb.android.model;

import com.zenvitor.android.common.help_classes.EnumInfo;
import com.zenvitor.android.common.rest.IRequestParameter;
import com.zenvitor.pb.android.logging.AppLogger;

@EnumInfo(enabled = false)
public enum Gender implements IRequestParameter
{
    NONE(0), MALE(1), FEMALE(2);

    private final int value;

    public int getValue()
    {
        return value;
    }

	private Gender(int value) {
		this.value = value;
	}

	public static Gender fromValue(int value) {
		Gender result = null;
		for (Gender g : Gender.values()) {
			if (g.getValue() == value) {
				result = g;
				break;
			}
		}

		if (result == null) {
			AppLogger.logMessage(String.format(
					"Wrong gender - %s ", value));
			result = Gender.NONE;
		}
		return result;
	}
}
