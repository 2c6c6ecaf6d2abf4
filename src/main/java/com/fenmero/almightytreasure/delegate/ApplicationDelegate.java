/*
 * Renders an ApplicationBean entry of a home-screen list as a row of up to five menu buttons. The
 * adapter asks isForViewType about each position and inflates one row layout per holder. On bind,
 * the holder clears the row and refills it from the bean's child list, loading each icon with
 * GlideUtils. Tapping a button reads the child stored in its tag and opens WebViewActivity with
 * that child's menu path and name.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.ApplicationBean;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.utils.GlideUtils;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import java.util.List;

public class ApplicationDelegate extends AdapterDelegate<List<IHomeBean>> {

    private LayoutInflater inflater;
    private Context mContext;

    public ApplicationDelegate(Context context) {
        // The context must be a BaseActivity, or this cast throws. The same cast is repeated when
        // icons are loaded in build.
        this.inflater = ((BaseActivity) context).getLayoutInflater();
        this.mContext = context;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        // Claims only positions whose item is an ApplicationBean. The adapter offers items of
        // every other type to its other delegates.
        return items.get(position) instanceof ApplicationBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ApplicationViewHolder(inflater.inflate(R.layout.item_home_application, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position, @NonNull RecyclerView.ViewHolder holder,@NonNull List<Object> payloads) {
        final ApplicationViewHolder applicationViewHolder = (ApplicationViewHolder) holder;
        ApplicationBean applicationBean = (ApplicationBean) items.get(position);
        applicationViewHolder.build(applicationBean);

        applicationViewHolder.applicationRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

    }


    class ApplicationViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout applicationRl;
        private LinearLayout contentLl;

        public ApplicationViewHolder(View itemView) {
            super(itemView);
            applicationRl = itemView.findViewById(R.id.application_rl);
            contentLl=itemView.findViewById(R.id.item_function_rl);

        }
        void build(ApplicationBean applicationBean){

            // Holders are recycled. Removing the old children first stops a rebound row from
            // keeping buttons left over from a previous bean.
            contentLl.removeAllViews();

            List<ApplicationBean> list  = applicationBean.getList();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every button gets this same params object with weight 1, so the buttons share
            // contentLl's space equally.
            layoutParams.weight = 1;
            // Caps the row at five. A list of 8 children builds buttons for indices 0 to 4, a list
            // of 3 builds all three, and an empty list leaves the row blank.
            for(int i =0 ; i < (list.size() > 5 ? 5 : list.size()) ; i++){
                ApplicationBean child = list.get(i);

                // Inflated with no parent, so the XML layout attributes of the root are not
                // applied when the view is added.
                View view =  inflater.inflate(R.layout.item_home_application_child, null, false);

                TextView textView = (TextView) view.findViewById(R.id.application_item_one);
                ImageView applicationImg = (ImageView) view.findViewById(R.id.application_img);

                textView.setText(child.getMenuName());
                GlideUtils.loadImg((BaseActivity)mContext,child.getMenuIcon(),applicationImg);
                RelativeLayout applicationRl2= view.findViewById(R.id.application_rl);


                applicationRl2.setLayoutParams(layoutParams);
                // The tag carries the child to the click listener, which reads it back from the
                // clicked view rather than holding a loop variable.
                applicationRl2.setTag(child);

                contentLl.addView(view);

                applicationRl2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();

                        ApplicationBean ab = (ApplicationBean) view.getTag();

                        // WebViewActivity gets the menu path under web_url and the display name
                        // under app_name.
                        bundle.putString("web_url",ab.getMenuPath());
                        bundle.putString("app_name",ab.getMenuName());

                        InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class,bundle,false);
                    }
                });

            }

        }

    }

}
