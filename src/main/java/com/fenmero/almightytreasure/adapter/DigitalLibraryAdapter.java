/*
 * Fills a draggable grid with DigitalLibrary cells and opens a web page when a cell is tapped.
 * getView inflates or reuses a cell, binds it through the holder, and stores the model on the
 * clickable layout under the item_function_rl tag key. onClick reads that tag back, fills a Bundle
 * and starts WebViewActivity. The page address is built from ApiConstants.SERVER and the logged-in
 * user's code and managecom held by UserInfo, so a tap needs a login bean with agent info.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.almightytreasure.model.bean.DigitalLibrary;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

public class DigitalLibraryAdapter extends BaseDynamicGridAdapter implements View.OnClickListener {


    /**
     * Kept for starting the activity on click; inflation uses the base class's getContext instead.
     */
    private Context mContext;

    public DigitalLibraryAdapter(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DigitalViewHolder digitalViewHolder;
        // A new cell gets a holder stored as its tag, and a recycled cell reuses that holder, so
        // findViewById runs once per cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_digital_library_cell, null);
            digitalViewHolder = new DigitalViewHolder(convertView);
            convertView.setTag(digitalViewHolder);
        } else {
            digitalViewHolder = (DigitalViewHolder) convertView.getTag();
        }
        final DigitalLibrary model = (DigitalLibrary) getItem(position);
        digitalViewHolder.build(model);
        // The adapter is the single listener for every cell. The model rides on the keyed tag and
        // is re-set on each bind, so a recycled cell always reports its current item.
        digitalViewHolder.item.setOnClickListener(this);
        digitalViewHolder.item.setTag(R.id.item_function_rl, model);


        return convertView;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_function_rl:
                DigitalLibrary model = (DigitalLibrary) v.getTag(R.id.item_function_rl);
                String web_url;
                String app_name;
                Bundle bundle = new Bundle();
                if (model.getModueluri() != null) {
                    web_url = model.getModueluri();
                }
                // A null module name becomes "", so app_name is never null in the bundle.
                app_name = model.getModulename() == null ? "" : model.getModulename();

                // The address handed to the web view is assembled here from the server constant
                // and two fields of the current user; UserInfo's login bean and its agent info
                // must be non-null.
                web_url = ApiConstants.SERVER + "/sss/index.html?userCode=" + UserInfo.getInstance().getLoginBean().getAgentInfo().getUsercode() + "&flag=1&managecom="
                        + UserInfo.getInstance().getLoginBean().getAgentInfo().getManagecom();

                bundle.putString("web_url", web_url);
                bundle.putString("app_name", app_name);
                // bfd_code and is_title are passed exactly as the model returns them, possibly
                // null.
                bundle.putString("bfd_code", model.getBfdCode());
                bundle.putString("is_title", model.getStanby2());
                InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);

                break;

            default:
                break;
        }

    }


    private class DigitalViewHolder {
        private TextView titleText;
        private TextView content;
        private RelativeLayout item;


        private DigitalViewHolder(View v) {
            titleText = (TextView) v.findViewById(R.id.tv_digital);
            content = (TextView) v.findViewById(R.id.tv_content);
            item = (RelativeLayout) v.findViewById(R.id.item_function_rl);

        }

        /**
         * Fills both text views with fixed text; the model argument is not read.
         */
        void build(DigitalLibrary model) {

            titleText.setText("321564.55");
            content.setText("森林组数");

        }
    }
}
