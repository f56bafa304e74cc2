/*
 * Listener keeping the base's empty callback; ServerRegistry exposes one as NO_OP_LISTENER.
 */
package com.zenvitor.pb.android.help_classes.languages;

final class NoOpListener extends ServerListListener{

}
