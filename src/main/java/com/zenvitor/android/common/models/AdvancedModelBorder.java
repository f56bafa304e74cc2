/*
 * Concrete model variant that adds nothing to AdvancedModel and inherits its id.
 */
package com.zenvitor.android.common.models;

public class AdvancedModelBorder extends AdvancedModel{
}
