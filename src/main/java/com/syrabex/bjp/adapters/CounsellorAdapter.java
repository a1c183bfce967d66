/*
 * Shows image-work rows in a RecyclerView, each with a title, a formatted add date and a thumbnail
 * loaded from the item's own image URL. Tapping a row's card starts ImageDetailsActivity with the
 * whole item under the extra key "data". setData swaps the backing list and redraws all rows.
 */
package com.syrabex.bjp.adapters;

import android.app.Activity;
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
import com.syrabex.bjp.activities.ImageDetailsActivity;
import com.syrabex.bjp.model.CounsellorDTO;
import com.syrabex.bjp.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CounsellorAdapter extends RecyclerView.Adapter<CounsellorAdapter.VisitViewHolder> {

    /**
     * Held as an Activity so that startActivity from a row click works without adding
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Activity context;
    private List<CounsellorDTO> dataList;

    public CounsellorAdapter(Activity context) {
        this.context = context;
        this.dataList = new ArrayList<>();

    }

    public void setData(List<CounsellorDTO> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public VisitViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(context).inflate(R.layout.row_layout_consellor_work, null);
        VisitViewHolder rcv = new VisitViewHolder(mView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final VisitViewHolder holder, int i) {
        try {
            final CounsellorDTO data = dataList.get(i);
            holder.tvTitle.setText(data.getImageTitle());

            // An empty or null URL becomes null, which Picasso treats as no request and shows the
            // placeholder. The decoded image is resized to 2048 by 1600 only when the source is
            // larger than that; smaller images keep their size.
            Picasso.with(context)
                    .load(TextUtils.isEmpty(data.getImageOne()) ? null : data.getImageOne())
                    .resize(2048, 1600).onlyScaleDown()
                    .placeholder(context.getDrawable(R.drawable.logo))
                    .error(context.getDrawable(R.drawable.logo))
                    .into(holder.ivImage);
            holder.tvDate.setText(Utility.formatDate(data.getAddDate()));

            // Rebound on every bind so a recycled card always opens the item it currently shows.
            holder.rtLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // putExtra with an object resolves to the Serializable or Parcelable overload,
                    // so CounsellorDTO must implement one of them for this to compile.
                    context.startActivity(new Intent(context, ImageDetailsActivity.class).putExtra("data", data));
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Holds the card used as the tap target together with the three content views, looked up once
     * per holder.
     */
    class VisitViewHolder extends RecyclerView.ViewHolder {


        TextView tvTitle,  tvDate;
        ImageView ivImage;
        CardView rtLayout;

        public VisitViewHolder(View itemView) {
            super(itemView);
            rtLayout=itemView.findViewById(R.id.rtLayout);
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
