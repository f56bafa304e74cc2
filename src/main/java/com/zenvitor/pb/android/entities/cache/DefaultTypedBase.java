/*
 * Binds TypedBase to ItemBase as the base type and Publication as the subtype.
 */
package com.zenvitor.pb.android.entities.cache;

import com.zenvitor.pb.android.model.ItemBase;
import com.zenvitor.pb.android.model.Publication;

public class DefaultTypedBase extends TypedBase<ItemBase, Publication> {
}
