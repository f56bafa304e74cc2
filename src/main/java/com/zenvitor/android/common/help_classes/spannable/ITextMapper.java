/*
 * Declares no methods.
 */
package com.zenvitor.android.common.help_classes.spannable;

public interface ITextMapper {
}
