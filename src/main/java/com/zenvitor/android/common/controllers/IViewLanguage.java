/*
 * Interface that adds no members of its own to IconListener.
 */
package com.zenvitor.android.common.controllers;

import com.zenvitor.android.common.models.IconListener;

public interface IViewLanguage extends IconListener {
}
