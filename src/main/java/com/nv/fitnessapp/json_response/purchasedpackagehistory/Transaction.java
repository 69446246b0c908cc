/*
 * One purchased-package record from the history reply, read by Gson. All values, amount included,
 * are kept as the text that was sent.
 */
package com.nv.fitnessapp.json_response.purchasedpackagehistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transaction {

    /**
     * The JSON key is the Java keyword package, so the field takes another name and getPackage
     * returns it.
     */
    @SerializedName("package")
    @Expose
    private String packageName;
    @SerializedName("purchase_date")
    @Expose
    private String purchaseDate;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * Kept as a string, not a number, so formatting or summing is left to the caller.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("payment_id")
    @Expose
    private String paymentId;
    @SerializedName("payment_type")
    @Expose
    private String paymentType;

    public String getPackage() {
        return packageName;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentType() {
        return paymentType;
    }
}
