/*
 * Shows live chat comments in a RecyclerView, one row per entry with a nickname and message text
 * taken from an in-memory list. Callers build an entry with makeOneItem, fill in its fields and
 * append it with addItem. addItem only changes the list, so a new row appears only once the
 * adapter is notified of the change.
 */
package com.fenmero.almightytreasure.activity.live;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    private Context context;

    /**
     * List order is display order, and entries are only ever appended.
     */
    private List<MessageTextItem> mData = new ArrayList<>();
    /**
     * An inner class with a package-private constructor, so code outside this package gets
     * instances through makeOneItem on an adapter; icon is never bound to a row.
     */
    public class MessageTextItem {
        public Drawable icon;
        public String text; //内容
        public String nickName; //昵称

        MessageTextItem() {
        }
    }

    private int position = 1;
    private int showTimeLong = 8000;

    public MessageTextItem makeOneItem() {
        return new MessageTextItem();
    }

    public CommentAdapter(Context context, RecyclerView recycle) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_comment, parent, false);
        return new ViewHolder(view);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ViewHolder holder,  final int position) {

        // Positions past the end of the list are skipped, and a null entry binds nothing, so a
        // recycled row keeps whatever text it showed before.
        if (mData.size() - 1 >= position) {
            final MessageTextItem dataInfo = mData.get(position);
            if (dataInfo != null) {
                holder.descTv.setText(dataInfo.text);
                holder.nickName.setText(dataInfo.nickName);
            }
        }
    }


    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }


    public void addItem(MessageTextItem dataInfo) {
        // Inserting at index size() appends, so new comments land at the bottom.
        mData.add(mData.size(), dataInfo);

    }

    class  ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView descTv,nickName;


        public ViewHolder(View itemView) {
            super(itemView);
            descTv=itemView.findViewById(R.id.item_list_tv_msg);
            nickName=itemView.findViewById(R.id.item_list_tv_name);
        }
    }
}
