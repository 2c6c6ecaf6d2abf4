/*
 * Shows ModelBean modules in a draggable grid and opens a module's page in WebViewActivity when it
 * is tapped. getView binds each cell's name and Picasso-loaded icon and stores the model on the
 * clickable layout. onClick reads the model back, checks its auth flag, then copies the module
 * fields into a Bundle for the web view. Null names and URIs are turned into empty strings before
 * they are shown or sent.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.model.bean.ModelBean;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

public class FolderAdapter extends BaseDynamicGridAdapter implements View.OnClickListener {


    /**
     * Used for the toast string, for Picasso and for starting the activity.
     */
    private Context mContext;

    public FolderAdapter(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        FolderViewHolder folderViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_grid_folder, null);
            folderViewHolder = new FolderViewHolder(convertView);
            convertView.setTag(folderViewHolder);
        } else {
            folderViewHolder = (FolderViewHolder) convertView.getTag();
        }
        final ModelBean model = (ModelBean) getItem(position);
        folderViewHolder.build(model);
        folderViewHolder.item.setOnClickListener(this);
        // Re-set on every bind so a recycled cell hands onClick the model now at its position.
        folderViewHolder.item.setTag(R.id.item_function_rl, model);


        return convertView;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_function_rl:
                ModelBean model = (ModelBean) v.getTag(R.id.item_function_rl);
                String web_url;
                String app_name;
                Bundle bundle = new Bundle();
                // Only an auth flag of exactly 0 blocks the launch with a toast; null or any other
                // value lets the tap through.
                if (model.getAuthflag() != null && model.getAuthflag() == 0) {
                    //没有权限
                    ToastUtils.showNormalShortToast(mContext.getString(R.string.no_authority));
                    return;
                }
                // A null URI is sent as "" so the web view never receives a null web_url.
                if (model.getModueluri() == null) {
                    web_url = "";
                } else {
                    web_url = model.getModueluri();
                }
                app_name = model.getModulename() == null ? "" : model.getModulename();
                bundle.putString("web_url", web_url);
                bundle.putString("app_name", app_name);
                // These four values go through as returned and may be null; module_level and
                // parent_bfd_code are extras the digital library grid does not send.
                bundle.putString("bfd_code", model.getBfdCode());
                bundle.putString("module_level", model.getModuleLevel());
                bundle.putString("parent_bfd_code", model.getParentBfdCode());
                bundle.putString("is_title",model.getStanby2());
                InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);

                break;

            default:
                break;
        }

    }


    private class FolderViewHolder {
        private TextView titleText;
        private ImageView image;
        private RelativeLayout item;


        private FolderViewHolder(View v) {
            titleText = (TextView) v.findViewById(R.id.tv_icon_name);
            image = (ImageView) v.findViewById(R.id.img_icon);
            item = (RelativeLayout) v.findViewById(R.id.item_function_rl);

        }

        void build(ModelBean model) {
            titleText.setText(model.getModulename() == null ? "" : model.getModulename());
            // A null icon URL is swapped for a non-null placeholder path, so Picasso still gets a
            // request and shows the error image if it cannot load it.
            Picasso.with(mContext).load(model.getIconurl() == null ? "no path" : model.getIconurl()).error(R.mipmap.error).into(image);
        }
    }
}
