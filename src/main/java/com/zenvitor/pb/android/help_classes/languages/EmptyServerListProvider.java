/*
 * Provider whose onReady ignores the result; ServerListProvider.DEFAULT uses it.
 */
package com.zenvitor.pb.android.help_classes.languages;

final class EmptyServerListProvider extends ServerListProvider {

    @Override
    public void onReady(boolean hasServers) {
        // No-op
    }
}
