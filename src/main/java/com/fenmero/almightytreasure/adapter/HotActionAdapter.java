/*
 * Binds hot-activity messages into a BaseQuickAdapter list, each row with a selection checkbox, an
 * unread dot, a title, a description, a date and a handle button. Checking rows keeps the app-wide
 * FenmeroApplication.delIds in step and posts an IChoseAll event telling listeners whether every
 * row is now checked. Opening a row posts an IUpdateReadMsg carrying the item, with this adapter's
 * index set on it, marks it read locally and redraws. Rows with a target URL are opened only
 * through the handle button, which also launches WebViewActivity.
 */
package com.fenmero.almightytreasure.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.FenmeroApplication;
import com.fenmero.almightytreasure.contract.IChoseAll;
import com.fenmero.almightytreasure.contract.IUpdateReadMsg;
import com.fenmero.almightytreasure.model.bean.HotAction;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 热门活动item 的adapter
 */
public class HotActionAdapter extends BaseQuickAdapter<HotAction, BaseViewHolder> {
    /**
     * The same list object handed to the base class, read later by the select-all check.
     */
    private List<HotAction> list;
    /**
     * Copied into each item through setIndex before an IUpdateReadMsg is posted, so subscribers
     * can tell which adapter instance the item came from.
     */
    private int index;


    public HotActionAdapter(int layoutResId, @Nullable List<HotAction> data, int index) {
        super(layoutResId, data);
        list = data;
        this.index = index;
    }


    @Override
    protected void convert(BaseViewHolder helper, final HotAction item) {
        final CheckBox cb =  helper.getView(R.id.cb_check);
        // Checkbox visibility follows the item's flag on every bind, so recycled rows never keep a
        // stale state.
        if(item.isVisible()) {
            cb.setVisibility(View.VISIBLE);
        }else{
            cb.setVisibility(View.GONE);
        }
        // Binding keeps the shared static delIds in step with the checked flag. A null id is
        // stored as "", so all null-id items share that entry. Binds and select-all add an id more
        // than once, so an uncheck removes every copy.
        if (item.isChecked()) {
            cb.setChecked(true);
            FenmeroApplication.delIds.add(item.getId() == null ? "":item.getId());
        } else {
            cb.setChecked(false);
            FenmeroApplication.delIds.removeAll(Collections.singleton(item.getId() == null ? "":item.getId()));
        }
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled itself when onClick runs, so cb.isChecked() is
                // the new state and agrees with the flipped model flag.
                item.setChecked(!item.isChecked());
                if(cb.isChecked()){
                    FenmeroApplication.delIds.add(item.getId() == null ? "":item.getId());
                }else{
                    FenmeroApplication.delIds.removeAll(Collections.singleton(item.getId() == null ? "":item.getId()));
                }
                // The answer is worked out only when a subscriber calls isChoseAll, reading the
                // list at that moment. With three rows all checked the loop reaches i == 2 and
                // returns true. If this row was just unchecked it returns false at once without
                // looping.
                EventBus.getDefault().post(new IChoseAll() {
                    @Override
                    public boolean isChoseAll() {
                        if (item.isChecked()) {
                            for (int i = 0; i < list.size(); i++) {
                                if (!list.get(i).isChecked()) {
                                    return false;
                                }
                                if (i == list.size() - 1) {
                                    return true;
                                }
                            }
                            return true;
                        }
                        return false;
                    }
                });
            }
        });

        final ImageView dot = helper.getView(R.id.img_dot);
        // Only a read flag of exactly 0 shows the red dot; null or any other value hides it.
        if (item.getReadflag() != null && item.getReadflag()==0) {
            dot.setVisibility(View.VISIBLE);
            dot.setImageResource(R.mipmap.big_red);
        } else {
            dot.setVisibility(View.GONE);
        }
        TextView title = helper.getView(R.id.tv_title);
        title.setText(item.getTitle() == null ? "" : item.getTitle());
        TextView content = helper.getView(R.id.tv_content);
        content.setText(item.getDescription() == null ? "" : item.getDescription());

        final TextView handle = helper.getView(R.id.tv_handle);
        TextView date = helper.getView(R.id.tv_date);
        date.setText(item.getMsgDate() == null ? "" : item.getMsgDate());

         //点击去办理
        if (item.getMsgTargetUrl() != null && !item.getMsgTargetUrl().equals("")) {
            handle.setVisibility(View.VISIBLE);
        } else {
            handle.setVisibility(View.GONE);
        }

        helper.getView(R.id.ll_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rows with a target URL ignore taps on the centre. Rows without one are marked
                // read here: the event is posted, the dot is hidden, the flag is set to 1 and the
                // whole list is redrawn.
                if (item.getMsgTargetUrl() == null || item.getMsgTargetUrl().equals("")) {
                    item.setIndex(index);
                    EventBus.getDefault().post(new IUpdateReadMsg() {
                        @Override
                        public HotAction updateReadMsg() {
                            return item;
                        }
                    });
                    dot.setVisibility(View.GONE);
                    item.setReadflag(1);
                    notifyDataSetChanged();
                }

            }
        });

        // Marks the row read exactly as a centre tap does, then opens its URL.
        handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去办理
                item.setIndex(index);
                EventBus.getDefault().post(new IUpdateReadMsg() {
                    @Override
                    public HotAction updateReadMsg() {
                        return item;
                    }
                });
                item.setReadflag(1);
                notifyDataSetChanged();
                Bundle bundle = new Bundle();
                // is_title is put only when the title flag is exactly 1; otherwise the key is
                // absent from the bundle.
                if (item.getTitleFlag()!=null&&item.getTitleFlag() == 1) {
                    //显示
                    bundle.putString("is_title", "1");
                }
                bundle.putString("web_url", item.getMsgTargetUrl() == null ? "" : item.getMsgTargetUrl());
                bundle.putString("app_name", item.getTitle() == null ? "" : item.getTitle());
                InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
            }
        });

    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids move with insertions and removals.
        return position;
    }


}
