/*
 * Shows complaint rows in a RecyclerView. Each bind fills in the user name, address, description,
 * status and a formatted date, and loads the complaint photo from a fixed server folder. A play
 * icon appears only for complaints that carry an audio file name. Tapping that icon hands the
 * audio's server path to a PlayComplaintDialog. The constructor also creates a MediaPlayer that is
 * otherwise touched only by stopPlaying, which releases it. setData replaces the backing list and
 * redraws all rows.
 */
package com.syrabex.bjp.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.bjp.R;
import com.syrabex.bjp.model.ComplaintDTO;
import com.syrabex.bjp.utils.PlayComplaintDialog;
import com.syrabex.bjp.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.VisitViewHolder> {

    private Context context;
    /**
     * Created in the constructor and released only by stopPlaying.
     */
    MediaPlayer mp;
    private List<ComplaintDTO> dataList;
    boolean isPLAYING = false;

    public ComplaintAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
        mp = new MediaPlayer();

    }

    /**
     * Stores the given list itself, not a copy; notifyDataSetChanged then rebinds every visible
     * row.
     */
    public void setData(List<ComplaintDTO> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public VisitViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(context).inflate(R.layout.row_layout_complaint, null);
        VisitViewHolder rcv = new VisitViewHolder(mView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final VisitViewHolder holder, int i) {
        try {
            final ComplaintDTO data = dataList.get(i);
            holder.tvTitle.setText(data.getUserName());
            holder.tvTitle2.setText(data.getComplainAddress());
            holder.tvTitle3.setText(data.getComplainDescription());
            holder.tvStaus.setText(data.getComplainStatus());

            Picasso.with(context)
                    .load("http://ward-app.example/smart/admin/img/complain_image/" + data.getComplainImage())
                    .placeholder(context.getDrawable(R.drawable.logo))
                    .error(context.getDrawable(R.drawable.logo))
                    .into(holder.ivImage);
            // Utility.formatDate turns the raw date string from the item into the text shown in
            // the row.
            holder.tvDate.setText(Utility.formatDate(data.getComplainDate()));

            // A null or empty audio name hides the icon with GONE, so it takes no space. Both
            // branches are needed because holders are recycled: without the else, a row with no
            // audio could keep an icon made visible for an earlier item.
            if (data.getComplainAudio() != null && !data.getComplainAudio().equals("")) {
                holder.ivPlay.setVisibility(View.VISIBLE);
            } else {
                holder.ivPlay.setVisibility(View.GONE);
            }

            // INVISIBLE, unlike GONE, keeps the description's space in the layout, so rows with
            // and without a description keep the same arrangement.
            if (data.getComplainDescription() != null && !data.getComplainDescription().equals("")) {
                holder.tvTitle3.setVisibility(View.VISIBLE);
            } else {
                holder.tvTitle3.setVisibility(View.INVISIBLE);
            }

            // Set again on every bind, replacing the previous listener, so a recycled holder opens
            // the audio of the item now bound; data is final so the anonymous class can capture
            // it.
            holder.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    new PlayComplaintDialog(context, "http://ward-app.example/smart/admin/audio/" + data.getComplainAudio(), false).show();

                }
            });


        } catch (Exception e) {
            Log.d("log", e.toString());
        }
    }

    class VisitViewHolder extends RecyclerView.ViewHolder {


        TextView tvTitle, tvStaus, tvTitle2, tvTitle3, tvDate;
        ImageView ivImage, ivPlay;

        public VisitViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTitle2 = itemView.findViewById(R.id.tvTitle2);
            tvTitle3 = itemView.findViewById(R.id.tvTitle3);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvStaus = itemView.findViewById(R.id.tvStaus);
            ivPlay = itemView.findViewById(R.id.ivPlay);

        }
    }

    /**
     * Releases the player and clears the field, so any later call on mp, including a second
     * stopPlaying, throws NullPointerException.
     */
    public void stopPlaying() {
        mp.release();
        mp = null;

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

}
