/*
 * Complaint menu screen: it titles the shared bar "Complaint", closes on the back arrow and starts
 * WriteComplaintActivity or MyComplaintActivity from its two entries. Neither start passes extras,
 * and this menu is not finished, so returning from either screen lands here again.
 */
package com.syrabex.bjp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrabex.bjp.R;

/**
 * Complaint menu: write a new complaint, or list the ones already sent.
 */
public class ComplaintActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText("Complaint");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvWriteComplaint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without finish(), so back from the writing screen returns to this menu.
                startActivity(new Intent(ComplaintActivity.this, WriteComplaintActivity.class));
            }
        });
        findViewById(R.id.tvMyComplaint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as above: the list opens on top and the menu stays beneath it.
                startActivity(new Intent(ComplaintActivity.this, MyComplaintActivity.class));
            }
        });
    }
}
