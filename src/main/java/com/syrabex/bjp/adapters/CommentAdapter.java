/*
 * Feeds a RecyclerView with comment rows. setData swaps in a list and triggers a full rebind, and
 * onCreateViewHolder inflates one row per holder. onBindViewHolder copies the name, comment text
 * and date of the item at that position into the holder's views. It then loads the user's picture
 * by appending the item's image file name to a fixed server image folder. The list starts empty,
 * so getItemCount returns 0 until setData is called.
 */
package com.syrabex.bjp.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.bjp.R;
import com.syrabex.bjp.model.CommentDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.VisitViewHolder> {

    private Context context;
    private List<CommentDTO> dataList;

    public CommentAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();

    }

    /**
     * Keeps the caller's list object itself, so later edits to that list appear only after another
     * notify call; a null list would make getItemCount throw.
     */
    public void setData(List<CommentDTO> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public VisitViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null root drops the row layout's own width and height attributes, so
        // the layout manager supplies default layout params instead.
        View mView = LayoutInflater.from(context).inflate(R.layout.row_layout_comment, null);
        VisitViewHolder rcv = new VisitViewHolder(mView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final VisitViewHolder holder, int i) {
        // Any exception while binding is logged under the tag "log", and the row keeps whatever an
        // earlier bind put into this recycled holder.
        try {
            CommentDTO data = dataList.get(i);
            holder.tvName.setText(data.getUserName());
            holder.tvComment.setText(data.getUserComment());
            holder.tvDate.setText(data.getCommentDate());

            // The logo drawable shows while the picture downloads and also replaces it if the
            // download fails.
            Picasso.with(context)
                    .load("http://ward-app.example/smart/admin/img/" + data.getUserImage())
                    .placeholder(context.getDrawable(R.drawable.logo))
                    .error(context.getDrawable(R.drawable.logo))
                    .into(holder.ivImage);


        } catch (Exception e) {
            Log.d("log", e.toString());
        }
    }

    /**
     * Looks up the four row views once per holder, so each bind only sets values.
     */
    class VisitViewHolder extends RecyclerView.ViewHolder {


        TextView tvDate, tvName, tvComment;
        ImageView ivImage;

        public VisitViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvName = itemView.findViewById(R.id.tvName);
            tvComment = itemView.findViewById(R.id.tvComment);

        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

}
