/*
 * JsonEntry subtype that adds no fields or behavior of its own.
 */
package com.zenvitor.android.common.account;

import com.zenvitor.android.common.serialization.JsonEntry;

public class CommonAccountData extends JsonEntry {
}
