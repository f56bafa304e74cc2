/*
 * Declares an empty package-private class; it carries no data and no logic.
 */
package com.zenvitor.pb.android.storage;

class EmptyStub {


}
