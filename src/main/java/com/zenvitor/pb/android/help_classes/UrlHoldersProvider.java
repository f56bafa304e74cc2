/*
 * Supplies URL holders and endpoint lists for each build type by delegating every call to static
 * factories. It keeps no state beyond the shared INSTANCE.
 */
package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.exceptions.MaintenanceException;
import com.zenvitor.android.common.help_classes.IUrlHoldersWrapper;
import com.zenvitor.android.common.help_classes.config.EBuildType;
import com.zenvitor.android.common.help_classes.config.Endpoint;
import com.zenvitor.android.common.help_classes.config.UrlsMultiHolder;
import com.zenvitor.pb.android.help_classes.url.ChatEndpoints;
import com.zenvitor.pb.android.help_classes.url.UrlsConfig;

import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * Routes URL-holder lookups to UrlsConfig, and the endpoint-only lookup and chat list to
 * ChatEndpoints.
 */
public class UrlHoldersProvider implements IUrlHoldersWrapper {
    /**
     * Shared instance; the provider has no fields, so one instance serves all callers.
     */
    public static final UrlHoldersProvider INSTANCE = new UrlHoldersProvider();

    @Override
    public UrlsMultiHolder getUrlsHolder(Endpoint endpoint, EBuildType buildType) {
        // Holder that UrlsConfig builds for a single given endpoint, unlike the overload below,
        // which takes a ping count and several endpoints.
        return UrlsConfig.createWithEndpoint(endpoint, buildType);
    }

    @Override
    public UrlsMultiHolder getUrlsHolder(int pingCount, EBuildType buildType, Endpoint... endpoints) throws MaintenanceException, TimeoutException {
        // MaintenanceException and TimeoutException from the ping-based lookup reach the caller
        // unchanged.
        return UrlsConfig.createFromPing(pingCount, buildType, endpoints);
    }

    /**
     * Unlike the overloads above, this builds the holder from the chat endpoints.
     */
    @Override
    public UrlsMultiHolder getUrlsHolder(Endpoint endpoint) {
        return ChatEndpoints.create(endpoint);
    }

    @Override
    public List<Endpoint> getEndpoints(EBuildType buildType) {
        // Endpoint list for the build type, taken from the same UrlsConfig source as the first two
        // holder overloads.
        return UrlsConfig.getEndpoints(buildType);
    }

    @Override
    public List<Endpoint> getChatEndpoints(EBuildType buildType) {
        return ChatEndpoints.getEndpoints(buildType);
    }
}
