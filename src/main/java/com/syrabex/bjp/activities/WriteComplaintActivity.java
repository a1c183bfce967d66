/*
 * Collects a complaint made of a name, a 10-digit mobile number, a required image and either typed
 * text or a recorded audio clip, then posts it to the server through one of two Retrofit calls. A
 * gallery pick or camera capture is turned into a Base64 PNG held in profileBase64, and validation
 * refuses to submit while it is empty. For audio, the record button checks permissions,
 * recordAudio configures a MediaRecorder that writes to a timestamped .3gp file, and the stop
 * button releases it and sets isRecorded. On submit, after validation and a connectivity check,
 * isRecorded chooses writeMyComplaint (a multipart call with the audio file) over writeComplaint
 * (text only). Both calls show a progress dialog until their callback, and only a fixed success
 * message closes the screen.
 */
package com.syrabex.bjp.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syrabex.bjp.R;
import com.syrabex.bjp.constant.Constant;
import com.syrabex.bjp.model.ResponseDTO;
import com.syrabex.bjp.retrofit.APIInterface;
import com.syrabex.bjp.retrofit.RetrofitClientInstance;
import com.syrabex.bjp.utils.AlertDialog;
import com.syrabex.bjp.utils.FileUtils;
import com.syrabex.bjp.utils.ImageOrientation;
import com.syrabex.bjp.utils.MySharedPreferences;
import com.syrabex.bjp.utils.PlayComplaintDialog;
import com.syrabex.bjp.utils.ProgressDialog;
import com.syrabex.bjp.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WriteComplaintActivity extends AppCompatActivity {
    private ImageView ivImage;
    private EditText etName, etMobile, etComplaint;
    private Button btnSubmit;
    /**
     * Base64 PNG of the chosen image. It is empty until a gallery or camera result is decoded, and
     * validation rejects empty, so a complaint can't be sent without an image.
     */
    private String profileBase64 = "";

    /**
     * Created by recordAudio, and released and set to null when recording stops or fails to start;
     * onDestroy releases it if it is still set.
     */
    private MediaRecorder myAudioRecorder;
    /**
     * Path of the latest recording; it is read by the play dialog and by writeMyComplaint for the
     * upload.
     */
    private String outputFile;
    private TextView tvPlayAudio, tvRecord, tvStopRecord;
    /**
     * Request code that links the permission request in checkAndRequestPermissionsForAudio to its
     * branch in onRequestPermissionsResult.
     */
    private int REQUEST_ID_RECORD_PERMISSIONS = 126;
    private boolean isRecorded = false;
    private String audioEncoded;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_complaint);
        // Any exception thrown while setting up the toolbar or views is caught and ignored, so the
        // layout still shows but listeners after the failing step are not attached.
        try {
            setToolbar();
            initializeViews();
        } catch (Exception ex) {

        }
    }

    /**
     * The back arrow just finishes this activity; no draft of the form is kept.
     */
    private void setToolbar() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView title = findViewById(R.id.tvPageTitle);
        title.setText("Write Complaint");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initializeViews() {

        tvPlayAudio = findViewById(R.id.tvPlayAudio);
        tvRecord = findViewById(R.id.tvRecord);
        tvStopRecord = findViewById(R.id.tvStopRecord);
        // Stop and play start hidden. Stop appears only after a successful start and play only
        // after a stop that produced audio, so stop's handler always finds a live recorder.
        tvStopRecord.setVisibility(View.GONE);
        tvPlayAudio.setVisibility(View.GONE);

        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When a permission is missing, the helper starts a system request and returns
                // false, so this tap ends here; the answer arrives in onRequestPermissionsResult.
                if (checkAndRequestPermissionsForAudio(WriteComplaintActivity.this)) {
                    recordAudio();
                } else {
                    return;
                }

                // MediaRecorder needs prepare after recordAudio's configuration and before start;
                // calling them in any other order throws IllegalStateException.
                try {
                    myAudioRecorder.prepare();
                    myAudioRecorder.start();
                } catch (IllegalStateException | IOException ise) {
                    // Nothing is recording, e.g. the output file could not be opened.
                    myAudioRecorder.release();
                    myAudioRecorder = null;
                    Toast.makeText(getApplicationContext(), "Recording could not start", Toast.LENGTH_SHORT).show();
                    return;
                }
                // While recording, only the stop control is visible, so record can't be tapped
                // again over a running recorder.
                tvRecord.setVisibility(View.GONE);
                tvStopRecord.setVisibility(View.VISIBLE);

                Toast.makeText(getApplicationContext(), "Recording started",
                        Toast.LENGTH_SHORT).show();
            }
        });


        tvStopRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assume success; the catch below clears it when stop fails.
                boolean recorded = true;
                try {
                    myAudioRecorder.stop();
                } catch (RuntimeException e) {
                    // stop() throws when no audio was recorded yet; there is then no recording.
                    recorded = false;
                }
                // The recorder is released whether or not stop succeeded; setting it to null lets
                // onDestroy skip a second release.
                myAudioRecorder.release();
                myAudioRecorder = null;
                // Marks whether a recording exists; this switches submit to the multipart audio
                // upload.
                isRecorded = recorded;

                tvStopRecord.setVisibility(View.GONE);
                tvRecord.setVisibility(View.VISIBLE);
                if (recorded) {
                    tvPlayAudio.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "Audio Recorder stopped",
                            Toast.LENGTH_LONG).show();
                } else {
                    tvPlayAudio.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Nothing was recorded", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Plays whatever file outputFile currently names, which is the most recent
                // recording.
                PlayComplaintDialog cd = new PlayComplaintDialog(WriteComplaintActivity.this, outputFile, true);
                cd.show();
            }
        });

        ivImage = findViewById(R.id.ivImage);
        etName = findViewById(R.id.etName);
        etMobile = findViewById(R.id.etMobile);
        etComplaint = findViewById(R.id.etComplaint);
        btnSubmit = findViewById(R.id.btnSubmit);

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice dialog opens only when the shared permission helper reports that
                // everything is already granted.
                if (Utility.checkAndRequestPermissions(WriteComplaintActivity.this))
                    askUploadAlertDialog();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three values are trimmed, so a field holding only spaces counts as empty in
                // the checks below.
                String name = etName.getText().toString().trim();
                String mobile = etMobile.getText().toString().trim();
                String complaint = etComplaint.getText().toString().trim();

                // Validation covers name, mobile and image only; whether there is a description is
                // checked below, and only on the text path.
                boolean isValid = validation(name, mobile, profileBase64);

                if (isValid) {
                    if (Utility.checkConnection(WriteComplaintActivity.this)) {

                        // The serial number of the logged-in user comes from stored login data and
                        // is sent with either kind of complaint.
                        String srno = MySharedPreferences.getInstance(WriteComplaintActivity.this).getLoginData().getSrno();

                        // With a recording present, the typed description is not sent: the
                        // multipart call passes an empty complaint text and the audio file from
                        // outputFile. isRecorded stays set until a later recording fails, so
                        // submits until then take this path.
                        if (isRecorded) {
                            writeMyComplaint(srno, name, mobile, "", profileBase64);
                        } else {

                            // Without a recording, a description is required; e.g. "  " trims to
                            // "" and is rejected here.
                            if (complaint.equals("")) {
                                Toast.makeText(WriteComplaintActivity.this, "Please write description or record your complaint!", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            writeComplaint(srno, name, mobile, complaint, profileBase64);
                        }
                    } else {
                        new AlertDialog(WriteComplaintActivity.this)
                                .setMessage(getString(R.string.no_internet))
                                .okayButtonClick(new AlertDialog.AlertAction() {
                                    @Override
                                    public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
            }
        });
    }

    /**
     * Offers capture or gallery. Each choice launches its own request code, 121 for camera and 101
     * for gallery, which onActivityResult matches, and then dismisses the dialog.
     */
    private void askUploadAlertDialog() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View showView = inflater.inflate(R.layout.dialog_ask_upload, null);

        TextView tvUploadImage = showView.findViewById(R.id.tvUploadImage);
        TextView tvCaptureImage = showView.findViewById(R.id.tvCaptureImage);

        builder.setView(showView);

        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();

        tvCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 23 this option only closes the dialog. When camera permission is
                // missing it asks with code 123 and opens no camera on this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 123);
                    } else {
                        Intent cameraIntent = new
                                Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // With no EXTRA_OUTPUT, the camera app returns only a small thumbnail
                        // bitmap in the result extras under "data", which onActivityResult reads.
                        startActivityForResult(cameraIntent, 121);
                    }
                }
                dialog.dismiss();
            }
        });

        tvUploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 101);
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast and, for text fields,
     * moves focus there. Only the mobile's length is checked: "9876543210" passes while
     * "987654321" (9 characters) fails.
     */
    private boolean validation(String name, String mobile, String image) {
        if (name.equals("")) {
            Toast.makeText(this, "Please enter full name!", Toast.LENGTH_SHORT).show();
            etName.requestFocus();
            return false;
        }

        if (mobile.equals("")) {
            Toast.makeText(this, "Please enter mobile number!", Toast.LENGTH_SHORT).show();
            etMobile.requestFocus();
            return false;
        }

        if (mobile.length() != 10) {
            Toast.makeText(this, "Please enter 10 digit valid mobile number!", Toast.LENGTH_SHORT).show();
            etMobile.requestFocus();
            return false;
        }

        // image is profileBase64, so this fails until a picture has been picked or captured.
        if (image.equals("")) {
            Toast.makeText(this, "Please add image!", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT also inserts line
     * breaks into the encoded text.
     */
    private String getImageString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Text-only submission: the form fields and the Base64 image are passed straight to the API,
     * and the progress dialog stays until one of the callbacks runs.
     */
    private void writeComplaint(String srno, String name, String mobile, String complaint, String image) {

        final ProgressDialog progressDialog = new ProgressDialog(WriteComplaintActivity.this);
        progressDialog.show();

        APIInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(APIInterface.class);
        apiInterface.writeComplaint(srno, name, mobile, complaint, image).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                progressDialog.dismiss();
                // A non-2xx status shows the generic error. A 2xx reply with no body only
                // dismisses the progress dialog and shows nothing.
                if (response.isSuccessful()) {
                    ResponseDTO responseDTO = response.body();
                    if (responseDTO != null) {
                        Log.d("Response =====> ", responseDTO.getMessage());

                        // Success is recognised only by this exact message, compared without case;
                        // any other server message is shown to the user as it is.
                        if (responseDTO.getMessage().equalsIgnoreCase("data inserted sucessfully!")) {
                            new AlertDialog(WriteComplaintActivity.this)
                                    .setMessage("Your complaint added successfully. Thanks")
                                    .okayButtonClick(new AlertDialog.AlertAction() {
                                        @Override
                                        public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                            dialog.dismiss();
                                            // Closing the screen only after success keeps the form
                                            // filled in for a retry after any error.
                                            finish();
                                        }
                                    })
                                    .show();
                        } else {
                            new AlertDialog(WriteComplaintActivity.this)
                                    .setMessage(responseDTO.getMessage())
                                    .okayButtonClick(new AlertDialog.AlertAction() {
                                        @Override
                                        public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                } else {
                    new AlertDialog(WriteComplaintActivity.this)
                            .setMessage(getString(R.string.went_wrong))
                            .okayButtonClick(new AlertDialog.AlertAction() {
                                @Override
                                public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                // Runs for network errors and for responses that could not be parsed into
                // ResponseDTO.
                progressDialog.dismiss();
                new AlertDialog(WriteComplaintActivity.this)
                        .setMessage(getString(R.string.slow_internet))
                        .okayButtonClick(new AlertDialog.AlertAction() {
                            @Override
                            public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }


    /**
     * grantResults is not read; each branch re-checks the current permission state itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Opens the gallery picker only when camera is granted while write storage is not.
        if (requestCode == Constant.REQUEST_ID_MULTIPLE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 101);
                return;
            }
        } else if (requestCode == Constant.REQUEST_ID_MULTIPLE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                askUploadAlertDialog();
                return;
            }
        } else if (requestCode == REQUEST_ID_RECORD_PERMISSIONS) {

            // recordAudio only builds and configures the recorder here; prepare and start run only
            // in the record button's handler.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                recordAudio();
            } else {
                Toast.makeText(this, "You have to enable permission to record audio complaint!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Matches the request codes from askUploadAlertDialog; a cancelled result or any other code
     * leaves the previous image and profileBase64 unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (imageReturnedIntent != null) {

                Uri selectedImage = imageReturnedIntent.getData();


                try {

                    // First pass: inJustDecodeBounds reads only the image's size without loading
                    // pixels, so the sample size can be chosen before the full decode.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // The stream is opened a second time below because this decode consumes it.
                    InputStream stream = getContentResolver().openInputStream(selectedImage);
                    BitmapFactory.decodeStream(stream, null, options);
                    stream.close();



                    int requiredWidth = 500;
                    int requiredHeight = 500;
                    // BitmapFactory divides each side by inSampleSize, so a value of 4 decodes a
                    // 4000x3000 image as 1000x750.
                    options.inSampleSize = Utility.calculateInSampleSize(options, requiredWidth, requiredHeight);

                    options.inJustDecodeBounds = false;

                    stream = getContentResolver().openInputStream(selectedImage);
                    Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
                    stream.close();


                    // The orientation-corrected bitmap is both encoded and displayed, so the
                    // server receives the same picture as the preview.
                    Bitmap correctBMP = ImageOrientation.modifyOrientation(WriteComplaintActivity.this, bitmap, selectedImage);

                    profileBase64 = getImageString(correctBMP); // encoding the bitmap to string

                    ivImage.setImageBitmap(correctBMP);


                } catch (Exception ex) {
                    // Any failure, such as an unreadable URI or a failed decode, lands here and
                    // keeps the earlier image.
                    Toast.makeText(this, "Could not read this image!", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 121 && resultCode == RESULT_OK) {

            if (imageReturnedIntent != null) {

                // The camera thumbnail is used as it is, with no resampling or orientation
                // correction.
                Bitmap bitmap = (Bitmap) imageReturnedIntent.getExtras().get("data");

                profileBase64 = getImageString(bitmap); // encoding the bitmap to string

                ivImage.setImageBitmap(bitmap);
            }
        }
    }

    // Check and request the permissions
    public boolean checkAndRequestPermissionsForAudio(Activity context) {
        // Collects every missing permission into one request sent with
        // REQUEST_ID_RECORD_PERMISSIONS and returns false; true means nothing had to be requested.
        int ExtstorePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int AudioPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (ExtstorePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (AudioPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context, listPermissionsNeeded
                            .toArray(new String[listPermissionsNeeded.size()]),
                    REQUEST_ID_RECORD_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Only configures the recorder; the caller must still call prepare and start.
     */
    public void recordAudio() {

        // The name is the current time in whole seconds, so two recordings started within the same
        // second share a file and the later one overwrites it.
        String timeStamp = Long.toString(System.currentTimeMillis() / 1000);
        outputFile = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + timeStamp + ".3gp";
        myAudioRecorder = new MediaRecorder();
        // MediaRecorder needs the source first, then the output format, then the encoder; setting
        // them out of order throws IllegalStateException.
        myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        myAudioRecorder.setOutputFile(outputFile);
    }

    @Override
    protected void onDestroy() {
        // A recording still running when the screen closes is released with the microphone.
        if (myAudioRecorder != null) {
            myAudioRecorder.release();
        }
        super.onDestroy();
    }

    /**
     * Audio submission: the recording at outputFile travels as a file part and every other field
     * as a text/plain part, with the same response handling as writeComplaint.
     */
    private void writeMyComplaint(String srno, String name, String mobile, String complaint, String image) {

        final ProgressDialog progressDialog = new ProgressDialog(WriteComplaintActivity.this);
        progressDialog.show();

        //Creating a file
        File myFile = new File(outputFile);
        Uri uri = Uri.fromFile(myFile);
        // FileUtils turns the file URI back into the File that is uploaded.
        File audioFile = FileUtils.getFile(WriteComplaintActivity.this, uri);
        // Parsing any Media type file

        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), audioFile);
        // The server receives the audio under the form field "userAudio" with the recording's file
        // name; that name is also sent as a separate text part.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("userAudio", audioFile.getName(), requestBody);
        RequestBody fileName = RequestBody.create(MediaType.parse("text/plain"), audioFile.getName());

        RequestBody a_srno = RequestBody.create(MediaType.parse("text/plain"), srno);
        RequestBody a_name = RequestBody.create(MediaType.parse("text/plain"), name);
        RequestBody a_mobile = RequestBody.create(MediaType.parse("text/plain"), mobile);
        RequestBody a_complaint = RequestBody.create(MediaType.parse("text/plain"), complaint);
        // The image goes as its Base64 text in a plain-text part, not as a binary file.
        RequestBody a_image = RequestBody.create(MediaType.parse("text/plain"), image);

        APIInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(APIInterface.class);
        apiInterface.writeMyComplaint(a_srno, a_name, a_mobile, a_complaint, a_image, fileToUpload, fileName).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                progressDialog.dismiss();
                // The handling below matches writeComplaint: the generic error on a non-2xx status
                // and nothing on a missing body.
                if (response.isSuccessful()) {
                    ResponseDTO responseDTO = response.body();
                    if (responseDTO != null) {
                        Log.d("Response =====> ", responseDTO.getMessage());

                        // Only this exact message counts as success and closes the screen.
                        if (responseDTO.getMessage().equalsIgnoreCase("data inserted sucessfully!")) {
                            new AlertDialog(WriteComplaintActivity.this)
                                    .setMessage("Your complaint added successfully. Thanks")
                                    .okayButtonClick(new AlertDialog.AlertAction() {
                                        @Override
                                        public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .show();
                        } else {
                            new AlertDialog(WriteComplaintActivity.this)
                                    .setMessage(responseDTO.getMessage())
                                    .okayButtonClick(new AlertDialog.AlertAction() {
                                        @Override
                                        public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                } else {
                    new AlertDialog(WriteComplaintActivity.this)
                            .setMessage(getString(R.string.went_wrong))
                            .okayButtonClick(new AlertDialog.AlertAction() {
                                @Override
                                public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                progressDialog.dismiss();
                // Network and parsing failures show the slow-connection message and keep the form
                // and recording in place for a retry.
                new AlertDialog(WriteComplaintActivity.this)
                        .setMessage(getString(R.string.slow_internet))
                        .okayButtonClick(new AlertDialog.AlertAction() {
                            @Override
                            public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }
}
