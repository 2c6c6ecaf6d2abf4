/*
 * Feeds a ListView with countdown entries, each row showing a name and either an ends-today note
 * or the end date with the days left. Rows are recycled through a ViewHolder kept in the view's
 * tag, the same way as in TipsOneAdapter.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.model.Tips;
import com.fenmero.almightytreasure.utils.DateStampConvertUtils;

import java.util.List;

/**
 * 文件描述：节点 方案提醒适配器
 */

public class TipsTwoAdapter extends BaseAdapter {

    private List<Tips.NodelistBean> objects;
    private Context context;
    private LayoutInflater inflater;

    public TipsTwoAdapter(Context context, List<Tips.NodelistBean> objects) {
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
        // Reused rows skip inflation and are fully rebound by initializeViews, so each branch
        // there has to set every field it shows, as both content branches do.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tips_two_content, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews((Tips.NodelistBean) getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(Tips.NodelistBean object, ViewHolder holder) {
        holder.title.setText(object.getActivityname() == null ? "" : object.getActivityname());
        // A stanby1 value of 0 means the entry ends today, and that note replaces the whole
        // countdown text.
        if (object.getStanby1() == 0) {
            holder.content.setText("今日结束");
        } else {
            String endTime = "";
            // Without an end time only the day count is shown. With one, a stanby1 of 3 gives the
            // formatted date followed by 结束 还有3天.
            if (object.getEndtime() != null) {
                endTime = DateStampConvertUtils.stampToDate(object.getEndtime()) + "结束 ";
            }
            holder.content.setText(endTime + "还有" + object.getStanby1() + "天");
        }
    }

    /**
     * Caches the name and content views found once per row.
     */
    static class ViewHolder {
        private TextView title;
        private TextView content;

        public ViewHolder(View itemView) {
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
        }
    }
}
