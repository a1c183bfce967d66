/*
 * Displays one image post received as a CounsellorDTO extra: its title, its description and up to
 * four images in an auto-cycling slider, followed by a comment list and a box for adding a
 * comment. initView wires the views, reads the extra through setData, then starts fetchComment
 * with the post's srno. saveComment posts the text with the logged-in user's mobile number. Once
 * the server reports success, it calls fetchComment again, so the list is reloaded from the
 * server. Both network calls run asynchronously through Retrofit and show a progress dialog until
 * their callback runs.
 */
package com.syrabex.bjp.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrabex.bjp.R;
import com.syrabex.bjp.adapters.CommentAdapter;
import com.syrabex.bjp.adapters.SliderAdapterExample;
import com.syrabex.bjp.model.CommentDTO;
import com.syrabex.bjp.model.CounsellorDTO;
import com.syrabex.bjp.model.ResponseDTO;
import com.syrabex.bjp.retrofit.APIInterface;
import com.syrabex.bjp.retrofit.RetrofitClientInstance;
import com.syrabex.bjp.utils.AlertDialog;
import com.syrabex.bjp.utils.MySharedPreferences;
import com.syrabex.bjp.utils.ProgressDialog;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageDetailsActivity extends AppCompatActivity {

    private TextView tvTitle,tvComment,btnSave;
    private EditText etComment;
    private RecyclerView recyclerView;
    private CommentAdapter adapter;
    private SliderView sliderView;
    private SliderAdapterExample sliderAdapter;
    /**
     * Image URLs for the slider, filled only in setData from the post's four image fields.
     */
    private List<String> imageList;
    /**
     * The post received under the intent extra "data"; its srno keys both fetching and saving
     * comments.
     */
    private CounsellorDTO data;
    /**
     * The latest comment list. It is replaced with a new list on each reload rather than edited in
     * place.
     */
    private List<CommentDTO> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);
        // Any exception thrown while setting up the views is caught and ignored, so the activity
        // stays open with whatever setup finished before it.
        try {
            initView();
        }catch (Exception e){

        }
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvComment = findViewById(R.id.tvComment);
        etComment = findViewById(R.id.etComment);
        btnSave = findViewById(R.id.btnSave);
        adapter = new CommentAdapter(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        sliderView = findViewById(R.id.imageSlider);
        sliderAdapter = new SliderAdapterExample(this);
        // The slider adapter is attached before any URLs exist; setData supplies them later
        // through renewItems.
        sliderView.setSliderAdapter(sliderAdapter);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.HORIZONTALFLIPTRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setScrollTimeInSec(4); //set scroll delay in seconds :
        sliderView.startAutoCycle();
        imageList = new ArrayList<>();
        // The post arrives as a Parcelable under the key "data", and setData runs only when the
        // intent carries extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            data = bundle.getParcelable("data");
            setData(data);
        }
        // In a newly created activity this field is still null here, so comments are loaded once
        // at startup.
        if (dataList == null){
            dataList = new ArrayList<>();
            fetchComment(data.getSrno());
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commenting needs stored login data with a mobile number. Otherwise the user is
                // sent to LoginActivity, and this screen stays beneath it.
                if (MySharedPreferences.getInstance(ImageDetailsActivity.this).getLoginData() != null &&
                        MySharedPreferences.getInstance(ImageDetailsActivity.this).getLoginData().getMobileNo() !=null){
                    String comment = etComment.getText().toString().trim();
                    // The text is trimmed first, so input made only of whitespace counts as empty
                    // and no request is sent.
                    if (comment.equals("")){
                        Toast.makeText(ImageDetailsActivity.this,"Please enter your comment first!",Toast.LENGTH_SHORT).show();
                        etComment.requestFocus();
                    }else {
                        saveComment(MySharedPreferences.getInstance(ImageDetailsActivity.this).getLoginData().getMobileNo(),comment,data.getSrno());
                    }
                }else {
                    ImageDetailsActivity.this.startActivity(new Intent(ImageDetailsActivity.this, LoginActivity.class));
                }
            }
        });
    }
    /**
     * Title and description are set only when non-null. An image field is added only when it is
     * non-null and non-empty, so a post with images one and three set gives a two-item list in
     * that order. With no image set, the slider is hidden entirely.
     */
    private void setData(CounsellorDTO data) {
        if (data.getImageTitle() != null)
            tvTitle.setText(data.getImageTitle());
        if (data.getImageDescription() != null)
            tvComment.setText(data.getImageDescription());
        if (data.getImageOne() != null && !data.getImageOne().equals(""))
        imageList.add(data.getImageOne());
        if (data.getImageTwo() != null && !data.getImageTwo().equals(""))
        imageList.add(data.getImageTwo());
        if (data.getImageThree() != null && !data.getImageThree().equals(""))
        imageList.add(data.getImageThree());
        if (data.getImageFour() != null && !data.getImageFour().equals(""))
        imageList.add(data.getImageFour());
        if (imageList.size() > 0)
            sliderAdapter.renewItems(imageList);
        else
            sliderView.setVisibility(View.GONE);
    }

    private void saveComment(String mobileNo, String comment, String srno) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        // The input box is cleared as soon as the request starts, before the outcome is known.
        etComment.setText("");
        APIInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(APIInterface.class);
        Call<ResponseDTO> call = apiInterface.saveImageComment(mobileNo,comment,srno);
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                dialog.dismiss();
                if(response.isSuccessful()){
                    ResponseDTO responseDTO = response.body();
                    if(responseDTO!=null){
                        Log.d("Response =====> ",responseDTO.getMessage());
                        // Success is recognised only by this exact message text, ignoring case.
                        // Any other server message is shown to the user in an alert instead.
                        if (responseDTO.getMessage().equalsIgnoreCase("comment save successfull!")){
                            // Existing row views are removed and the list is reset before
                            // fetchComment repopulates the adapter from the server.
                            recyclerView.removeAllViews();
                            dataList = new ArrayList<>();
                            fetchComment(data.getSrno());
                            Toast.makeText(ImageDetailsActivity.this,"Your comment saved successfully!",Toast.LENGTH_SHORT).show();
                        }else {
                            new AlertDialog(ImageDetailsActivity.this).setMessage(responseDTO.getMessage())
                                    .okayButtonClick(new AlertDialog.AlertAction() {
                                        @Override
                                        public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                }
                else {
                    // A response outside the 2xx range shows the generic went_wrong string. A 2xx
                    // response with an empty body shows nothing beyond closing the progress
                    // dialog.
                    new AlertDialog(ImageDetailsActivity.this).setMessage(getString(R.string.went_wrong))
                            .okayButtonClick(new AlertDialog.AlertAction() {
                                @Override
                                public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                dialog.dismiss();
                new AlertDialog(ImageDetailsActivity.this).setMessage(getString(R.string.went_wrong))
                        .okayButtonClick(new AlertDialog.AlertAction() {
                            @Override
                            public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }
    /**
     * Loads the comments of one post by srno. An error status, a failed call or a response without
     * data only closes the progress dialog, leaving the current list on screen.
     */
    private void fetchComment(String srno) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        APIInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(APIInterface.class);
        Call<ResponseDTO> call = apiInterface.getImageComment(srno);
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                dialog.dismiss();
                if(response.isSuccessful()){
                    ResponseDTO responseDTO = response.body();
                    if(responseDTO!=null){
                        Log.d("Response =====> ",responseDTO.getMessage());
                        if (responseDTO.getData() != null){
                            Gson gson = new Gson();
                            // getData() is serialised back to JSON and parsed again with a
                            // TypeToken. Gson needs the full List<CommentDTO> type to build
                            // CommentDTO elements rather than generic maps.
                            String json = gson.toJson(responseDTO.getData());
                            Type type = new TypeToken<List<CommentDTO>>(){}.getType();
                            dataList = gson.fromJson(json, type);
                            adapter.setData(dataList);
                        }
                    }
                }

            }
            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                dialog.dismiss();
            }
        });

    }
}
