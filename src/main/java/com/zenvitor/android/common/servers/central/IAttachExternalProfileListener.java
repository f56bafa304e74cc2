/*
 * Declares no methods, so implementing it requires no code at all.
 */
package com.zenvitor.android.common.servers.central;

public interface IAttachExternalProfileListener {
}
