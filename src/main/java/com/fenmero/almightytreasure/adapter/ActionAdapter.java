/*
 * Binds a list of hot-activity beans to list rows, one per bean. Each row view is inflated from
 * item_action only when no recycled view is offered, and a ViewHolder kept in the view's tag
 * caches its four child views. getView looks up the bean by position, writes its name, description
 * and date, and gives the picture path to Picasso, which shows the error image when loading fails.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.model.bean.HotActivityBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 热门活动列表适配器: one row per hot activity (picture, name, description, date), in list order,
 * so a row's position indexes the same list.
 */
public class ActionAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so the caller's later changes to this list show after
     * notifyDataSetChanged.
     */
    private List<HotActivityBean> objects;
    private Context context;
    private LayoutInflater inflater;

    public ActionAdapter(Context context, List<HotActivityBean> objects) {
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
        // The id is just the position: the item at position 3 has id 3, whichever bean sits there.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ViewHolder in the tag, so only a new row is inflated
        // and tagged; the tag cast below therefore always finds a holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_action, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        HotActivityBean bean = (HotActivityBean) getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Every field is set on each bind, with null shown as empty text, because a recycled row
        // still shows the previous bean's values.
        holder.title.setText(bean.getArticleName() == null ? "" : bean.getArticleName());
        holder.content.setText(bean.getArticleDescerition() == null ? "" : bean.getArticleDescerition());
        holder.date.setText(bean.getDateNoTime() == null ? "" : bean.getDateNoTime());
        // An empty path is replaced like a null one, since Picasso rejects "".
        Picasso.with(context).load(TextUtils.isEmpty(bean.getMinPic()) ? "no path" : bean.getMinPic()).error(R.mipmap.error).into(holder.img);
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    private static class ViewHolder {
        private ImageView img;
        private TextView title;
        private TextView content;
        private TextView date;

        ViewHolder(View view) {
            img = (ImageView) view.findViewById(R.id.img);
            title = (TextView) view.findViewById(R.id.tv_title);
            content = (TextView) view.findViewById(R.id.tv_content);
            date = (TextView) view.findViewById(R.id.tv_date);
        }
    }
}
