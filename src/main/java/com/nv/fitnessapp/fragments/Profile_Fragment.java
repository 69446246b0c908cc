/*
 * Shows and edits the signed-in user's profile, and signs the user out. Each action starts an API
 * object and returns at once. The replies come back as events on the Otto bus, to which the
 * fragment subscribes for its whole life, and the @Subscribe handlers fill the views, refresh the
 * picture or close the app. The shared progressDialog field is replaced whenever a new wait
 * starts, and each handler except SignOutResponse cancels whichever instance it holds. The token
 * read from the UserDetails preferences in onCreateView is passed to every request.
 */
package com.nv.fitnessapp.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.nv.fitnessapp.ConstantVariables;
import com.nv.fitnessapp.R;
import com.nv.fitnessapp.activities.PackageList;
import com.nv.fitnessapp.apis.ProfileDetailsAPI;
import com.nv.fitnessapp.apis.ProfileEditAPI;
import com.nv.fitnessapp.apis.ProfileEditNameApi;
import com.nv.fitnessapp.apis.SignOutAPI;
import com.nv.fitnessapp.custom.CircularImageView_withborder;
import com.nv.fitnessapp.custom.DelayedProgressDialog;
import com.nv.fitnessapp.json_response.ProfileEdit_response.ProfileEditResponse;
import com.nv.fitnessapp.json_response.SignOutResponse.SignOutResponse;
import com.nv.fitnessapp.json_response.profile_details.ProfileDetailsResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.squareup.otto.Subscribe;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class Profile_Fragment extends Fragment {
    View view;
    CardView change_dp_cv;
    /**
     * Replaced, not reused, each time a wait starts; the handlers below cancel whatever instance
     * this field holds when their event arrives.
     */
    public DelayedProgressDialog progressDialog;
    TextView profile_full_name_tv, profile_phone_tv, profile_email_tv, profile_DOB_tv, profile_address_tv
            , profile_weight_tv, profile_bodyfat_tv, profile_joiningdate_tv, profile_review_date_tv, profile_desc_tv;
    CircularImageView_withborder profile_picture_Circ_IV;
    SharedPreferences pref;
    String token,email_id;
    Dialog itemDialogue;
    /**
     * Set when the name dialog opens; only that dialog's cancel button clears it.
     */
    boolean on_popup=false;
    LinearLayout userprofile_name_ll,profile_phone_ll;
    Button profile_frag_packages_bn,profile_frag_logout_bn;
    public Profile_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers once, before any request is fired, so no response is dropped; a view made again
        // does not register twice. It is unregistered in onDestroy.
        PhoenixAppController.getOttobusEvents().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile_, container, false);
        pref = getActivity().getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        // Both default to empty strings when nothing was saved, and the empty token is still sent
        // with every request.
        token = pref.getString("token", "");
        email_id= pref.getString("email_id","");
        profile_picture_Circ_IV = view.findViewById(R.id.profile_picture_Circ_IV);
        change_dp_cv = view.findViewById(R.id.change_dp_cv);
        profile_full_name_tv = view.findViewById(R.id.profile_full_name_tv);
        profile_phone_tv = view.findViewById(R.id.profile_phone_tv);
        profile_email_tv = view.findViewById(R.id.profile_email_tv);
        profile_DOB_tv = view.findViewById(R.id.profile_DOB_tv);
        profile_address_tv = view.findViewById(R.id.profile_address_tv);
        profile_weight_tv = view.findViewById(R.id.profile_weight_tv);
        profile_bodyfat_tv = view.findViewById(R.id.profile_bodyfat_tv);
        profile_joiningdate_tv = view.findViewById(R.id.profile_joiningdate_tv);
        profile_review_date_tv = view.findViewById(R.id.profile_review_date_tv);
        profile_desc_tv = view.findViewById(R.id.profile_desc_tv);
        userprofile_name_ll=view.findViewById(R.id.userprofile_name_ll);
        profile_phone_ll=view.findViewById(R.id.profile_phone_ll);
        profile_frag_packages_bn=view.findViewById(R.id.profile_frag_packages_bn);
        profile_frag_logout_bn=view.findViewById(R.id.profile_frag_logout_bn);

        progressDialog = new DelayedProgressDialog();
        // Shown before the request so that GetProfileDetails or the String error handler has a
        // dialog to cancel; setCancelable(false) stops back presses from closing it while waiting.
        progressDialog.show(getActivity().getSupportFragmentManager(), "loading...");
        progressDialog.setCancelable(false);
        new ProfileDetailsAPI(getActivity(), token);

        profile_frag_packages_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),PackageList.class);
                startActivity(intent);
            }
        });
        // Only starts the request; SignOutResponse handles the outcome.
        profile_frag_logout_bn.setOnClickListener(v->{
            new SignOutAPI(token);
        });
        change_dp_cv.setOnClickListener(view -> {
            // The equal aspect ratio forces a square crop. Passing this fragment to start routes
            // the result to this fragment's onActivityResult rather than to the activity's.
            CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(40, 40)
                    .start(getContext(), this);
        });
        userprofile_name_ll.setOnClickListener(view->{
            on_popup = true;
            // A new Dialog is built on each tap; its window gets a black background with alpha 100
            // of 255, so the profile shows dimly behind it.
            itemDialogue = new Dialog(getActivity(), R.style.DialogAnimation);
            itemDialogue.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(100,0,0,0)));
            itemDialogue.setContentView(R.layout.popup_change_name);
            EditText popup_editfield=itemDialogue.findViewById(R.id.popup_editfield);
            Button popup_cancel_bn=itemDialogue.findViewById(R.id.popup_cancel_bn);
            Button popup_save_bn=itemDialogue.findViewById(R.id.popup_save_bn);
            // Prefilled with the name currently on screen, so saving unchanged text still sends a
            // request.
            popup_editfield.setText(profile_full_name_tv.getText());
            popup_cancel_bn.setOnClickListener(view1 -> {
                itemDialogue.cancel();
                on_popup = false;

            });
            popup_save_bn.setOnClickListener(view1 -> {
                // Only the exact empty string is refused, so text made of spaces passes. The
                // dialog closes at once, and the name label changes only when GetUpdatedProfile
                // receives the reply.
                if(!popup_editfield.getText().toString().equals(""))
                {
                    new ProfileEditNameApi(token,popup_editfield.getText().toString());
                    itemDialogue.cancel();
                }
                else {
                    Toast.makeText(getActivity(),"User Name should not be empty",Toast.LENGTH_SHORT).show();
                }
            });
            itemDialogue.setCancelable(true);
            itemDialogue.show();
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored; a plain cancel from the crop screen matches neither
        // result branch and does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // GetUpdatedProfile cancels this dialog when the edit reply arrives, or the String
                // error handler cancels it.
                progressDialog = new DelayedProgressDialog();
                progressDialog.show(getActivity().getSupportFragmentManager(), "Updating...");
                progressDialog.setCancelable(false);
                Uri resultUri = result.getUri();
                new ProfileEditAPI(token,"",resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The error is fetched, but the user only sees a fixed message.
                Exception error = result.getError();
                Toast.makeText(getActivity(), "The picture could not be cropped", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Parses with inputFormat and formats with outputFormat in the default locale. On a
     * ParseException the trace is printed and return_date stays null, so a blank is returned.
     */
    public static String formatDate(String inputFormat, String outputFormat, String inputDate) {
        // A fresh SimpleDateFormat is made for each pattern on each call, so no instance is
        // shared; this matters because the class is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        Date return_date = null;
        try {
            return_date = sdf.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        sdf = new SimpleDateFormat(outputFormat);
        return return_date == null ? "" : sdf.format(return_date);
    }

    @Override
    public void onDestroy() {
        PhoenixAppController.getOttobusEvents().unregister(this);
        super.onDestroy();
    }
    @Subscribe
    public void GetUpdatedProfile(ProfileEditResponse profileEditResponse)
    {
        // Cancels whichever dialog is current. The name label is updated from the reply whatever
        // its code, while the success toast and the new picture follow only a 200.
        progressDialog.cancel();
        String code= String.valueOf(profileEditResponse.getCode());
        String message= String.valueOf(profileEditResponse.getMessage());
        if(code.equals("200")){
            Toast.makeText(getContext(),"Success",Toast.LENGTH_SHORT).show();
            String profile_image1=profileEditResponse.getData().getProfilePicture();
            // Glide.with(this) ties the image load to this fragment's lifecycle, so the load stops
            // when the fragment is destroyed.
            Glide.with(this).load(profile_image1).into(profile_picture_Circ_IV);
        }
        String name=profileEditResponse.getData().getName();
        profile_full_name_tv.setText(name);

    }
    @Subscribe
    public void GetProfileDetails(ProfileDetailsResponse profileDetailsResponse) {
        // The dialog is closed first so it goes away whatever code the reply carries.
        progressDialog.cancel();
        String code= String.valueOf(profileDetailsResponse.getCode());
        String message= String.valueOf(profileDetailsResponse.getMessage());
        if(code.equals("200")){
            String name=profileDetailsResponse.getData().getName();
            profile_full_name_tv.setText(name);
            String email=profileDetailsResponse.getData().getEmail();
            profile_email_tv.setText(email);
            String phone=profileDetailsResponse.getData().getPhone();
            profile_phone_tv.setText(phone);
            String address=profileDetailsResponse.getData().getAddress();
            profile_address_tv.setText(address);
            // String.valueOf turns a null date into "null", which is not empty and goes on to
            // formatDate, which cannot parse it and returns a blank.
            String dob=String.valueOf(profileDetailsResponse.getData().getDateOfBirth());

            // This date and the two below are reformatted only when non-empty; an empty value
            // leaves the label as laid out.
            if(!dob.isEmpty()){
                String formateddate= formatDate("yyyy-mm-dd","dd-mm-yyyy",dob);
                profile_DOB_tv.setText(formateddate);
            }
            String startingweight=profileDetailsResponse.getData().getStartingWeight();
            profile_weight_tv.setText(startingweight);
            String startingbodyfat=profileDetailsResponse.getData().getStartingBodyFat();
            profile_bodyfat_tv.setText(startingbodyfat);
            String startingdate=profileDetailsResponse.getData().getStartingDate();
            if(!startingdate.isEmpty()){
                String formateddate= formatDate("yyyy-mm-dd","dd-mm-yyyy",startingdate);
                profile_joiningdate_tv.setText(formateddate);
            }
            String reviewdate=profileDetailsResponse.getData().getReviewDate();
            if(!reviewdate.isEmpty()){
                String formateddate= formatDate("yyyy-mm-dd","dd-mm-yyyy",reviewdate);
                profile_review_date_tv.setText(formateddate);
            }
            String description=profileDetailsResponse.getData().getGoal();
            profile_desc_tv.setText(description);
            String profile_image=profileDetailsResponse.getData().getProfilePicture();
            Glide.with(this).load(profile_image).into(profile_picture_Circ_IV);

        }
        else if(code.equals("426")){
            Toast.makeText(getActivity(),message, Toast.LENGTH_SHORT).show();
        }
        else if(code.equals("401")){
            ConstantVariables.session_expired(getActivity());
        }
        else {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void GetProfileDetailsErrorResponse(String error) {
        // Otto delivers by event type, so every String posted on the bus while this fragment is
        // registered arrives here, cancels the current dialog and is shown as a toast.
        progressDialog.cancel();
        Toast.makeText(getActivity(),error,Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void SignOutResponse(SignOutResponse signOutResponse)
    {
        String code= String.valueOf(signOutResponse.getCode());
        String message = String.valueOf(signOutResponse.getMessage());
        // Success is judged by the message text, ignoring case, not by the code; a 200 with any
        // other message falls through to the code checks and ends at the final toast.
        if (message.equalsIgnoreCase("Successful")) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Only the logged flag is changed, so the token and email stay saved; apply writes in
            // the background.
            editor.putBoolean("logged", false);
            editor.apply();
            LayoutInflater inflater = getLayoutInflater();
            // The custom toast view is inflated with a null parent, so the layout parameters on
            // its root are not applied.
            View view = inflater.inflate(R.layout.alert_updating, null);
            TextView text = view.findViewById(R.id.customToastText);
            text.setText("Signing Off...");
            Toast alert = new Toast(getActivity());
            alert.setView(view);
            alert.setDuration(Toast.LENGTH_SHORT);
            alert.setGravity(Gravity.CENTER, 0, 0);
            alert.show();
            // Created on the thread running this handler, so it posts to that thread's looper; the
            // Timer runs its task on its own non-daemon background thread and hands the shutdown
            // back through this Handler.
            final android.os.Handler handler = new android.os.Handler();
            // Kept here: the fragment may be detached before the timer fires.
            final Activity activity = getActivity();
            Timer timer = new Timer(false);
            // Close the app once the toast has been shown
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            // finishAffinity closes this activity and the ones below it in the
                            // same task, then System.exit(0) ends the whole process.
                            activity.finishAffinity();
                            System.exit(0);
                        }
                    });
                }
            };
            // Waits 3000 ms, longer than a short toast stays up, before closing.
            timer.schedule(timerTask, 3000);
        }

        else if(code.equals("426")){
            Toast.makeText(getActivity(),message, Toast.LENGTH_SHORT).show();
        }
        else if(code.equals("401")){
            ConstantVariables.session_expired(getActivity());
        }
        else{
            Toast.makeText(getActivity(),message, Toast.LENGTH_SHORT).show();
        }
    }
}
