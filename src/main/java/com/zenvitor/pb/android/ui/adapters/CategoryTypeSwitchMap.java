package com.zenvitor.pb.android.ui.adapters;

/**
 * Has no members.
 */
class CategoryTypeSwitchMap
{
}
