/*
 * Renders a DigitalLibrary item from the mixed home list as a grid plus a tappable image.
 * isForViewType claims DigitalLibrary items. Each holder built in onCreateViewHolder wires a
 * DigitalLibraryAdapter to the delegate-wide mlist. onBindViewHolder passes the bean to
 * refreshView, which refills that shared list later on the grid's message queue. Tapping the image
 * opens WebViewActivity on a page whose query carries the logged-in agent's usercode and
 * managecom.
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

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.almightytreasure.adapter.DigitalLibraryAdapter;
import com.fenmero.almightytreasure.adapter.LifeManager;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.DigitalLibrary;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;
import com.fenmero.almightytreasure.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class DigitalLibraryDelegate extends AdapterDelegate<List<IHomeBean>> implements LifeManager {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * One list owned by the delegate and handed to every holder's adapter. Each refreshView clears
     * and refills it, so all holders from this delegate end up holding the entries of whichever
     * bean was refreshed last.
     */
    private List<DigitalLibrary> mlist;

    public DigitalLibraryDelegate(Context context) {
        // The context must be a BaseActivity. Any other Context type throws ClassCastException
        // here, before any field is set.
        BaseActivity activity = (BaseActivity) context;
        inflater = activity.getLayoutInflater();
        mContext = context;
        mlist = new ArrayList<>();
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        return items.get(position) instanceof DigitalLibrary;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DigitalLibraryViewHolder(
                inflater.inflate(R.layout.item_digital_library, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {

        DigitalLibraryViewHolder viewHolder = (DigitalLibraryViewHolder) holder;
        DigitalLibrary digitalLibrary = (DigitalLibrary) items.get(position);
        viewHolder.refreshView(digitalLibrary);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    class DigitalLibraryViewHolder extends RecyclerView.ViewHolder {
        private DigitalLibraryAdapter adapter;
        private MyGridView gv;
        private ImageView img;

        public DigitalLibraryViewHolder(View itemView) {
            super(itemView);
            gv = itemView.findViewById(R.id.gv);
            img = itemView.findViewById(R.id.img_list);
            // The adapter receives the shared mlist rather than a per-holder list. It is empty
            // until the first posted refresh runs.
            adapter = new DigitalLibraryAdapter(mContext, mlist, 3);
            gv.setAdapter(adapter);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // usercode and managecom are read from UserInfo when the image is clicked, not
                    // at bind time, so they reflect the login state of that moment.
                    bundle.putString("web_url", ApiConstants.SERVER + "/sss/index.html?userCode=" + UserInfo.getInstance().getLoginBean().getAgentInfo().getUsercode() + "&flag=1&managecom=" + UserInfo.getInstance().getLoginBean().getAgentInfo().getManagecom());
                    bundle.putString("app_name", "");
                    InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                }
            });
        }

        public void refreshView(DigitalLibrary bean) {
            // Posting defers the refill until the grid's queue runs it, after the bind has
            // returned. Binding two beans in a row posts two runnables, and the later one
            // overwrites mlist.
            gv.post(new Runnable() {
                @Override
                public void run() {
                    // getLists() must return a non-null collection, since addAll on null throws
                    // NullPointerException.
                    mlist.clear();
                    mlist.addAll(bean.getLists());
                    adapter.set(mlist);
                }
            });
        }
    }
}
