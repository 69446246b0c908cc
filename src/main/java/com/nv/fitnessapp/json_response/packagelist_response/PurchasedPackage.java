/*
 * Maps the name, description, amount and start and end dates as strings, and the validity as a
 * number.
 */
package com.nv.fitnessapp.json_response.packagelist_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "active" and "latest" packages of the package list, with their dates as yyyy-MM-dd.
 */
public class PurchasedPackage {

    @SerializedName("package_name")
    @Expose
    private String packageName;
    @SerializedName("package_desc")
    @Expose
    private String packageDesc;
    @SerializedName("package_amount")
    @Expose
    private String packageAmount;
    @SerializedName("package_start_date")
    @Expose
    private String packageStartDate;
    @SerializedName("package_end_date")
    @Expose
    private String packageEndDate;
    @SerializedName("package_validity")
    @Expose
    private Long packageValidity;

    public String getPackageName() {
        return packageName;
    }

    public String getPackageDesc() {
        return packageDesc;
    }

    public String getPackageAmount() {
        return packageAmount;
    }

    public String getPackageStartDate() {
        // Returned unparsed, so callers parse it before comparing dates.
        return packageStartDate;
    }

    public String getPackageEndDate() {
        return packageEndDate;
    }

    public Long getPackageValidity() {
        return packageValidity;
    }
}
