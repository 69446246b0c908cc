/*
 * Describes one purchasable package from the package list reply, with Gson filling each field from
 * the key in its SerializedName. The amount and both dates stay strings exactly as sent, so
 * formatting, arithmetic and date parsing belong to the caller. The package id is the value that
 * GetPayementSuccess sends back as package_id.
 */
package com.nv.fitnessapp.json_response.packagelist_response;

import com.google.gson.annotations.SerializedName;

public class Package {

    @SerializedName("package_amount")
    private String packageAmount;
    @SerializedName("package_desc")
    private String packageDesc;
    @SerializedName("package_id")
    private String packageId;
    @SerializedName("package_name")
    private String packageName;
    /**
     * A boxed Long, null when package_validity is absent, with no unit applied here.
     */
    @SerializedName("package_validity")
    private Long packageValidity;


    /**
     * Null unless the reply carries package_start_date, and nothing here ties it to the end date
     * or to the validity.
     */
    @SerializedName("package_start_date")
    private String packagestartdate;
 @SerializedName("package_end_date")
    private String packageenddate;


    public String getPackagestartdate() {
        return packagestartdate;
    }

    public void setPackagestartdate(String packagestartdate) {
        this.packagestartdate = packagestartdate;
    }

    public String getPackageenddate() {
        return packageenddate;
    }

    public void setPackageenddate(String packageenddate) {
        this.packageenddate = packageenddate;
    }

    public String getPackageAmount() {
        return packageAmount;
    }

    public void setPackageAmount(String packageAmount) {
        this.packageAmount = packageAmount;
    }

    public String getPackageDesc() {
        return packageDesc;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Long getPackageValidity() {
        return packageValidity;
    }

    public void setPackageValidity(Long packageValidity) {
        this.packageValidity = packageValidity;
    }

}
