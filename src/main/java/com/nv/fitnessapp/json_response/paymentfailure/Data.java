/*
 * Has no fields, so parsing the failure reply's data keeps none of its keys.
 */
package com.nv.fitnessapp.json_response.paymentfailure;

public class Data {
}
