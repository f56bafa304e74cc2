/*
 * Empty generic base bounded by JsonEntry; ServerLoader extends it for LanguageEntry.
 */
package com.zenvitor.pb.android.help_classes.languages;

import com.zenvitor.android.common.serialization.JsonEntry;

public abstract class JsonEntryBase<V extends JsonEntry> {
}
