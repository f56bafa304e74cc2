/*
 * Empty abstract base for MembersArray and MembersHash; it has no state.
 */
package com.zenvitor.android.common.entities;

public abstract class Members {
}
