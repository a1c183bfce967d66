/*
 * Builds the home dashboard screen, which loads notices and work items from the backend as soon as
 * its view is created, then fetches popup offers five seconds later. Each handler turns the
 * response's data back into JSON with Gson and parses it into a typed list. A non-empty list is
 * handed to its adapter and its section is shown; otherwise the section stays hidden. A popup
 * offer builds an OfferDialog, and its confirm action passes the entered name, mobile and id to
 * saveRedeem. The host DashboardActivity holds the isOfferDialogShowed flag, which limits the
 * popup fetch to once per activity.
 */
package com.syrabex.bjp.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrabex.bjp.R;
import com.syrabex.bjp.activities.DashboardActivity;
import com.syrabex.bjp.adapters.CounsellorAdapter;
import com.syrabex.bjp.adapters.NoticeAdapter;
import com.syrabex.bjp.model.CounsellorDTO;
import com.syrabex.bjp.model.NoticeDTO;
import com.syrabex.bjp.model.RedeemPopupDTO;
import com.syrabex.bjp.model.ResponseDTO;
import com.syrabex.bjp.retrofit.APIInterface;
import com.syrabex.bjp.retrofit.RetrofitClientInstance;
import com.syrabex.bjp.utils.AlertDialog;
import com.syrabex.bjp.utils.OfferDialog;
import com.syrabex.bjp.utils.ProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    /**
     * Set in onCreateView and used as the context for the layout managers, adapters and dialogs;
     * it also carries the once-per-activity popup flag.
     */
    private DashboardActivity dashboardActivity;
    private RecyclerView recyclerView;
    private CounsellorAdapter adapter;
    private NoticeAdapter noticeAdapter;
    private RecyclerView recyclerViewNotice;
    /**
     * Starts empty and is replaced by the list parsed in getWorkImage; it is not merged with
     * earlier results.
     */
    private List<CounsellorDTO> workList;
    private List<NoticeDTO> noticeList;
    /**
     * Section that holds the work list; it is made visible only when at least one item arrives.
     */
    private LinearLayout ltWork;
    private ConstraintLayout noticeLayout;
    /**
     * Replaced by the parsed popup list, which is then passed to OfferDialog.
     */
    private List<RedeemPopupDTO> popups;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The cast throws a ClassCastException if the fragment is hosted by any activity other
        // than DashboardActivity.
        dashboardActivity = (DashboardActivity) getActivity();
        // Must run after dashboardActivity is assigned, because initView builds its layout
        // managers and adapters from it.
        initView(view);
        return view;
    }

    private void initView(View view) {

        noticeLayout = view.findViewById(R.id.noticeLayout);
        // Starts hidden so no empty notice box appears before getNotice responds; only a non-empty
        // response shows it.
        noticeLayout.setVisibility(View.GONE);
        ltWork = view.findViewById(R.id.ltWork);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(dashboardActivity));
        adapter = new CounsellorAdapter(dashboardActivity);
        recyclerView.setAdapter(adapter);

        recyclerViewNotice = view.findViewById(R.id.recyclerViewNotice);
        recyclerViewNotice.setLayoutManager(new LinearLayoutManager(dashboardActivity));
        noticeAdapter = new NoticeAdapter(dashboardActivity);
        recyclerViewNotice.setAdapter(noticeAdapter);

        workList = new ArrayList<>();
        noticeList = new ArrayList<>();

        // Both requests are asynchronous, so their responses may arrive in either order, and each
        // one updates only its own section.
        getNotice();
        getWorkImage();

        // Load the offer popup once per dashboard activity, after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The no-argument Handler posts to the thread that created it, here the main
                // thread, so the flag is read and written there; a fragment recreated in the same
                // activity skips the popup.
                if (!dashboardActivity.isOfferDialogShowed) {
                    popups = new ArrayList<>();
                    getPopUpImage();
                    // The flag is set as soon as the request starts, not when it succeeds, so a
                    // failed or empty popup fetch is not retried for this activity.
                    dashboardActivity.isOfferDialogShowed = true;
                }
            }
        }, 5000);
    }

    /**
     * Shows a progress dialog, requests the work items and fills the work list section; the dialog
     * is dismissed in both callbacks.
     */
    private void getWorkImage() {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();

        Call<ResponseDTO> call = RetrofitClientInstance.getRetrofitInstance().create(APIInterface.class).getWorkImage();
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                // Dismissed before any check, so the dialog also closes on a non-2xx response,
                // which leaves ltWork as it was and shows no message.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    ResponseDTO responseDTO = response.body();
                    if (responseDTO != null) {
                        Log.d("Response =====> ", responseDTO.getMessage());
                        if (responseDTO.getData() != null) {

                            Gson gson = new Gson();
                            // The untyped data is written back to JSON and parsed again with a
                            // TypeToken to get a typed List of CounsellorDTO; for example, data
                            // holding two objects yields a list of size 2 for the adapter.
                            String json = gson.toJson(responseDTO.getData());
                            Type listType = new TypeToken<List<CounsellorDTO>>() {
                            }.getType();
                            workList = gson.fromJson(json, listType);
                            // An empty JSON array parses to a list of size 0, which keeps the
                            // section hidden instead of showing an empty list.
                            if (workList.size() > 0) {
                                adapter.setData(workList);
                                ltWork.setVisibility(View.VISIBLE);
                            } else {
                                ltWork.setVisibility(View.GONE);
                            }
                        } else {
                            ltWork.setVisibility(View.GONE);
                        }
                    } else {
                        ltWork.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                // A fragment left before the answer came has no screen to show it on.
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismiss();
                // Network failures while the fragment is still attached show the generic
                // went_wrong message, and the OK button only closes the dialog.
                new AlertDialog(getActivity())
                        .setMessage(getString(R.string.went_wrong))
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
     * Fetches popup offers without a progress dialog; nothing is shown unless the parsed list has
     * at least one entry.
     */
    private void getPopUpImage() {

        Call<ResponseDTO> call = RetrofitClientInstance.getRetrofitInstance().create(APIInterface.class).getPopup();
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {

                if (response.isSuccessful()) {
                    ResponseDTO responseDTO = response.body();
                    if (responseDTO != null) {
                        Log.d("Response =====> ", responseDTO.getMessage());
                        if (responseDTO.getData() != null) {
                            Gson gson = new Gson();
                            String json = gson.toJson(responseDTO.getData());
                            Type listType = new TypeToken<List<RedeemPopupDTO>>() {
                            }.getType();
                            popups = gson.fromJson(json, listType);
                            // The OfferDialog is built on the activity with the whole popup list,
                            // and its action receives the dialog along with the name, mobile and
                            // id the user entered.
                            if (popups.size() > 0) {

                                new OfferDialog(dashboardActivity, popups)
                                        .okayButtonClick(new OfferDialog.AlertAction() {
                                            @Override
                                            public void actionClicked(androidx.appcompat.app.AlertDialog dialog, String name, String mobile, String id) {
                                                // The offer dialog is closed before the redeem
                                                // request starts, and saveRedeem then shows its own
                                                // progress dialog.
                                                dialog.dismiss();
                                                saveRedeem(name, mobile, id);
                                            }
                                        });
                            }
                        }
                    }
                }
            }

            // A failed popup fetch is ignored, and because the flag was already set it is not
            // retried.
            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {

            }
        });
    }

    /**
     * Submits the redeem request with the values from the offer dialog and reports the result in
     * an AlertDialog.
     */
    private void saveRedeem(String name, String mobile, String id) {
        ProgressDialog progressDialog = new ProgressDialog(dashboardActivity);
        progressDialog.show();

        Call<ResponseDTO> call = RetrofitClientInstance.getRetrofitInstance().create(APIInterface.class).saveRedeem(name, mobile, id);
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    ResponseDTO responseDTO = response.body();
                    if (responseDTO != null) {
                        // The server message is compared, ignoring case, with one fixed success
                        // sentence; either way the dialog shows the server's own message text.
                        if (responseDTO.getMessage().equalsIgnoreCase("Your request submitted successfully!")) {
                            new AlertDialog(dashboardActivity).setMessage(responseDTO.getMessage())
                                    .okayButtonClick(new AlertDialog.AlertAction() {
                                        @Override
                                        public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        } else {
                            new AlertDialog(dashboardActivity).setMessage(responseDTO.getMessage())
                                    .okayButtonClick(new AlertDialog.AlertAction() {
                                        @Override
                                        public void actionClicked(androidx.appcompat.app.AlertDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    }
                } else {
                    // A non-2xx HTTP status shows the generic went_wrong message instead of any
                    // server text.
                    new AlertDialog(dashboardActivity)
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
                // A fragment left before the answer came has no screen to show it on.
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismiss();

                new AlertDialog(dashboardActivity)
                        .setMessage(getString(R.string.went_wrong))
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
     * Loads notices without a progress dialog; a failure is reported as a short toast instead of a
     * dialog.
     */
    private void getNotice() {
        Call<ResponseDTO> call = RetrofitClientInstance.getRetrofitInstance().create(APIInterface.class).getNotification();
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {

                if (response.isSuccessful()) {
                    ResponseDTO responseDTO = response.body();
                    if (responseDTO != null) {
                        Log.d("Response =====> ", responseDTO.getMessage());
                        if (responseDTO.getData() != null) {
                            Gson gson = new Gson();
                            String json = gson.toJson(responseDTO.getData());
                            Type listType = new TypeToken<List<NoticeDTO>>() {
                            }.getType();
                            // Uses the same JSON round trip as getWorkImage, this time parsing
                            // into a List of NoticeDTO.
                            noticeList = gson.fromJson(json, listType);
                            if (noticeList.size() > 0) {
                                noticeAdapter.setData(noticeList);
                                // Reveals the section that initView hid, and only once at least
                                // one notice is present.
                                noticeLayout.setVisibility(View.VISIBLE);
                            } else {
                                noticeLayout.setVisibility(View.GONE);
                            }
                        } else {
                            noticeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        noticeLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                // A fragment left before the answer came has no screen to show it on.
                if (!isAdded()) {
                    return;
                }
                // The toast shows Throwable.toString(), which gives the exception class name
                // followed by its message.
                Toast.makeText(getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
