/*
 * Shows a scrolling list of main members fetched from the server once, when the screen opens.
 * onCreate sets the layout, then the toolbar with a fixed title and a back arrow that closes the
 * screen, then the list; setting up the list starts the network request. The request runs
 * asynchronously behind a progress dialog. A successful reply has its loosely typed data payload
 * rebuilt as member objects and handed to the adapter, while a transport failure shows an alert
 * with a generic error text.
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
import com.syrabex.bjp.adapters.MainMemberAdapter;
import com.syrabex.bjp.model.MainMemberDTO;
import com.syrabex.bjp.model.ResponseDTO;
import com.syrabex.bjp.retrofit.APIInterface;
import com.syrabex.bjp.retrofit.RetrofitClientInstance;
import com.syrabex.bjp.utils.AlertDialog;
import com.syrabex.bjp.utils.ProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainMemberActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private MainMemberAdapter adapter;
    /**
     * Starts as an empty list and is replaced by the parsed list when the server answers; that
     * parsed list is what the adapter receives.
     */
    List<MainMemberDTO> memberList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_member);

        // Pan mode shifts the window so a focused view stays above the soft keyboard rather than
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setupToolbar();
        initializeViews();
    }

    private void setupToolbar() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText("Main Member \u0AAE\u0AC1\u0A96\u0ACD\u0AAF \u0AB8\u0AAD\u0ACD\u0AAF");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initializeViews() {
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter is attached before any data exists, so the list stays empty until the reply
        // arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MainMemberAdapter(this);
        recyclerView.setAdapter(adapter);

        memberList = new ArrayList<>();
        getMainMember();
    }

    private void getMainMember() {
        ProgressDialog d = new ProgressDialog(this);
        d.show();
        // Retrofit builds the interface implementation; enqueue runs the request off the main
        // thread and delivers the callbacks back on the Android main thread, where touching views
        // is allowed.
        APIInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(APIInterface.class);
        Call<ResponseDTO> call = apiInterface.getMainMember();
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDTO> call, @NonNull Response<ResponseDTO> response) {
                // Closed first so the spinner goes away on every reply, including error statuses
                // and empty bodies.
                d.dismiss();
                if(response.isSuccessful()){
                    ResponseDTO res = response.body();
                    if (res != null) {
                        Log.d("Response =====> ",res.getMessage());
                        if(res.getData() != null){
                            Gson gson = new Gson ();
                            // The data field carries no fixed element type, so it is written back
                            // to JSON and read again with a TypeToken that keeps the
                            // List<MainMemberDTO> type erasure would lose; a payload of three
                            // member objects becomes a list of three MainMemberDTO.
                            String data = gson.toJson(res.getData());
                            Type type = new TypeToken<List<MainMemberDTO>>() {}.getType();
                            memberList = gson.fromJson (data, type);
                            // An empty list is not passed on, so the adapter keeps whatever it
                            // already showed.
                            if(memberList.size()>0){
                                adapter.setData(memberList);
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<ResponseDTO> call, @NonNull Throwable t) {
                // Only transport failures arrive here; an HTTP error status goes to onResponse,
                // which shows nothing for it.
                d.dismiss();
                AlertDialog.AlertAction yesAction = new AlertDialog.AlertAction() {
                    @Override
                    public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                        dialog.dismiss();
                    }
                };
                AlertDialog alertDialog = new AlertDialog(MainMemberActivity.this);
                alertDialog.setMessage(getString(R.string.went_wrong));
                alertDialog.okayButtonClick(yesAction);
                alertDialog.show();
            }
        });
    }
}
