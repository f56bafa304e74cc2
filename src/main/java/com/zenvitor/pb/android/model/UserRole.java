/*
 * Role codes 0 to 2; fromValue returns the matching role and throws IllegalArgumentException for
 * any other number, such as 3.
 */
package com.zenvitor.pb.android.model;

public enum UserRole
{
	NOT_VERIFIED(0), VERIFIED(1), VIP(2);
	public final int value;
	private UserRole(int value)
	{
		this.value = value;
	}

    public static UserRole fromValue(int value){
        UserRole result = null;
        for(UserRole e : UserRole.values()){
            if (e.value == value){
                result = e;
                break;
            }
        }
        if (result == null)
            throw new IllegalArgumentException("ERoleType - fromInt");

        return result;
    }
}
