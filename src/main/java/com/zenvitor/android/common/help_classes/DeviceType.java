/*
 * Maps each of the four device types to its own bit (16, 32, 64, 128); any other value maps to -1.
 */
package com.zenvitor.android.common.help_classes;

public class DeviceType {
	public static int toDeviceFlag(My.EDeviceType eDeviceType)
	{
		switch (eDeviceType)
		{
			case PHONE:
				return 16;
			case PHONE_HD:
				return 32;
			case TABLET:
				return 64;
			case TABLET_HD:
				return 128;
			default:
				break;
		}
		return -1;
	}
}
