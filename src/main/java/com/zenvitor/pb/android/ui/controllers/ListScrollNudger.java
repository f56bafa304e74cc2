package com.zenvitor.pb.android.ui.controllers;

/**
 * Resets the list to its top after a new set of items is shown.
 */
class ListScrollNudger implements Runnable {

    final PhrasesListController controller;

    ListScrollNudger(PhrasesListController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // scroll away and back so the list settles at the top
        controller.listView.scrollTo(0, 1);
        controller.listView.scrollTo(0, 0);
    }
}
