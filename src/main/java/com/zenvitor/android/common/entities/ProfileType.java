/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.zenvitor.android.common.entities;

public class ProfileType {
}
