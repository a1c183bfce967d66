/*
 * Lists the social pages; each of the three entries opens its link, read from a string resource,
 * in whatever app handles ACTION_VIEW for it. openOnClick binds one view id to one string id, so
 * another page needs only one more call with both ids.
 */
package com.syrabex.bjp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrabex.bjp.R;

/**
 * One entry per social page; each opens its link, kept in strings.xml, through ACTION_VIEW.
 */
public class SocialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social);
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText("Social");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        openOnClick(R.id.tvFacebook, R.string.link_facebook);
        openOnClick(R.id.tvTwitter, R.string.link_twitter);
        openOnClick(R.id.tvYoutube, R.string.link_youtube);
    }

    /**
     * linkId is final so the anonymous listener can capture it.
     */
    private void openOnClick(int viewId, final int linkId) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string is looked up when the entry is clicked, not when the listener is
                // bound.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(linkId))));
            }
        });
    }
}
