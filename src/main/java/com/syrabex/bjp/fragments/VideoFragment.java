/*
 * Shows a list of work videos. On view creation it sets up a vertical RecyclerView with a
 * VideoImageAdapter, then fetches the list once through Retrofit. A non-empty result goes to the
 * adapter and hides the not-found layout. An empty list, missing data or a missing body shows that
 * layout instead. An HTTP error status changes nothing on screen, and a network failure shows the
 * generic error dialog.
 */
package com.syrabex.bjp.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrabex.bjp.R;
import com.syrabex.bjp.activities.DashboardActivity;
import com.syrabex.bjp.adapters.VideoImageAdapter;
import com.syrabex.bjp.model.ResponseDTO;
import com.syrabex.bjp.model.VideoWorkDTO;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class VideoFragment extends Fragment {

    private DashboardActivity dashboardActivity;
    private RecyclerView recyclerView;
    private VideoImageAdapter adapter;
    /**
     * Starts empty and is replaced wholesale by the list parsed from the response.
     */
    private List<VideoWorkDTO> dataList;
    private RelativeLayout ltNotFound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video, container, false);

        dashboardActivity = (DashboardActivity) getActivity();
        initView(view);

        return view;
    }

    private void initView(View view) {

        ltNotFound = view.findViewById(R.id.ltNotFound);

        recyclerView = view.findViewById(R.id.recyclerView);
        // The layout manager and adapter are set before the fetch, so an empty list is on screen
        // while the request runs.
        recyclerView.setLayoutManager(new LinearLayoutManager(dashboardActivity));
        adapter = new VideoImageAdapter(dashboardActivity);
        recyclerView.setAdapter(adapter);

        dataList = new ArrayList<>();
        getWorkVideo();

    }

    private void getWorkVideo() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.show();
        APIInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(APIInterface.class);
        Call<ResponseDTO> call = apiInterface.getWorkVideo();
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                // Dismissed before any check, so the dialog closes for every response, including
                // error statuses.
                dialog.dismiss();
                // A non-success status falls through without touching ltNotFound or showing any
                // message.
                if (response.isSuccessful()) {
                    ResponseDTO responseDTO = response.body();
                    if (responseDTO != null) {
                        Log.d("Response =====> ", responseDTO.getMessage());

                        if (responseDTO.getData() != null) {
                            Gson gson = new Gson();
                            // The data field is untyped, so it is turned back into JSON and parsed
                            // with a TypeToken. The TypeToken keeps the element type List of
                            // VideoWorkDTO, which erasure would otherwise lose.
                            String jsonData = gson.toJson(responseDTO.getData());

                            Type listType = new TypeToken<List<VideoWorkDTO>>() {
                            }.getType();
                            dataList = gson.fromJson(jsonData, listType);

                            // An empty array parses to an empty list, which shows the not-found
                            // layout and leaves the adapter as it was.
                            if (dataList.size() > 0) {
                                adapter.setData(dataList);
                                ltNotFound.setVisibility(View.GONE);
                            } else {
                                ltNotFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ltNotFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ltNotFound.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                // A fragment left before the answer came has no screen to show it on.
                if (!isAdded()) {
                    return;
                }
                dialog.dismiss();
                new AlertDialog(getActivity()).setMessage(getString(R.string.went_wrong)).okayButtonClick(new AlertDialog.AlertAction() {
                    @Override
                    public void actionClicked(androidx.appcompat.app.AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                }).show();
            }
        });
    }

}
