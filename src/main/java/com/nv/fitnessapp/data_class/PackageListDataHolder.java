/*
 * Holds one package row as five strings: id, name, description, validity and amount. Each is set
 * once in the constructor and only read through getters. Nothing is checked or converted, so any
 * value may be null.
 */
package com.nv.fitnessapp.data_class;

/**
 * One row of PackageList: a package offered for sale, as display texts.
 */
public class PackageListDataHolder {
    /**
     * Validity and amount stay text, so callers parse them before doing any arithmetic.
     */
    private String package_id, package_name, package_desc, package_validity, package_amount;

    public PackageListDataHolder(String package_id, String package_name, String package_desc, String package_validity, String package_amount) {
        this.package_id = package_id;
        this.package_name = package_name;
        this.package_desc = package_desc;
        this.package_validity = package_validity;
        this.package_amount = package_amount;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPackage_desc() {
        return package_desc;
    }

    public String getPackage_validity() {
        return package_validity;
    }

    public String getPackage_amount() {
        return package_amount;
    }
}
