/*
 * Keeps developer switches in the "settings.developer" config. Each setter changes its field at
 * once but writes it to storage only when apply is true, so callers can change several flags and
 * persist them together with save(). load() reads all four back.
 */
package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.help_classes.config.BaseConfig;

public class DeveloperSettings extends BaseConfig {

    private boolean developerMode;
    private boolean advancedConnection;
    private boolean hpAdForce;
    private boolean useCdn;

    public DeveloperSettings() {
        super(AppHelper.getContext(), "settings.developer");
    }

    public boolean isDeveloperMode() {
        return developerMode;
    }

    public void setDeveloperMode(boolean developerMode, boolean apply) {
        this.developerMode = developerMode;
        // With apply false, the value lives only in memory until save() is called.
        if(apply){
            putBoolean("developerMode", this.developerMode);
        }
    }

    public boolean isAdvancedConnection() {
        return advancedConnection;
    }

    public void setAdvancedConnection(boolean advancedConnection, boolean apply) {
        this.advancedConnection = advancedConnection;
        if(apply){
            putBoolean("advancedConnection", advancedConnection);
        }
    }

    public boolean isHpAdForce() {
        return hpAdForce;
    }

    public void setHpAdForce(boolean hpAdForce, boolean apply) {
        this.hpAdForce = hpAdForce;
        if(apply){
            putBoolean("hpAdForce", this.hpAdForce);
        }
    }

    public boolean isUseCdn() {
        return useCdn;
    }

    public void setUseCdn(boolean useCdn, boolean apply) {
        this.useCdn = useCdn;
        if(apply){
            putBoolean("useCdn", this.useCdn);
        }
    }

    /**
     * Overwrites any unsaved in-memory changes with the stored values.
     */
    public void load() {
        developerMode = getBoolean("developerMode", false);
        advancedConnection = getBoolean("advancedConnection", false);
        hpAdForce = getBoolean("hpAdForce", false);
        // CDN use defaults to on, unlike the other three flags, which default to off.
        useCdn = getBoolean("useCdn", true);
    }

    public void save() {
        // Writes all four current values, including those set with apply false.
        putBoolean("developerMode", developerMode);
        putBoolean("advancedConnection", advancedConnection);
        putBoolean("hpAdForce", hpAdForce);
        putBoolean("useCdn", useCdn);
    }
}
