/*
 * Declares the server calls as a Retrofit interface. Each method's annotation gives the HTTP verb
 * and a relative path, and each method returns a Call that the caller runs with execute or
 * enqueue, with the reply converted into the named response class. Form posts send their @Field
 * values as a URL-encoded body, while GETs carry only headers or path parts. The Authorization
 * value is passed in on each call, and Accept is either a parameter or fixed by @Headers to
 * application/json.
 */
package com.nv.fitnessapp.retrofit_configuration;

import com.nv.fitnessapp.json_response.BookSlotsResponse.BookSlotsResponse;
import com.nv.fitnessapp.json_response.BookingHistoryResponse.BookingHistoryResponse;
import com.nv.fitnessapp.json_response.CancelSlotResponse.CancelSlotResponse;
import com.nv.fitnessapp.json_response.HashSequence.HashSequence;
import com.nv.fitnessapp.json_response.ProfileEdit_response.ProfileEditResponse;
import com.nv.fitnessapp.json_response.SignOutResponse.SignOutResponse;
import com.nv.fitnessapp.json_response.SlotsInfoResponse.BookingSlotInfoResponse;
import com.nv.fitnessapp.json_response.WorkoutDetails_response.WorkoutDetailsResponse;
import com.nv.fitnessapp.json_response.WorkoutDoneResponse.WorkOutDoneResponse;
import com.nv.fitnessapp.json_response.dietlist_response.DietListResponse;
import com.nv.fitnessapp.json_response.forgot_password.Forgotpswdresponse;
import com.nv.fitnessapp.json_response.login_response.LoginResponse;
import com.nv.fitnessapp.json_response.packagelist_response.PackageListResponse;
import com.nv.fitnessapp.json_response.payementSuccess.PayementSuccessResponse;
import com.nv.fitnessapp.json_response.paymentfailure.PaymentFailureResponse;
import com.nv.fitnessapp.json_response.profile_details.ProfileDetailsResponse;
import com.nv.fitnessapp.json_response.purchasedpackagehistory.PurchasedPackageHistoryResp;
import com.nv.fitnessapp.json_response.reset_pswd_response.Resetpasswordresp;
import com.nv.fitnessapp.json_response.validate_token_response.Validatetokenresponse;
import com.nv.fitnessapp.json_response.workoutlist_response.WorkoutlistResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface APIinterface {

    /**
     * Sends a single multipart file part to profile_edit. The same path also takes a form-encoded
     * name through GetProfileEditNameResponse, so one endpoint serves both edits. The part's form
     * name and content type come from how the caller builds the MultipartBody.Part.
     */
    @Multipart
    @POST("profile_edit")
    Call<ProfileEditResponse> PostProfileEdit(@Header("Authorization") String mAuthorization,
                                              @Part MultipartBody.Part mFile);

    /**
     * Login takes no Authorization header. The username and password go in the form body, and the
     * caller passes Accept instead of it being fixed. The reply's data holds the token fields read
     * by login_response Data.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> PostLogin(@Header("Accept") String mAccept,
                                  @Field("username") String mUsername,
                                  @Field("password") String mPassword);

    /**
     * The fixed header is two joined constants, which yield the same "Accept: application/json"
     * line as the single-string form used further down.
     */
    @Headers("Accept:" + " application/json")
    @GET("workout_list")
    Call<WorkoutlistResponse> GetWorkoutList(@Header("Authorization") String mAuthorization);

    @Headers("Accept:" + " application/json")
    @GET("diet_list")
    Call<DietListResponse> GetDietList(@Header("Authorization") String mAuthorization);

    @Headers("Accept:" + " application/json")
    @GET("profile_details")
    Call<ProfileDetailsResponse> GetProfileDetails(@Header("Authorization") String mAuthorization);

    /**
     * Posts as form fields the three values that identify a workout on a given day: workout_id
     * from a WorkoutList entry, and workout_schedule_id and day from the list Data that holds it,
     * with day turned into a String. Retrofit leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST("workout_details")
    Call<WorkoutDetailsResponse> GetWorkoutDetails(@Header("Authorization") String mAuthorization,
                                                   @Header("Accept") String mAccept,
                                                   @Field("workout_id") String mWorkoutId,
                                                   @Field("workout_schedule_id") String mWorkoutScheduleId,
                                                   @Field("day") String mDay);

    @FormUrlEncoded
    @POST("forgot_password")
    Call<Forgotpswdresponse> PostForgetPassword(@Header("Accept") String mAccept,
                                                @Field("email") String mEmail);

    @Headers("Accept:" + " application/json")
    @GET("signout")
    Call<SignOutResponse> GetSignoutResponse(@Header("Authorization") String mAuthorization);


    @FormUrlEncoded
    @POST("profile_edit")
    Call<ProfileEditResponse> GetProfileEditNameResponse(@Header("Authorization") String Authorization,
                                                         @Header("Accept") String Accept,
                                                         @Field("name") String mName);

    /**
     * Takes the same three fields as GetWorkoutDetails, and the reply's data carries a workout_id
     * and the date_time the server recorded.
     */
    @FormUrlEncoded
    @POST("workout_done")
    Call<WorkOutDoneResponse> GetWorkoutDone(@Header("Authorization") String mAuthorization,
                                             @Header("Accept") String mAccept,
                                             @Field("workout_id") String mWorkoutId,
                                             @Field("workout_schedule_id") String mWorkoutScheduleId,
                                             @Field("day") String mDay);


    /**
     * The token and email travel in the URL path, not in a body, and Retrofit URL-encodes each
     * value by default. No Authorization header is sent.
     */
    @Headers("Accept:" + " application/json")
    @GET("validate_token/{token}/{email}")
    Call<Validatetokenresponse> GetValidateToken(@Path("token") String mToken,
                                                 @Path("email") String mEmail);

    /**
     * Sends the new password twice, as password and password_confirmation, together with the same
     * token and email pair that GetValidateToken puts in its path, and sends no Authorization
     * header.
     */
    @FormUrlEncoded
    @POST("reset_password")
    Call<Resetpasswordresp> PostNewPassword(@Header("Accept") String mAccept,
                                            @Field("email") String mEmail,
                                            @Field("password") String mPassword,
                                            @Field("password_confirmation") String mConfirmPassword,
                                            @Field("token") String mToken);

    /**
     * Sends one already-joined string under hashSequence; building that string is left to the
     * caller.
     */
    @FormUrlEncoded
    @POST("generate_hash")
    Call<HashSequence> GetHashSequence(@Header("Authorization") String Authorization,
                                       @Header("Accept") String Accept,
                                       @Field("hashSequence") String mElements);


    /**
     * Reports a completed payment with every value as a String. package_id is a Package's id, and
     * start_date is a date the caller formats, since nothing here converts types.
     */
    @FormUrlEncoded
    @POST("payment_success")
    Call<PayementSuccessResponse> GetPayementSuccess(@Header("Authorization") String Authorization,
                                                     @Header("Accept") String Accept,
                                                     @Field("transaction_id") String transaction_id,
                                                     @Field("payment_id") String payment_id,
                                                     @Field("amount") String amount,
                                                     @Field("paid_on") String paid_on,
                                                     @Field("package_id") String package_id,
                                                     @Field("start_date") String start_date);

    /**
     * Sends the same transaction fields as GetPayementSuccess but without package_id or
     * start_date, and its reply's data class holds no fields.
     */
    @FormUrlEncoded
    @POST("payment_failure")
    Call<PaymentFailureResponse> GetPaymentFailure(@Header("Authorization") String Authorization,
                                                   @Header("Accept") String Accept,
                                                   @Field("transaction_id") String transaction_id,
                                                   @Field("payment_id") String payment_id,
                                                   @Field("amount") String amount,
                                                   @Field("paid_on") String paid_on);


    /**
     * Retrofit does not care about annotation order, so placing the fixed Accept header after the
     * verb and path works the same as the other way round.
     */
    @GET("package_list")
    @Headers("Accept: application/json")
    Call<PackageListResponse> GetPackageList(@Header("Authorization") String Authorization);


    @GET("transaction_history")
    @Headers("Accept: application/json")
    Call<PurchasedPackageHistoryResp> GetpurchaseHistory(@Header("Authorization") String Authorization);


    /**
     * Asks for the slots on one date, sent as a form string in whatever format the caller
     * supplies.
     */
    @FormUrlEncoded
    @POST("slots_info")
    Call<BookingSlotInfoResponse> GetBookingSlotInfo(@Header("Authorization") String Authorization,
                                                     @Header("Accept") String Accept,
                                                     @Field("date") String date);

    /**
     * Books a slot by slot_id alone, and PostCancelSlots posts the same single field to
     * cancel_slot.
     */
    @FormUrlEncoded
    @POST("book_slot")
    Call<BookSlotsResponse> PostBookSlots(@Header("Authorization") String Authorization,
                                          @Header("Accept") String Accept,
                                          @Field("slot_id") String slot_id);

    @FormUrlEncoded
    @POST("cancel_slot")
    Call<CancelSlotResponse> PostCancelSlots(@Header("Authorization") String Authorization,
                                             @Header("Accept") String Accept,
                                             @Field("slot_id") String slot_id);


    /**
     * As with the other history call, only the Authorization header changes from one request to
     * the next.
     */
    @GET("booking_history")
    @Headers("Accept: application/json")
    Call<BookingHistoryResponse> GetBookingHistory(@Header("Authorization") String Authorization);

}
