/*
 * Shows video entries in a RecyclerView with a title, a formatted add date and a thumbnail loaded
 * from the item's thumbnail link. Tapping a card opens VideoDetailsActivity with the whole item as
 * the "data" extra. It uses the same setData and bind pattern as the image-work adapter. It
 * differs only in the layout, the item type and the screen it opens.
 */
package com.syrabex.bjp.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.bjp.R;
import com.syrabex.bjp.activities.VideoDetailsActivity;
import com.syrabex.bjp.model.VideoWorkDTO;
import com.syrabex.bjp.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VideoImageAdapter extends RecyclerView.Adapter<VideoImageAdapter.VisitViewHolder> {

    private Context context;
    private List<VideoWorkDTO> dataList;

    public VideoImageAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();

    }

    /**
     * Stores the caller's list object; a null list would make getItemCount throw.
     */
    public void setData(List<VideoWorkDTO> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public VisitViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(context).inflate(R.layout.row_layout_consellor_video, null);
        VisitViewHolder rcv = new VisitViewHolder(mView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final VisitViewHolder holder, int i) {
        try {
            final VideoWorkDTO data = dataList.get(i);
            holder.tvTitle.setText(data.getVideoTitle());
            holder.tvDate.setText(Utility.formatDate(data.getAddDate()));

            // An empty or null link becomes null, so Picasso shows the logo placeholder instead of
            // failing. The thumbnail is shrunk to 2048 by 1600 only if its source is larger than
            // that.
            Picasso.with(context)
                    .load(TextUtils.isEmpty(data.getVideoThumbnailLink()) ? null : data.getVideoThumbnailLink())
                    .resize(2048, 1600).onlyScaleDown()
                    .placeholder(context.getDrawable(R.drawable.logo))
                    .error(context.getDrawable(R.drawable.logo))
                    .into(holder.ivImage);


            // Set again on each bind so a recycled card opens the video it currently displays.
            holder.rtLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context is a plain Context with no new-task flag, so it must be an Activity.
                    // VideoWorkDTO must be Serializable or Parcelable for putExtra to accept it.
                    context.startActivity(new Intent(context, VideoDetailsActivity.class).putExtra("data", data));
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * The card is the click target; the image and two text views are filled in by each bind.
     */
    class VisitViewHolder extends RecyclerView.ViewHolder {

        CardView rtLayout;
        TextView tvTitle, tvDate;
        ImageView ivImage;

        public VisitViewHolder(View itemView) {
            super(itemView);
            rtLayout = itemView.findViewById(R.id.rtLayout);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDate = itemView.findViewById(R.id.tvDate);

        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

}
