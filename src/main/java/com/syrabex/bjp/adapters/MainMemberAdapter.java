/*
 * Lists members in a RecyclerView with name, work, mobile number, designation and photo. The call
 * icon in each row opens the phone dialer pre-filled with that member's number. setData replaces
 * the list and rebinds all rows. Errors during binding are caught and dropped, leaving the row
 * with its previous contents.
 */
package com.syrabex.bjp.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.bjp.R;
import com.syrabex.bjp.model.MainMemberDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MainMemberAdapter extends RecyclerView.Adapter<MainMemberAdapter.VisitViewHolder> {

    private Context context;
    private List<MainMemberDTO> dataList;

    public MainMemberAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();

    }

    /**
     * Keeps the given list object; getItemCount reads its size directly, so it must not be null.
     */
    public void setData(List<MainMemberDTO> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public VisitViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(context).inflate(R.layout.row_layout_main_member, null);
        VisitViewHolder rcv = new VisitViewHolder(mView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final VisitViewHolder holder, int i) {
        try {
            final MainMemberDTO data = dataList.get(i);
            holder.tvTitle.setText(data.getMemberName());
            // An empty or null image URL is turned into null so Picasso shows the placeholder
            // instead of failing on an empty path. Unlike the work and video adapters, no resize
            // is requested, so the image is decoded at its own size.
            Picasso.with(context).load(TextUtils.isEmpty(data.getMemberImage()) ? null : data.getMemberImage())
                    .placeholder(context.getDrawable(R.drawable.logo))
                    .error(context.getDrawable(R.drawable.logo))

                    .into(holder.ivImage);
            holder.tvPosition.setText(data.getMemberWork());
            holder.tvMobile.setText(data.getMemberMobile());
            holder.tvTagLine.setText(data.getMemberDesignation());

            // Reassigned on each bind so a recycled row dials the member now bound, not one from
            // an earlier bind.
            holder.tvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // must still press call, so no call permission is needed. For example, a
                    // mobile value of 12345 becomes the URI tel:12345.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getMemberMobile()));
                    // context is a plain Context, so it must be an Activity for this start to
                    // succeed without a new-task flag.
                    context.startActivity(intent);
                }
            });

        } catch (Exception e) {
        }
    }

    class VisitViewHolder extends RecyclerView.ViewHolder {


        TextView tvTitle, tvTagLine, tvMobile, tvPosition;
        /**
         * tvCall is an ImageView despite its prefix; it is the icon that starts dialing.
         */
        ImageView ivImage, tvCall;

        public VisitViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTagLine = itemView.findViewById(R.id.tvTagLine);
            tvMobile = itemView.findViewById(R.id.tvMobile);
            tvPosition = itemView.findViewById(R.id.tvPosition);
            tvCall = itemView.findViewById(R.id.tvCall);
            ivImage = itemView.findViewById(R.id.ivImage);

        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

}
