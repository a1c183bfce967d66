/*
 * Shows the about page: loads its layout, sets the shared title bar to "About Us" and closes when
 * the back arrow is tapped.
 */
package com.syrabex.bjp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrabex.bjp.R;

/**
 * Title bar and the about text of strings.xml.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText("About Us");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() pops this screen, so the user lands on whatever screen started it;
                // nothing is handed back.
                finish();
            }
        });
    }
}
