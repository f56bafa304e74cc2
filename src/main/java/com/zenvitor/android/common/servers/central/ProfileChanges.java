/*
 * Class with no fields or methods; instances carry no data.
 */
package com.zenvitor.android.common.servers.central;

public class ProfileChanges {
}
