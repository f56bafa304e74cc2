/*
 * Country translation entry with no members beyond those JsonEntry provides.
 */
package com.zenvitor.android.common.servers.web.entities;

import com.zenvitor.android.common.serialization.JsonEntry;

public class JCountryTranslation extends JsonEntry {
}
