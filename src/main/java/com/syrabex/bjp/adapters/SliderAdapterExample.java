/*
 * Supplies image URLs to an auto image slider, and each page loads its URL with Picasso into a
 * single ImageView. The list can be replaced wholesale with renewItems or changed one entry at a
 * time with addItem and deleteItem. Each change calls notifyDataSetChanged so the slider redraws
 * its pages.
 */
package com.syrabex.bjp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrabex.bjp.R;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private List<String> mSliderItems = new ArrayList<>();
    private Context context;

    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    /**
     * Keeps the passed list itself, so later addItem and deleteItem calls modify the caller's
     * list; an unmodifiable list would make them throw UnsupportedOperationException.
     */
    public void renewItems(List<String> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0 to getCount() minus 1, or List.remove throws
     * IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(String sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Uses the parent's context to inflate, not the stored one.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        // No placeholder or error image is set, so a failed load leaves the page empty.
        Picasso.with(context).load(mSliderItems.get(position)).into(viewHolder.iv_auto_image_slider);

    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        ImageView iv_auto_image_slider;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            iv_auto_image_slider = itemView.findViewById(R.id.iv_auto_image_slider);
        }
    }
}
