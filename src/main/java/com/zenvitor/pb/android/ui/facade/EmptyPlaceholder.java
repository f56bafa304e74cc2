/*
 * An empty package-private class with no members and no behaviour.
 */
package com.zenvitor.pb.android.ui.facade;

class EmptyPlaceholder{}
