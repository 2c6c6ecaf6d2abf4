/*
 * Renders the home-list row for a MeetBranch item. The delegate claims positions that hold a
 * MeetBranch, inflates the meeting tip layout and hands the item to its holder. The holder sets an
 * unread badge, the meeting title and the date. Tapping the title opens the meeting's detail URL
 * in WebViewActivity, and tapping the list icon opens the meetings list page. The constructor
 * needs a BaseActivity, and its inflater and context are reused by every holder.
 */
package com.fenmero.almightytreasure.delegate;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.LifeManager;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.model.bean.MeetBranch;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import java.util.List;

/**
 * 首页会议通知
 */
public class MeetingBranchDelegate extends AdapterDelegate<List<IHomeBean>> implements LifeManager {

    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The context is cast to BaseActivity, so any other Context throws ClassCastException here;
     * the same context later starts WebViewActivity from the click handlers.
     */
    public MeetingBranchDelegate(Context context) {

        BaseActivity baseActivity = (BaseActivity) context;
        this.inflater = baseActivity.getLayoutInflater();
        this.mContext = context;

    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        // Returns true only for MeetBranch entries, which is what makes the unchecked casts in
        // onBindViewHolder hold.
        return items.get(position) instanceof MeetBranch;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        return new MeetingViewHolder(inflater.inflate(R.layout.item_meeting_tip, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        MeetingViewHolder meetingViewHolder = (MeetingViewHolder) holder;
        MeetBranch meeting = (MeetBranch) items.get(position);
        meetingViewHolder.build(meeting);
    }

    /**
     * A non-static inner class, so its listeners can reach the delegate's mContext.
     */
    class MeetingViewHolder extends RecyclerView.ViewHolder {

        private TextView tip, date, num;
        private ImageView imgList;

        public MeetingViewHolder(View itemView) {
            super(itemView);

            tip = (TextView) itemView.findViewById(R.id.tv_tip);
            date = (TextView) itemView.findViewById(R.id.tv_date);

            imgList = (ImageView) itemView.findViewById(R.id.img_list);
            num = (TextView) itemView.findViewById(R.id.tv_dot);

        }

        public void build(MeetBranch bean) {
            // May be null when there is no meeting; it is final so the click listeners below can
            // capture it.
            final MeetBranch.HomeListBean obj = bean.getHomeList();

            // A null count counts as zero; any other value must be a decimal integer string or
            // parseInt throws.
            int count = Integer.parseInt(bean.getCount() == null ? "0" : bean.getCount());

            // Badge rule: above 9 shows an ellipsis ("12" gives "…"), 0 hides the badge but keeps
            // its space, and any other value is shown as is ("3" gives "3").
            if (count > 9) {

                num.setText("…");
                num.setVisibility(View.VISIBLE);

            } else if (count == 0) {

                num.setVisibility(View.INVISIBLE);

            } else {

                num.setText(count + "");
                num.setVisibility(View.VISIBLE);
            }

            // Without a meeting only the placeholder title is set; the date view is not touched in
            // this branch.
            if (obj == null) {

                tip.setText("暂无会议通知");


            } else {

                tip.setText(obj.getMeetTitle() == null ? "" : obj.getMeetTitle());
                date.setText(obj.getMidyfDate() == null ? "" : obj.getMidyfDate());
            }


            // Listeners are reassigned on every bind so they capture this binding's obj; with no
            // meeting, clicks do nothing.
            tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (obj != null) {

                        Bundle bundle = new Bundle();
                        // A missing detail URL is passed on as an empty string under "web_url".
                        bundle.putString("web_url", obj.getMeetUrlDet() == null ? "" : obj.getMeetUrlDet());
                        InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                    }
                }
            });

            imgList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list URL is a constant, but the click is still ignored when there is no
                    // meeting.
                    if (obj != null) {

                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", ApiConstants.MEETINGS_LIST);
                        InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                    }
                }
            });
        }
    }

    /**
     * Both LifeManager callbacks do nothing for this row.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {
    }

}
