/*
 * Empty abstract base type with no members of its own.
 */
package com.zenvitor.pb.android.help_classes;

public abstract class ImageHolderBase { }
