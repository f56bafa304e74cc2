package com.zenvitor.android.common.rest;

/**
 * Marker for values that are sent as request parameters.
 */
public interface IRequestParameter {}
