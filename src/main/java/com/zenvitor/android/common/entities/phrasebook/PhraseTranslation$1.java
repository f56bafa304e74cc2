package com.zenvitor.android.common.entities.phrasebook;

/**
 * Empty class with no members.
 */
class PhraseTranslation$1 {
}
