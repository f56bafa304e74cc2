/*
 * Empty marker interface for phrases; it declares no methods.
 */
package com.zenvitor.android.common.entities.phrasebook;

public interface IPhrase {
}
