/*
 * Feeds the app page's RecyclerView from its own copy of the AppRecBean list and forwards row taps
 * to a single OnItemClickListener. setData replaces the copy and refreshes the rows. Binding loads
 * each row's image with Picasso, choosing getImgUrl when Utils.isAvailable reports the app's
 * package and getWatermarkUrl otherwise.
 */
package com.fenmero.chuaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.n22.sunshine.jzyx.R;
import com.fenmero.chuaner.bean.RecBean;
import com.fenmero.chuaner.util.OnItemClickListener;
import com.fenmero.chuaner.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.RecyclerHolder> {

    /**
     * Starts empty and is changed only by setData, so later edits to the caller's list do not
     * reach the rows.
     */
    private List<RecBean.AppRecBean> dataList = new ArrayList<>();
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public AppAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<RecBean.AppRecBean> dataList) {
        // A null list is ignored, which keeps the current rows.
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_app, parent, false);
        RecyclerHolder recyclerHolder = new RecyclerHolder(view);
        return recyclerHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerHolder holder, final int position) {
        // The check runs on every bind, so a later notifyDataSetChanged can swap the watermark
        // image for the normal one.
        Picasso.with(mContext)
                .load(Utils.isAvailable(mContext, dataList.get(position).getPacketName())
                        ? dataList.get(position).getImgUrl() : dataList.get(position).getWatermarkUrl()
                ).into(holder.ivApp);
        holder.llAppContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set do nothing. The position passed on is the one
                // given at bind time.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {
        ImageView ivApp;
        LinearLayout llAppContainer;

        private RecyclerHolder(View itemView) {
            super(itemView);
            ivApp = (ImageView) itemView.findViewById(R.id.iv_item_app);
            llAppContainer = (LinearLayout) itemView.findViewById(R.id.ll_pop_appContainer);
        }
    }
}
