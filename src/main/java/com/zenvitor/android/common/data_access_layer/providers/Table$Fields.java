package com.zenvitor.android.common.data_access_layer.providers;

public class Table$Fields
{
}
