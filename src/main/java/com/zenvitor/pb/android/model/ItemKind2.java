/*
 * Lists the item kinds, from presets and folders to links and tags.
 */
package com.zenvitor.pb.android.model;

/**
 * The item kind.
 *
 */
public enum ItemKind2
{
    NONE,
    PRESET,
    FOLDER,
    SET,
    ELEMENT,
    GROUP,
    GROUP_ITEM,
    OVERRIDE,
    SYSTEM_ITEM,
    LINK,
    TAG
}
