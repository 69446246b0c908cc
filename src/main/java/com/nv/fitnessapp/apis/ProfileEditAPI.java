/*
 * Uploads a profile picture as a multipart form part and posts the parsed ProfileEditResponse on
 * the Otto bus from PhoenixAppController. The constructor turns the given Uri into a File, builds
 * an "image" part from it and queues the Retrofit call, all in one step. Invalid URI syntax stops
 * the work before any request is made. A network failure posts a String, while an empty reply is
 * only logged.
 */
package com.nv.fitnessapp.apis;

import android.net.Uri;
import android.util.Log;

import com.nv.fitnessapp.json_response.ProfileEdit_response.ProfileEditResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.nv.fitnessapp.retrofit_configuration.APIinterface;
import com.nv.fitnessapp.retrofit_configuration.ApiClient;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileEditAPI {
    String token,username;
    APIinterface apIinterface;
    Uri uploadImagePath;


    public ProfileEditAPI(String token, String username, Uri uploadImagePath) {

        this.token=token;
        this.username=username;
        this.uploadImagePath=uploadImagePath;
        API_CALL();
    }

    private void API_CALL() {
        String parseimagepath=uploadImagePath.toString();

        File file = null;
        try {
            file = new File(new URI(parseimagepath));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            // Nothing to upload: the failure goes on the bus like a network one.
            PhoenixAppController.getOttobusEvents().post(String.valueOf(e.getLocalizedMessage()));
            return;
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file.getAbsoluteFile());
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);


        apIinterface= ApiClient.getClient().create(APIinterface.class);
        apIinterface.PostProfileEdit(token,part).enqueue(new Callback<ProfileEditResponse>() {
            @Override
            public void onResponse(Call<ProfileEditResponse> call, Response<ProfileEditResponse> response) {
                ProfileEditResponse profileEditResponse=response.body();
                if(profileEditResponse!=null){

                    PhoenixAppController.getOttobusEvents().post(profileEditResponse);
                } else {
                    Log.e("upload", "serverResponse is null");
                }
            }

            @Override
            public void onFailure(Call<ProfileEditResponse> call, Throwable t) {
                PhoenixAppController.getOttobusEvents().post(String.valueOf(t.getLocalizedMessage()));
            }
        });
    }


}
