package com.zenvitor.android.common.entities.phrasebook;

import com.zenvitor.android.common.data_access_layer.providers.IEntry;
import com.zenvitor.android.common.serialization.JsonHelper;

/**
 * Combines IEntry and JsonHelper.IJson without adding methods.
 */
public interface IPhraseId extends IEntry, JsonHelper.IJson {
}
