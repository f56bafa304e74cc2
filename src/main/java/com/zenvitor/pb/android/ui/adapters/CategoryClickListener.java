/*
 * Callback that receives a chosen category's identifier and its list position.
 */
package com.zenvitor.pb.android.ui.adapters;

public abstract interface CategoryClickListener
{
  public abstract void onCategorySelected(String categoryID, int categoryPosition);
}
