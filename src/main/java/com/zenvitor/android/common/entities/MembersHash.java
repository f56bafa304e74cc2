/*
 * Placeholder Members subclass with an empty init-action interface and no storage.
 */
package com.zenvitor.android.common.entities;

public class MembersHash extends Members {

	public interface IActionInit {
	}
}
