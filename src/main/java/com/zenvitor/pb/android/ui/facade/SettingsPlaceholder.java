/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zenvitor.pb.android.ui.facade;

class SettingsPlaceholder {
}
