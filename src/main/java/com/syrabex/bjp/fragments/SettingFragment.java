/*
 * Builds the settings menu, where each row opens either a screen in the app or an outside link.
 * The pdf and link rows hand a web address to whatever app handles ACTION_VIEW. The member, about,
 * social and numbers rows open their screens directly. The complaint and opinion rows first check
 * for stored login data with a serial number, and send the user to the login screen otherwise.
 */
package com.syrabex.bjp.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.syrabex.bjp.R;
import com.syrabex.bjp.activities.AboutUsActivity;
import com.syrabex.bjp.activities.ComplaintActivity;
import com.syrabex.bjp.activities.DashboardActivity;
import com.syrabex.bjp.activities.EmergencyNumberActivity;
import com.syrabex.bjp.activities.LoginActivity;
import com.syrabex.bjp.activities.MainMemberActivity;
import com.syrabex.bjp.activities.OpinionActivity;
import com.syrabex.bjp.activities.SocialActivity;
import com.syrabex.bjp.utils.MySharedPreferences;

public class SettingFragment extends Fragment {

    private DashboardActivity dashboardActivity;
    private LinearLayout ltComplaint,ltSocial,ltLink,ltPdf,ltMember,ltNumbers,ltOpinion,ltAbout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // The host is cast to DashboardActivity, which serves as the context for the in-app
        // intents started below.
        dashboardActivity = (DashboardActivity) getActivity();
        initializeViews(view);
        return view;
    }

    private void initializeViews(View view) {
        ltComplaint = view.findViewById(R.id.ltComplaint);
        ltMember = view.findViewById(R.id.ltMember);
        ltNumbers = view.findViewById(R.id.ltNumbers);
        ltOpinion = view.findViewById(R.id.ltOpinion);
        ltAbout = view.findViewById(R.id.ltAbout);
        ltLink = view.findViewById(R.id.ltLink);
        ltPdf = view.findViewById(R.id.ltPdf);
        ltSocial = view.findViewById(R.id.ltSocial);


        ltPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Opens the document address with ACTION_VIEW, so the system chooses a viewer or
            // browser; this app does not display the file itself.
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse( "http://portal.example/app/admin/pdf/PDF.pdf"));
            startActivity(i);
            }
        });

        ltLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web address through ACTION_VIEW; the system decides which
                // installed app receives it.
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://r7wre.app.goo.gl/?link=https://erms.gujarat.gov.in/ceo-gujarat/master/Elector-Search-Dist-AC-Serial.aspx&apn=com.ndsoftwares.blo"));
                startActivity(i);
            }
        });

        ltMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(dashboardActivity, MainMemberActivity.class));
            }
        });

        ltAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(dashboardActivity, AboutUsActivity.class));
            }
        });

        ltSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(dashboardActivity, SocialActivity.class));
            }
        });

        ltNumbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(dashboardActivity, EmergencyNumberActivity.class));
            }
        });


        // Login is checked on each click rather than once at setup, so signing in or out while
        // this screen stays open takes effect on the next tap.
        ltComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the login data and its serial number must be present; if either is null,
                // the user counts as signed out.
                if (MySharedPreferences.getInstance(getActivity()).getLoginData() != null && MySharedPreferences.getInstance(getActivity()).getLoginData().getSrno() != null) {
                    startActivity(new Intent(dashboardActivity, ComplaintActivity.class));
                } else {
                    startActivity(new Intent(dashboardActivity, LoginActivity.class));
                }
            }
        });

        ltOpinion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login rule as the complaint row, sending signed-out users to the login
                // screen instead of the opinion form.
                if (MySharedPreferences.getInstance(getActivity()).getLoginData() != null && MySharedPreferences.getInstance(getActivity()).getLoginData().getSrno() != null) {
                    startActivity(new Intent(dashboardActivity, OpinionActivity.class));
                } else {
                    startActivity(new Intent(dashboardActivity, LoginActivity.class));
                }
            }
        });

    }



}
