/*
 * Shows and edits the signed-in user's profile. The view is built, the stored mobile number
 * fetches the profile through Retrofit, and setData fills the fields and the photo. The photo
 * travels as a Base64 PNG string in profileBase64. That string is written by a background download
 * of the current image in setData, and by onImageSelect when the user picks a new one. It is read
 * when the save button sends the update. Because the chooser is started from the activity,
 * DashboardActivity routes picker results back through the GalleryCallback methods, and a
 * confirmed save rewrites the stored login data with the values just sent.
 */
package com.syrabex.bjp.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.syrabex.bjp.R;
import com.syrabex.bjp.activities.DashboardActivity;
import com.syrabex.bjp.activities.LoginActivity;
import com.syrabex.bjp.callback.GalleryCallback;
import com.syrabex.bjp.model.LoginDTO;
import com.syrabex.bjp.model.ProfileDTO;
import com.syrabex.bjp.model.ResponseDTO;
import com.syrabex.bjp.retrofit.APIInterface;
import com.syrabex.bjp.retrofit.RetrofitClientInstance;
import com.syrabex.bjp.utils.AlertDialog;
import com.syrabex.bjp.utils.ImageOrientation;
import com.syrabex.bjp.utils.MySharedPreferences;
import com.syrabex.bjp.utils.ProgressDialog;
import com.syrabex.bjp.utils.Utility;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment implements GalleryCallback {

    private DashboardActivity activity;
    private ImageView ivEdit, profile_image;
    private EditText etName, etSocityName, etHouseNo, etColonyName, etWardNo, etCityName, etPincode;
    private Button btnRegister;
    /**
     * Base64 PNG of the photo to upload. It stays empty until the background download in setData
     * or a gallery pick fills it, and it is sent as it stands, empty or not, when the user saves.
     */
    private String profileBase64 = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Installs a VM policy built with no checks enabled, which replaces any earlier VM policy
        // for the whole process, not just for this screen.
        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);

        activity = (DashboardActivity) getActivity();
        // Registers this fragment as the activity's gallery callback, so that picker results
        // started through the activity can come back to onPermissionGranted and onImageSelect.
        activity.initGalleryCallback(this);

        // Without stored login data or a serial number the login screen is started, but this
        // method goes on and still builds and returns the profile view.
        if (MySharedPreferences.getInstance(activity).getLoginData() == null || MySharedPreferences.getInstance(activity).getLoginData().getSrno() == null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }

        // Any exception during setup is swallowed, so the view is still returned. For example,
        // with no login data the lookup before getProfileDetails throws, and the save button is
        // left without a listener.
        try {
            initializeViews(view);
        } catch (Exception e) {
        }

        return view;
    }


    private void initializeViews(View view) {
        ivEdit = view.findViewById(R.id.ivEdit);
        profile_image = view.findViewById(R.id.profile_image);
        etName = view.findViewById(R.id.etName);
        etSocityName = view.findViewById(R.id.etSocityName);
        etHouseNo = view.findViewById(R.id.etHouseNo);
        etColonyName = view.findViewById(R.id.etColonyName);
        etWardNo = view.findViewById(R.id.etWardNo);
        etCityName = view.findViewById(R.id.etCityName);
        etPincode = view.findViewById(R.id.etPincode);
        btnRegister = view.findViewById(R.id.btnRegister);


        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser opens here only when the permissions are already held; otherwise
                // nothing opens on this click, and onPermissionGranted opens the same chooser when
                // it is called.
                if (Utility.checkAndRequestPermissions(activity)) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // Started from the activity rather than the fragment, with request code 101,
                    // so the result lands in DashboardActivity and not in this fragment's own
                    // onActivityResult.
                    activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 101);
                }
            }
        });

        // Loads the saved profile for the stored mobile number as soon as the views exist; the
        // fields keep their inflated contents until the response arrives.
        getProfileDetails(MySharedPreferences.getInstance(activity).getLoginData().getMobileNo());


        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The society field is not read. The six values are trimmed, so a field holding
                // only spaces counts as empty.
                String name = etName.getText().toString().trim();
                String houseNo = etHouseNo.getText().toString().trim();
                String colonyName = etColonyName.getText().toString().trim();
                String wardNo = etWardNo.getText().toString().trim();
                String cityName = etCityName.getText().toString().trim();
                String pincode = etPincode.getText().toString().trim();

                if (validation(name, houseNo, colonyName, wardNo, cityName, pincode)) {
                    if (Utility.checkConnection(activity)) {
                        // Arguments are positional: the email slot gets an empty string and the
                        // ward number goes into the landMark parameter. profileBase64 may still be
                        // empty here if neither the download nor a pick has finished.
                        doUpdateProfile(MySharedPreferences.getInstance(activity).getLoginData().getMobileNo(), name, "", houseNo, colonyName, wardNo, cityName, pincode, profileBase64);
                    } else {
                        new AlertDialog(activity).setMessage(getString(R.string.no_internet)).okayButtonClick(new AlertDialog.AlertAction() {
                            @Override
                            public void actionClicked(androidx.appcompat.app.AlertDialog alertDialog) {
                                alertDialog.dismiss();
                            }
                        }).show();
                    }
                }
            }
        });

    }

    /**
     * Checks the fields in screen order and stops at the first empty one, showing a toast and
     * moving focus to it. For example, with name and house number filled but colony empty, only
     * the colony toast shows and false is returned. Only emptiness is tested, not format or
     * length.
     */
    private boolean validation(String name, String houseNo, String colonyName, String wardNo,
                               String cityName, String pincode) {

        if (name.equals("")) {
            Toast.makeText(activity, "Please enter full name!", Toast.LENGTH_SHORT).show();
            etName.requestFocus();
            return false;
        } else if (houseNo.equals("")) {
            Toast.makeText(activity, "Please enter house number!", Toast.LENGTH_SHORT).show();
            etHouseNo.requestFocus();
            return false;
        } else if (colonyName.equals("")) {
            Toast.makeText(activity, "Please enter colony name!", Toast.LENGTH_SHORT).show();
            etColonyName.requestFocus();
            return false;
        } else if (wardNo.equals("")) {
            Toast.makeText(activity, "Please enter ward number!", Toast.LENGTH_SHORT).show();
            etWardNo.requestFocus();
            return false;
        } else if (cityName.equals("")) {
            Toast.makeText(activity, "Please enter city name!", Toast.LENGTH_SHORT).show();
            etCityName.requestFocus();
            return false;
        } else if (pincode.equals("")) {
            Toast.makeText(activity, "Please enter pincode number!", Toast.LENGTH_SHORT).show();
            etPincode.requestFocus();
            return false;
        }
        return true;

    }

    /**
     * Fetches the profile for the given number and, on success, hands it to setData. Retrofit
     * delivers both callbacks on the main thread, so views and dialogs are touched there directly.
     */
    private void getProfileDetails(String contact) {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.show();
        APIInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(APIInterface.class);
        Call<ResponseDTO> call = apiInterface.getProfileDetails(contact);
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                // The progress dialog is dismissed first, on every response path.
                dialog.dismiss();
                if (response.isSuccessful()) {

                    ResponseDTO responseDTO = response.body();
                    // A successful reply with no body shows nothing at all. Only a body with an
                    // unexpected message, or an HTTP error status, shows the generic error.
                    if (responseDTO != null) {
                        Log.d("Response =====> ", responseDTO.getMessage());

                        // Success is recognised only by this exact message text, compared ignoring
                        // case. Any other message is treated as an error, even when data is
                        // present.
                        if (responseDTO.getMessage().equalsIgnoreCase("data fetched sucessfully!")) {

                            Gson gson = new Gson();
                            // The data field is untyped, so it is serialised back to JSON and
                            // parsed as ProfileDTO to get a typed object.
                            ProfileDTO profileDTO = gson.fromJson(gson.toJson(responseDTO.getData()), ProfileDTO.class);
                            setData(profileDTO);

                        } else {
                            new AlertDialog(activity).setMessage(getString(R.string.went_wrong)).okayButtonClick(new AlertDialog.AlertAction() {
                                @Override
                                public void actionClicked(androidx.appcompat.app.AlertDialog alertDialog) {
                                    alertDialog.dismiss();
                                }
                            }).show();
                        }
                    }
                } else {
                    new AlertDialog(activity).setMessage(getString(R.string.went_wrong)).okayButtonClick(new AlertDialog.AlertAction() {
                        @Override
                        public void actionClicked(androidx.appcompat.app.AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }
                    }).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                dialog.dismiss();
                new AlertDialog(activity).setMessage(getString(R.string.went_wrong)).okayButtonClick(new AlertDialog.AlertAction() {
                    @Override
                    public void actionClicked(androidx.appcompat.app.AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                }).show();
            }
        });
    }


    /**
     * Encodes the bitmap as lossless PNG, where the quality value 100 is ignored, then as Base64,
     * which under Base64.DEFAULT breaks lines every 76 characters. A null bitmap throws here, and
     * both callers catch that.
     */
    private String getImageString(Bitmap b) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArrayImage = baos.toByteArray();

        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
    }

    private void setData(ProfileDTO profileDTO) {

        // Fills profileBase64 from the profile's image off the main thread, which may not use the
        // network, so saving without picking a new photo still sends an image. A photo picked
        // meanwhile is kept; on any failure the previous value stays, which is empty at first.
        final String imageUrl = profileDTO.getProfileImage();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(imageUrl);
                    String image = getImageString(BitmapFactory.decodeStream(url.openConnection().getInputStream()));
                    if (profileBase64.isEmpty()) {
                        profileBase64 = image;
                    }
                } catch (Exception e) {
                    System.out.println(e);
                }
            }
        }).start();


        // Any exception while filling the fields or starting the image load is swallowed. Fields
        // set before it keep their new values, and later ones stay as they were.
        try {
            etName.setText(profileDTO.getFullName());
            etHouseNo.setText(profileDTO.getHouseNo());
            etColonyName.setText(profileDTO.getColonyName());
            etWardNo.setText(profileDTO.getWardNo());
            etCityName.setText(profileDTO.getCityName());
            etPincode.setText(profileDTO.getPinCode());


            // Picasso loads the same image address asynchronously into the avatar, showing the
            // white user icon while it loads and again if the load fails.
            Picasso.with(activity)
                    .load(profileDTO.getProfileImage())
                    .placeholder(activity.getDrawable(R.drawable.ic_user_white))
                    .error(activity.getDrawable(R.drawable.ic_user_white))
                    .into(profile_image);

        } catch (Exception exe) {
        }

    }

    /**
     * Sends the edited profile and, when the server confirms, rewrites the stored login data with
     * the sent values. The screen passes the ward number into landMark.
     */
    private void doUpdateProfile(String mobile, String name, String emailId, String houseNo,
                                 String colony, String landMark, String cityName, String pincode,
                                 String profileImg) {

        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.show();
        APIInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(APIInterface.class);
        // The API method takes its arguments in a different order from this method's parameters,
        // so each one is placed by name. Reordering either list means re-checking every position.
        Call<ResponseDTO> call = apiInterface.updateProfile(mobile, name, houseNo, landMark,
                colony, emailId, cityName, pincode, profileImg);

        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    ResponseDTO responseDTO = response.body();
                    if (responseDTO != null) {
                        Log.d("Response =====> ", responseDTO.getMessage());
                        // As with the fetch, success depends on this exact message text, compared
                        // ignoring case.
                        if (responseDTO.getMessage().equalsIgnoreCase("Profile updated successfull!")) {
                            // A new LoginDTO is built rather than the stored one being edited, so
                            // only the serial number is carried over. Any other fields keep
                            // whatever a new LoginDTO holds.
                            LoginDTO loginDTO = new LoginDTO();
                            loginDTO.setSrno(MySharedPreferences.getInstance(activity).getLoginData().getSrno());
                            loginDTO.setUsername(name);
                            loginDTO.setMobileNo(mobile);

                            loginDTO.setHouseNo(houseNo);
                            loginDTO.setColonyName(colony);
                            loginDTO.setLandMark(landMark);
                            loginDTO.setCityName(cityName);
                            loginDTO.setPinCode(pincode);

                            // Saved only after the server confirms, so a failed update leaves the
                            // stored login untouched.
                            MySharedPreferences.getInstance(activity).setLoginData(loginDTO);

                            new AlertDialog(activity).setMessage("Profile details updated successfully!").okayButtonClick(new AlertDialog.AlertAction() {
                                @Override
                                public void actionClicked(androidx.appcompat.app.AlertDialog alertDialog) {
                                    alertDialog.dismiss();

                                }
                            }).show();
                        } else {
                            // For any other message, the server's own text is shown to the user.
                            new AlertDialog(activity).setMessage(responseDTO.getMessage()).okayButtonClick(new AlertDialog.AlertAction() {
                                @Override
                                public void actionClicked(androidx.appcompat.app.AlertDialog alertDialog) {
                                    alertDialog.dismiss();

                                }
                            }).show();
                        }
                    }
                } else {
                    new AlertDialog(activity).setMessage(getString(R.string.went_wrong)).okayButtonClick(new AlertDialog.AlertAction() {
                        @Override
                        public void actionClicked(androidx.appcompat.app.AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }
                    }).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                dialog.dismiss();
                // A network failure here shows the slow-internet message, unlike the fetch, which
                // shows the generic error.
                new AlertDialog(activity).setMessage(getString(R.string.slow_internet)).okayButtonClick(new AlertDialog.AlertAction() {
                    @Override
                    public void actionClicked(androidx.appcompat.app.AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                }).show();
            }
        });
    }


    @Override
    public void onPermissionGranted() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Opens the same chooser as the ivEdit click, through the activity, so the result reaches
        // onImageSelect by way of DashboardActivity.
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 101);
    }

    @Override
    public void onImageSelect(int requestCode, int resultCode, Intent data) {

        Uri uri = data.getData();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size without allocating pixels, so the sample
            // size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            InputStream stream = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(stream, null, options);
            stream.close();

            // Utility.calculateInSampleSize picks a reduction factor for a 500 by 500 target, and
            // the decoder divides each side by it. For example, a 4000 by 3000 photo with a factor
            // of 4 decodes at 1000 by 750.
            options.inSampleSize = Utility.calculateInSampleSize(options, 500, 500);
            options.inJustDecodeBounds = false;

            // Reopened because the first decode consumed the earlier stream.
            stream = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            // ImageOrientation.modifyOrientation is applied before encoding, so the uploaded
            // string and the preview come from the same bitmap.
            bitmap = ImageOrientation.modifyOrientation(activity, bitmap, uri);

            // Overwrites profileBase64 with the picked photo. Because setData checks for empty, a
            // download that finishes later cannot replace it.
            profileBase64 = getImageString(bitmap);
            profile_image.setImageBitmap(bitmap);
        } catch (Exception exe) {
            // A read or decode failure shows a toast and leaves both the preview and profileBase64
            // as they were.
            Toast.makeText(activity, "Could not read this image!", Toast.LENGTH_SHORT).show();
        }
    }
}
