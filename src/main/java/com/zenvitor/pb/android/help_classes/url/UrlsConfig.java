/*
 * Chooses the central server endpoint and hands it to the API path holders. A static table maps
 * each build type to its endpoint list, and getEndpoints returns that list unless the "server"
 * setting overrides it. createFromPing pings the candidates concurrently and adopts the first that
 * answers, while createWithEndpoint adopts a given one. onEndpointChanged then passes each holder
 * the new address and a prefix, and the getters read the holders' fields.
 */
package com.zenvitor.pb.android.help_classes.url;

import com.zenvitor.android.common.exceptions.MaintenanceException;
import com.zenvitor.android.common.help_classes.config.EBuildType;
import com.zenvitor.android.common.help_classes.config.Endpoint;
import com.zenvitor.android.common.help_classes.config.UrlsMultiHolder;
import com.zenvitor.android.common.tasks.ping.ConcurrentPing;
import com.zenvitor.pb.android.application.ProgramController;
import com.zenvitor.pb.android.help_classes.ServerRegion;
import com.zenvitor.pb.android.help_classes.ping.PingEndpoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class UrlsConfig extends UrlsMultiHolder {
    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final Map<EBuildType, List<Endpoint>> endpointsByBuildType = new HashMap<EBuildType, List<Endpoint>>();

    static {
        final List<Endpoint> betaEndpoints = new ArrayList<Endpoint>();
        betaEndpoints.add(new Endpoint("Asia", "http://beta.app.example", ServerRegion.OUTSIDE_CHINA.code));
        endpointsByBuildType.put(EBuildType.BETA, betaEndpoints);

        final List<Endpoint> prodEndpoints = new ArrayList<Endpoint>();
        prodEndpoints.add(new Endpoint("Asia", "http://prod.app.example", ServerRegion.OUTSIDE_CHINA.code));
        endpointsByBuildType.put(EBuildType.PRODUCTION, prodEndpoints);

        final List<Endpoint> liveEndpoints = new ArrayList<Endpoint>();
        // Both flags are read when the class initializes, so later changes to the secure or
        // advanced connection setting do not alter the LIVE list in this process.
        if (AppConfig.DEFAULT.isSecureConnection())
        {
            liveEndpoints.add(new Endpoint("Asia", "https://centralasia.app.example", ServerRegion.OUTSIDE_CHINA.code));
            liveEndpoints.add(new Endpoint("China", "https://centralchina.app.example", ServerRegion.CHINA.code));
            // The extra USA and Asia Dev endpoints are listed only with the advanced connection
            // setting.
            if (AppConfig.DEFAULT.getContactStore().isAdvancedConnection())
            {
                liveEndpoints.add(new Endpoint("USA", "https://centralusa.app.example", ServerRegion.USA.code));
                liveEndpoints.add(new Endpoint("Asia Dev", "https://centralasiadev.app.example", ServerRegion.ASIA_DEV.code));
            }
        }
        else
        {
            liveEndpoints.add(new Endpoint("Asia", "http://centralasia.app.example", ServerRegion.OUTSIDE_CHINA.code));
            liveEndpoints.add(new Endpoint("China", "http://centralchina.app.example", ServerRegion.CHINA.code));
            if (AppConfig.DEFAULT.getContactStore().isAdvancedConnection())
            {
                liveEndpoints.add(new Endpoint("USA", "http://centralusa.app.example", ServerRegion.USA.code));
                liveEndpoints.add(new Endpoint("Asia Dev", "http://centralasiadev.app.example", ServerRegion.ASIA_DEV.code));
            }
        }
        endpointsByBuildType.put(EBuildType.LIVE, liveEndpoints);
    }

    public static List<Endpoint> getEndpoints(EBuildType buildType) {
        String server = AppConfig.DEFAULT.getServer("", null);
        // A null from getServer means no override. Otherwise, the override becomes the only
        // endpoint, labeled with the outside-China region.
        return server == null ? endpointsByBuildType.get(buildType) : Collections.singletonList(new Endpoint("Asia", server, ServerRegion.OUTSIDE_CHINA.code));
    }

    public static UrlsConfig createFromPing(int pingCount, EBuildType buildType, Endpoint... endpoints) throws MaintenanceException, TimeoutException {
        UrlsConfig config = new UrlsConfig(buildType);
        PingEndpoint[] pingEndpoints = new PingEndpoint[endpoints.length];
        // One ping target per endpoint, each carrying the app version name and the value 1 << 5,
        // which is 32.
        for (int i = 0; i < endpoints.length; ++i)
            pingEndpoints[i] = new PingEndpoint(endpoints[i], ProgramController.getVersionName(), 1 << 5);

        // The advanced connection setting is passed to the pinger as well.
        ConcurrentPing<PingEndpoint> ping = new ConcurrentPing<PingEndpoint>(pingCount, AppConfig.DEFAULT.getContactStore().isAdvancedConnection(), pingEndpoints);
        final PingEndpoint pingEndpoint = ping.pingFirstAvailable();
        // When no endpoint answers, the config is returned without an endpoint, and this class
        // sets none of its paths.
        if (pingEndpoint != null)
            config.setEndpoint(pingEndpoint.getEndpoint());
        return config;
    }

    public static UrlsConfig createWithEndpoint(Endpoint endpoint, EBuildType buildType) {
        UrlsConfig config = new UrlsConfig(buildType);
        config.setEndpoint(endpoint);
        return config;
    }

    private final EBuildType buildType;
    private final AccountMethods accountMethods;
    private final ProfileMethods profileMethods;
    private final RecommendedMethods recommendedMethods;
    private final ProductMethods productMethods;
    private final ReservedMethods reservedMethods;

    /**
     * Private, so instances come only from the two factory methods, which set the endpoint right
     * after construction.
     */
    private UrlsConfig(EBuildType buildType) {
        this.buildType = buildType;
        this.accountMethods = new AccountMethods();
        this.profileMethods = new ProfileMethods();
        this.recommendedMethods = new RecommendedMethods();
        this.productMethods = new ProductMethods();
        this.reservedMethods = new ReservedMethods();
    }

    @Override
    protected void onEndpointChanged() {
        // Skipped when the holder reports no valid address, so the holders keep whatever values
        // they had.
        if (hasValidAddress()) {
            final String url = getEndpoint().getAddress();
            final boolean inRootFolder = buildType == EBuildType.PRODUCTION;
            // Each holder gets the same base address with its own prefix: reserved and profile
            // share "/UserProfile", and product gets none.
            applyUrl(accountMethods, url, "/Account");
            applyUrl(productMethods, url, "");
            applyUrl(profileMethods, url, "/UserProfile");
            applyUrl(reservedMethods, url, "/UserProfile");
            applyUrl(recommendedMethods, url, "/RecommendedPals");
        }
    }

    /**
     * The getters return whatever applyUrl left in the annotated fields, so call them only after
     * an endpoint is set.
     */
    public String getCreateUserPath() {
        return accountMethods.createUserPath;
    }
    public String getExternalSigninPath() {
        return accountMethods.externalSigninPath;
    }

    public String getPbSigninPath() {
        return accountMethods.pbSigninPath;
    }

    public String getFinishRegistrationPath() {
        return accountMethods.finishRegistrationPath;
    }

    public String getHasAccountPath() {
        return accountMethods.hasAccountPath;
    }
    public String getResetPasswordPath() {
        return accountMethods.resetPasswordPath;
    }
    public String getCheckEmailPath() {
        return accountMethods.checkEmailPath;
    }
    public String getProfilePath() {
        return profileMethods.profilePath;
    }
    public String getProductPath() {
        return productMethods.productPath;
    }
}
