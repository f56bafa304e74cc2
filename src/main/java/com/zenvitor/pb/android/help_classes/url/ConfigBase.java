/*
 * Empty package-private class with no fields or methods.
 */
package com.zenvitor.pb.android.help_classes.url;

class ConfigBase {
}
