package com.syrabex.bjp.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syrabex.bjp.R;

/**
 * Plays a complaint's audio: a local recording (isLocal) or a file on the server. Stop closes the
 * dialog, and closing it releases the player.
 */
public class PlayComplaintDialog {

    private Context context;
    private String source;
    private boolean isLocal;
    private MediaPlayer player;

    public PlayComplaintDialog(Context context, String source, boolean isLocal) {
        this.context = context;
        this.source = source;
        this.isLocal = isLocal;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_play_complaint, null);
        TextView tvSource = view.findViewById(R.id.tvSource);
        tvSource.setText(isLocal ? "Your recording" : "Complaint audio");
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setView(view).create();
        view.findViewById(R.id.btStop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                player.release();
            }
        });
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
        dialog.show();
        try {
            player.setDataSource(source);
            // A server file would block the screen while it loads, so both kinds load in the
            // background.
            player.prepareAsync();
        } catch (Exception e) {
            Toast.makeText(context, "Audio cannot be played", Toast.LENGTH_SHORT).show();
        }
    }
}
