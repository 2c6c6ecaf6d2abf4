/*
 * Binds a list of decrees to list rows, one per decree, each showing title, author and post time.
 * Row views are inflated from item_politics_branch only when no recycled view is offered, and a
 * ViewHolder kept in the tag holds the three text views, so getView just looks up the decree by
 * position and writes its fields.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.model.bean.PoliticsBranch;

import java.util.List;

/**
 * 政令列表适配器: one row per decree (title, author, post time), in list order, so a row's
 * position indexes the same list.
 */
public class PoliticsBranchAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes to the caller's list show after notifyDataSetChanged.
     */
    private List<PoliticsBranch> objects;
    private LayoutInflater inflater;

    public PoliticsBranchAdapter(Context context, List<PoliticsBranch> objects) {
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
        // Only a new row is inflated and tagged; a recycled one already holds its ViewHolder, so
        // the tag cast always succeeds.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_politics_branch, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        PoliticsBranch bean = (PoliticsBranch) getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // All three fields are rewritten on every bind, with null shown as empty text, so a
        // recycled row never keeps the previous decree's text.
        holder.title.setText(bean.getDecreeTitle() == null ? "" : bean.getDecreeTitle());
        holder.author.setText(bean.getPostAuthor() == null ? "" : bean.getPostAuthor());
        holder.date.setText(bean.getPostTime() == null ? "" : bean.getPostTime());
        return convertView;
    }

    /**
     * Caches the child views once per inflated row; the author goes into the view with id tv_name.
     */
    private static class ViewHolder {
        private TextView title;
        private TextView author;
        private TextView date;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
            author = (TextView) view.findViewById(R.id.tv_name);
            date = (TextView) view.findViewById(R.id.tv_date);
        }
    }
}
