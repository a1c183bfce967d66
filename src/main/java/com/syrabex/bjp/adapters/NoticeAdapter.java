/*
 * Shows notice texts in a RecyclerView, one TextView per row set from each item's notice string.
 * setData replaces the list and redraws every row, and the list starts empty, so nothing shows
 * until setData is called.
 */
package com.syrabex.bjp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.bjp.R;
import com.syrabex.bjp.model.NoticeDTO;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.VisitViewHolder> {

    private Context context;
    private List<NoticeDTO> dataList;

    public NoticeAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();

    }

    /**
     * Stores the caller's list as is; passing null would make getItemCount throw on its next call.
     */
    public void setData(List<NoticeDTO> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public VisitViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(context).inflate(R.layout.row_layout_notice, null);
        VisitViewHolder rcv = new VisitViewHolder(mView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final VisitViewHolder holder, int i) {
        // A bad position or a null item is caught here and dropped, so the recycled row keeps its
        // old text.
        try {
            final NoticeDTO data = dataList.get(i);

            holder.tvTitle.setText(data.getNotice());

        } catch (Exception e) {
        }
    }

    class VisitViewHolder extends RecyclerView.ViewHolder {


        public TextView tvTitle;

        /**
         * Only one view is looked up per holder, since a notice row shows text alone.
         */
        public VisitViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

}
