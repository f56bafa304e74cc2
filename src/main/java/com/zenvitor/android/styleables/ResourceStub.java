/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenvitor.android.styleables;

public final class ResourceStub {
}
