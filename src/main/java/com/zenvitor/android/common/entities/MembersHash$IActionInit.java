package com.zenvitor.android.common.entities;

/**
 * Marker interface that declares no methods.
 */
public interface MembersHash$IActionInit {
}
