/*
 * Empty package-private class with no members or behaviour.
 */
package com.zenvitor.pb.android.entities.phrases;

class Placeholder {
}
