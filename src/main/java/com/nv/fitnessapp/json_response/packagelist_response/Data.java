/*
 * Body of the package-list reply. It holds the user, two present markers, the active and the
 * latest purchased package, and the list of packages on offer.
 */
package com.nv.fitnessapp.json_response.packagelist_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("active_present")
    @Expose
    private String activePresent;
    @SerializedName("latest_present")
    @Expose
    private String latestPresent;
    @SerializedName("active")
    @Expose
    private PurchasedPackage active;
    @SerializedName("latest")
    @Expose
    private PurchasedPackage latest;
    @SerializedName("packages")
    @Expose
    private List<Package> packages;

    public User getUser() {
        return user;
    }

    /**
     * The getter names use underscores although the fields do not; Gson maps by field and key
     * only.
     */
    public String getActive_present() {
        return activePresent;
    }

    public String getLatest_present() {
        return latestPresent;
    }

    public PurchasedPackage getActive() {
        return active;
    }

    public PurchasedPackage getLatest() {
        return latest;
    }

    public List<Package> getPackages() {
        return packages;
    }
}
