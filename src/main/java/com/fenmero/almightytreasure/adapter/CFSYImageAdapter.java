/*
 * Supplies the cells of a dynamic grid. Each item's toString is used as an image URL and loaded
 * with Picasso into a new ImageView.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

public class CFSYImageAdapter extends BaseDynamicGridAdapter {
    Context mcontext;

    public CFSYImageAdapter(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);
        mcontext = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds and loads a fresh ImageView.
        ImageView imageView = new ImageView(mcontext);
        Picasso.with(mcontext).load(getItem(position).toString()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return imageView;
    }
}
