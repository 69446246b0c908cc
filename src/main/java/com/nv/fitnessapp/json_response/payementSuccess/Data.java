/*
 * Has no fields, so Gson skips any keys the data object carries.
 */
package com.nv.fitnessapp.json_response.payementSuccess;

public class Data {
}
