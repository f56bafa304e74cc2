package com.zenvitor.android.common.help_classes;

/**
 * Empty placeholder type; it has no members or behavior.
 */
public class ChatStartFlags {
}
