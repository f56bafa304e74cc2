/*
 * Concrete listener that keeps the inherited empty callback, backing ProductListener.NONE.
 */
package com.zenvitor.pb.android.servers.central;

final class NoopProductListener extends ProductListener {}
