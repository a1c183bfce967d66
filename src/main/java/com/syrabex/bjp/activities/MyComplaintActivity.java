/*
 * Lists the complaints belonging to the logged-in user. The user's serial number comes from the
 * login data stored in shared preferences and is sent to the server in an asynchronous request
 * shown behind a progress dialog. A successful reply has its data payload rebuilt as ComplaintDTO
 * objects and passed to the adapter; a transport failure shows a generic error alert. Because the
 * adapter has a stopPlaying method, the activity calls it in onDestroy so whatever it is playing
 * does not run on after the screen is gone.
 */
package com.syrabex.bjp.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrabex.bjp.R;
import com.syrabex.bjp.adapters.ComplaintAdapter;
import com.syrabex.bjp.model.ComplaintDTO;
import com.syrabex.bjp.model.LoginDTO;
import com.syrabex.bjp.model.ResponseDTO;
import com.syrabex.bjp.retrofit.APIInterface;
import com.syrabex.bjp.retrofit.RetrofitClientInstance;
import com.syrabex.bjp.utils.AlertDialog;
import com.syrabex.bjp.utils.MySharedPreferences;
import com.syrabex.bjp.utils.ProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyComplaintActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ComplaintAdapter adapter;
    /**
     * Empty until the reply is parsed; the parsed list is what the adapter is given.
     */
    private List<ComplaintDTO> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_complaint);

        // Pan mode moves the window to keep a focused view visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setupToolbar();
        initializeViews();
    }

    private void setupToolbar() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText("All Complaint \u0AAC\u0AA7\u0AC0 \u0AAB\u0AB0\u0ABF\u0AAF\u0ABE\u0AA6");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy while the activity is still valid; the adapter always exists
        // here because onCreate builds it in initializeViews.
        adapter.stopPlaying();
        super.onDestroy();
    }

    private void initializeViews() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Attached before the request so the list shows empty until data comes back.
        adapter = new ComplaintAdapter(this);
        recyclerView.setAdapter(adapter);
        dataList = new ArrayList<>();

        // Relies on login data having been saved earlier; its srno tells the server whose
        // complaints to return.
        LoginDTO user = MySharedPreferences.getInstance(this).getLoginData();
        getData(user.getSrno());
    }

    private void getData(String srno) {
        ProgressDialog d = new ProgressDialog(this);
        d.show();
        // enqueue sends the request on a background thread, and Retrofit hands the result back on
        // the main thread so the adapter can be updated directly.
        APIInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(APIInterface.class);
        Call<ResponseDTO> call = apiInterface.getMyComplaint(srno);
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDTO> call, @NonNull Response<ResponseDTO> response) {
                // Dismissed before any checks so the spinner closes for every reply, whatever its
                // status or body.
                d.dismiss();
                if(response.isSuccessful()){
                    ResponseDTO res = response.body();
                    if (res != null) {
                        Log.d("Response =====> ",res.getMessage());
                        if(res.getData() != null){
                            Gson gson = new Gson ();
                            // The payload has no declared element type, so it is serialised and
                            // parsed again; the TypeToken keeps the List<ComplaintDTO> generic
                            // type, turning for example two complaint objects into two
                            // ComplaintDTO entries.
                            String json = gson.toJson(res.getData());
                            Type type = new TypeToken<List<ComplaintDTO>>() {}.getType();
                            dataList = gson.fromJson (json, type);
                            // An empty result leaves the adapter as it was.
                            if(dataList.size()>0){
                                adapter.setData(dataList);
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<ResponseDTO> call, @NonNull Throwable t) {
                // Only transport failures reach this point; HTTP error statuses end in onResponse
                // with no message.
                d.dismiss();
                AlertDialog.AlertAction yesAction = new AlertDialog.AlertAction() {
                    @Override
                    public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                        dialog.dismiss();
                    }
                };
                AlertDialog alertDialog = new AlertDialog(MyComplaintActivity.this);
                alertDialog.setMessage(getString(R.string.went_wrong));
                alertDialog.okayButtonClick(yesAction);
                alertDialog.show();
            }
        });
    }
}
