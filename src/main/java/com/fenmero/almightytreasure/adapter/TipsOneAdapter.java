/*
 * Feeds a ListView with activity entries, each row showing the activity name, its start and end
 * times, and a dot whose colour follows the entry's type. getView reuses a recycled row when one
 * is offered and keeps the row's view lookups in a ViewHolder stored as its tag. initializeViews
 * then writes the entry's data into that holder.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.model.Tips;
import com.fenmero.almightytreasure.utils.DateStampConvertUtils;

import java.util.List;

public class TipsOneAdapter extends BaseAdapter {

    private List<Tips.NodelistBean> objects;
    private Context context;
    private LayoutInflater inflater;

    public TipsOneAdapter(Context context, List<Tips.NodelistBean> objects) {
        this.context = context;
        this.objects = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and given its holder only once. Later calls reach the same holder
        // through getTag, so the cast below relies on every row having been created in this
        // branch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tips_one_content, null);
            convertView.setTag(new TipsOneAdapter.ViewHolder(convertView));
        }
        initializeViews((Tips.NodelistBean)getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(Tips.NodelistBean object, ViewHolder holder) {
        holder.title.setText(object.getActivityname() == null ? "" : object.getActivityname());
        // Both timestamps go through DateStampConvertUtils.stampToTime and are joined with a
        // hyphen, so the row reads as start-end.
        String startTime = DateStampConvertUtils.stampToTime(object.getStarttime());
        String endTime = DateStampConvertUtils.stampToTime(object.getEndtime());
        holder.content.setText( startTime + "-" + endTime);
        // meeting is green, train yellow, node red and plan blue. Any other type shows no dot.
        if ("meeting".equals(object.getType())) {
            holder.imgDot.setImageResource(R.mipmap.green_dot);
        } else if ("train".equals(object.getType())) {
            holder.imgDot.setImageResource(R.mipmap.yellow_dot);
        } else if ("node".equals(object.getType())) {
            holder.imgDot.setImageResource(R.mipmap.red_dot);
        } else if ("plan".equals(object.getType())) {
            holder.imgDot.setImageResource(R.mipmap.blue_dot);
        } else {
            // Clearing the image matters for recycled rows, which would otherwise keep the dot of
            // the entry they showed before.
            holder.imgDot.setImageDrawable(null);
        }
    }

    /**
     * Holds the three views found once per inflated row, so binding needs no further findViewById
     * calls.
     */
    static class ViewHolder {
        private TextView title;
        private ImageView imgDot;
        private TextView content;

        public ViewHolder(View itemView) {
            title = itemView.findViewById(R.id.tv_tips);
            imgDot = itemView.findViewById(R.id.img_dot);
            content = itemView.findViewById(R.id.tv_content);
        }
    }
}
