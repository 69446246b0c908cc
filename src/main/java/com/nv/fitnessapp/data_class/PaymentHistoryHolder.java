/*
 * Holds one purchase row as seven strings, set once in the constructor and read through getters
 * only. The values are stored exactly as passed, with no checks.
 */
package com.nv.fitnessapp.data_class;

/**
 * One row of PaymentHistoryActivity: a purchase, with its dates already formatted.
 */
public class PaymentHistoryHolder {
    /**
     * Purchase, start and end dates are kept as finished text, so any sorting or comparing by date
     * needs the raw values elsewhere.
     */
    private String packageName, purchase_date, start_date, end_date, amount, payment_id, payment_type;

    public PaymentHistoryHolder(String packageName, String purchase_date, String start_date, String end_date, String amount, String payment_id, String payment_type) {
        this.packageName = packageName;
        this.purchase_date = purchase_date;
        this.start_date = start_date;
        this.end_date = end_date;
        this.amount = amount;
        this.payment_id = payment_id;
        this.payment_type = payment_type;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPurchase_date() {
        return purchase_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getAmount() {
        return amount;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getPayment_type() {
        return payment_type;
    }
}
