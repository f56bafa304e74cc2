/*
 * An empty package-private class that declares no fields or methods.
 */
package com.zenvitor.pb.android.ui.controllers;

class ControllersPlaceholder {
}
