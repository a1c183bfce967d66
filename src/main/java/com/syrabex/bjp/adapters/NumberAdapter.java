/*
 * Lists named phone numbers in a RecyclerView. Each row shows a name and a number, and its call
 * icon opens the dialer with that number. setData swaps the list and redraws all rows, and any
 * binding error is caught and ignored.
 */
package com.syrabex.bjp.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.bjp.R;
import com.syrabex.bjp.model.NumberDTO;

import java.util.ArrayList;
import java.util.List;

public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.VisitViewHolder> {

    private Context context;
    private List<NumberDTO> dataList;

    public NumberAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();

    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row through notifyDataSetChanged.
     */
    public void setData(List<NumberDTO> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public VisitViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(context).inflate(R.layout.row_layout_main_number, null);
        VisitViewHolder rcv = new VisitViewHolder(mView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final VisitViewHolder holder, int i) {
        try {
            final NumberDTO data = dataList.get(i);
            holder.tvTitle.setText(data.getName());
            holder.tvNumber.setText(data.getNumber());

            // Replaced on each bind so the icon dials the item currently bound, not one from an
            // earlier use of the recycled holder.
            holder.ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL fills in the dialer without placing the call, so no call
                    // permission is needed. For example, a number of 12345 becomes the URI
                    // tel:12345. context must be an Activity, since no new-task flag is added.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getNumber()));
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
        }
    }

    class VisitViewHolder extends RecyclerView.ViewHolder {


        TextView tvTitle, tvNumber;
        ImageView ivCall;

        /**
         * Finds the call icon and both text views once, so binding only sets text and the
         * listener.
         */
        public VisitViewHolder(View itemView) {
            super(itemView);
            ivCall = itemView.findViewById(R.id.ivCall);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvNumber = itemView.findViewById(R.id.tvNumber);

        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

}
