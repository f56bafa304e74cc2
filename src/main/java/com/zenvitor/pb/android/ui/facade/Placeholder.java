/*
 * Declares an empty package-private class with no members.
 */
package com.zenvitor.pb.android.ui.facade;

class Placeholder {
}
