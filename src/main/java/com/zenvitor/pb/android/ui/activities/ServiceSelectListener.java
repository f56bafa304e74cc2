package com.zenvitor.pb.android.ui.activities;

import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.android.common.ui.dialogs.DialogContainer;
import com.zenvitor.pb.android.help_classes.ServerRegion;
import com.zenvitor.pb.android.ui.controllers.IServicePickListener;

class ServiceSelectListener implements IServicePickListener {

    //region Members
    final ActivityFacadeNew facade;
    final DialogContainer container;
    //endregion

    //region Constructor
    /*package*/ ServiceSelectListener(ActivityFacadeNew facade, DialogContainer container) {
        this.facade = facade;
        this.container = container;
    }
    //endregion

    //region Implementation Of IServicePickListener
    @Override
    public void onServiceSelected(ServiceEntry service) {
        // A null service leaves the server and the region as they are but still closes the
        // dialog.
        facade.switchServer(service);
        if (service != null) {
            // The checks run in order and the first true flag wins: China gives CHINA, then
            // USA gives USA, then Asia Dev gives ASIA_DEV; none of them gives
            // OUTSIDE_CHINA.
            facade.updateEndpointFilters(
                    service.isCentralChina() ? ServerRegion.CHINA :
                            service.isCentralUsa() ? ServerRegion.USA :
                                    service.isCentralAsiaDev() ? ServerRegion.ASIA_DEV :
                                            ServerRegion.OUTSIDE_CHINA, facade.getEndpointTypes(service));
        }
        container.dismiss();
    }
    //endregion
}
