package com.zenvitor.android.common.rest;

/**
 * Marker for a maintenance rule carried in a server reply; toString gives its JSON.
 */
public interface IMaintenanceRule {}
