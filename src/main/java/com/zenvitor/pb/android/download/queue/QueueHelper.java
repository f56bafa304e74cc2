/*
 * Declares an empty package-private class with no members.
 */
package com.zenvitor.pb.android.download.queue;

class QueueHelper {
}
