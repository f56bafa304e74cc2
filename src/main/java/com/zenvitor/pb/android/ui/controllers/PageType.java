/*
 * Lists the eight pages that a PageListener can be asked to show.
 */
package com.zenvitor.pb.android.ui.controllers;

public enum  PageType {
    REGISTRATION,
    PB_LITE,
    PB_FULL,
    SETTINGS,
    VOCABS,
    MORE_PHRASEBOOKS,
    GET_HELLO_PAL,
    ABOUT_CREATE_ACCOUNT
}
