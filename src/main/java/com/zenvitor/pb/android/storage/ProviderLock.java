package com.zenvitor.pb.android.storage;

/**
 * Plain object that providers synchronize on.
 */
final class ProviderLock {
}
