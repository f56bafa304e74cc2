package com.zenvitor.pb.android.ui.activities;

class AutoSignInRunnable implements Runnable {

    //region Members
    final ActivityFacadeNew facade;
    //endregion

    //region Constructor
    /*package*/ AutoSignInRunnable(ActivityFacadeNew facade) {
        this.facade = facade;
    }
    //endregion

    //region Methods Override
    @Override
    public void run() {
        // Pings the servers again, forced and without the progress, when run.
        facade.startPing(true, false);
    }
    //endregion
}
