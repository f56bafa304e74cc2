/*
 * Unchecked exception with no message or cause, so it can be thrown without being declared.
 */
package com.zenvitor.android.common.authorize;

@SuppressWarnings("serial")
public class ProfileException extends RuntimeException {
}
