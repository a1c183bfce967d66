/*
 * Displays one VideoWorkDTO received as the Parcelable extra "data": title, description, a date
 * reformatted by Utility.formatDate and a thumbnail loaded with Picasso. The play button hands a
 * YouTube watch address built from the video id to ACTION_VIEW.
 */
package com.syrabex.bjp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrabex.bjp.R;
import com.syrabex.bjp.model.VideoWorkDTO;
import com.syrabex.bjp.utils.Utility;
import com.squareup.picasso.Picasso;

/**
 * Shows one video's thumbnail, title, description and date, as the "data" extra holds it. Play
 * opens the video on YouTube.
 */
public class VideoDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        // The extra must be present: every later line reads from data, and nothing here checks it
        // for null.
        final VideoWorkDTO data = getIntent().getParcelableExtra("data");
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText("Video");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tvTitle)).setText(data.getVideoTitle());
        ((TextView) findViewById(R.id.tvDescription)).setText(data.getVideoDescription());
        ((TextView) findViewById(R.id.tvDate)).setText(Utility.formatDate(data.getAddDate()));
        ImageView ivImage = findViewById(R.id.ivImage);
        // An empty link is turned into null so Picasso skips loading and the logo shows; the same
        // logo is the placeholder while loading and the image on failure.
        Picasso.with(this)
                .load(TextUtils.isEmpty(data.getVideoThumbnailLink()) ? null : data.getVideoThumbnailLink())
                .placeholder(getDrawable(R.drawable.logo))
                .error(getDrawable(R.drawable.logo))
                .into(ivImage);
        findViewById(R.id.ivPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video id is appended as the v parameter, e.g. id abc123 gives a watch
                // address ending in v=abc123.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.youtube.com/watch?v=" + data.getVideoId())));
            }
        });
    }
}
