/*
 * Keys of the per-element fields that MediaElement keeps in its MembersArray.
 */
package com.zenvitor.pb.android.model;

public enum ElementField {
    File,
    Extras,
    ExtrasBasic
}
