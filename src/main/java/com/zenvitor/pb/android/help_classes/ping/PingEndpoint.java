/*
 * Supplies a ping call: a POST to the endpoint's PBPing path carrying app version and OS type
 * parameters. On each response it stores the returned metas and compatibilities on its held
 * endpoint, which getEndpoint exposes.
 */
package com.zenvitor.pb.android.help_classes.ping;

import com.zenvitor.android.common.help_classes.config.Endpoint;
import com.zenvitor.android.common.rest.BasicNameValuePair;
import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.android.common.rest.response.ResponsePing;
import com.zenvitor.android.common.tasks.ping.IPingEndpoint;

import java.util.ArrayList;
import java.util.List;

public class PingEndpoint implements IPingEndpoint {
    private final Endpoint endpoint;
    private final String appVersion;
    private final int osType;

    public PingEndpoint(Endpoint endpoint, String appVersion, int osType) {
        this.appVersion = appVersion;
        this.osType = osType;

        // onPing and getEndpoint both work on the object returned by copy().
        this.endpoint = endpoint.copy();
    }

    @Override
    public String getUrl() {
        return endpoint.getAddress() + "/Account/v2/PBPing";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("appversion", appVersion));
        // The OS type is sent as its decimal string, so 2 becomes "2".
        params.add(new BasicNameValuePair("ostype", String.valueOf(osType)));
        return params;
    }

    @Override
    public void onPing(ResponsePing response) {
        // Both values are overwritten on every response, so the latest ping wins.
        endpoint.setMetas(response.getMetas());
        endpoint.setCompatibilities(response.getCompatibilities());
    }

    @Override
    public int getTimeout() {
        return 30000;
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }
}
