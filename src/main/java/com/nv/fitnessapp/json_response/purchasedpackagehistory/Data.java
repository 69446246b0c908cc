/*
 * Wraps the transactions array of a package-history reply; it is null when the key is missing and
 * empty when the array is.
 */
package com.nv.fitnessapp.json_response.purchasedpackagehistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("transactions")
    @Expose
    private List<Transaction> transactions;

    public List<Transaction> getTransactions() {
        return transactions;
    }
}
