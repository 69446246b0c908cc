/*
 * Has no fields, so a data object mapped onto it keeps none of its keys.
 */
package com.nv.fitnessapp.json_response.BookSlotsResponse;

public class Data {

}
