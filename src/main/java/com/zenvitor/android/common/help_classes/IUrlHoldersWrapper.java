/*
 * Contract for resolving UrlsMultiHolder instances and endpoint lists for a build type. The
 * getUrlsHolder variant that takes a ping count and preferred endpoints may throw
 * MaintenanceException or TimeoutException. The variants that take one endpoint directly declare
 * no checked exceptions.
 */
package com.zenvitor.android.common.help_classes;

import com.zenvitor.android.common.exceptions.MaintenanceException;
import com.zenvitor.android.common.help_classes.config.EBuildType;
import com.zenvitor.android.common.help_classes.config.Endpoint;
import com.zenvitor.android.common.help_classes.config.UrlsMultiHolder;

import java.util.List;
import java.util.concurrent.TimeoutException;

public interface IUrlHoldersWrapper {
	UrlsMultiHolder getUrlsHolder(int pingCount, EBuildType buildType, Endpoint... preferEndpoint) throws MaintenanceException, TimeoutException;
	UrlsMultiHolder getUrlsHolder(Endpoint endpoint);
	UrlsMultiHolder getUrlsHolder(Endpoint endpoint, EBuildType buildType);
	List<Endpoint> getEndpoints(EBuildType buildType);
	List<Endpoint> getChatEndpoints(EBuildType buildType);
}
