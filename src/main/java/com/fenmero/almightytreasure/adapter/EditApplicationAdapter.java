/*
 * Shows MoreMenuAttrBean entries in a draggable grid for editing a menu, each cell with a name, a
 * Glide-loaded icon and an add or subtract marker. Taps are wired only when editType equals
 * "eidt_modul". In that mode getView stores the bean on the cell and onClick posts that bean on
 * the default EventBus, leaving the change to whichever subscriber handles it. The icon load casts
 * the context to BaseActivity, so the adapter must be built with an activity of that type.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.MoreMenuAttrBean;
import com.fenmero.almightytreasure.utils.GlideUtils;

import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;
import org.greenrobot.eventbus.EventBus;

public class EditApplicationAdapter extends BaseDynamicGridAdapter implements View.OnClickListener {

    /**
     * Chooses click behaviour; null or empty leaves cells without a listener. It can be changed
     * after construction, but cells take the new value only when getView runs for them again.
     */
    private String editType;

    private   Context mContext;

    public void setEditType(String editType) {
        this.editType = editType;
    }

    public EditApplicationAdapter(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);
        this.mContext = context;
    }

    public EditApplicationAdapter(Context context, List<?> items, int columnCount, String editType) {
        super(context, items, columnCount);
        this.mContext = context;
        this.editType = editType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CheeseViewHolder cheeseViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_edit_application, null);
            cheeseViewHolder = new CheeseViewHolder(convertView);
            convertView.setTag(cheeseViewHolder);
        } else {
            cheeseViewHolder = (CheeseViewHolder) convertView.getTag();
        }
        final MoreMenuAttrBean model = (MoreMenuAttrBean) getItem(position);
        cheeseViewHolder.build(model);
        if (!TextUtils.isEmpty(editType)) {
            // Only this exact string enables taps; any other value leaves the cell's listener and
            // tag as they were.
            if ("eidt_modul".equals(editType)) {
                cheeseViewHolder.function_ll.setTag(R.id.function_ll, model);
                cheeseViewHolder.function_ll.setOnClickListener(this);
            }
        }
        return convertView;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.function_ll:
                MoreMenuAttrBean bean = (MoreMenuAttrBean) v.getTag(R.id.function_ll);
                // The bean itself is the event, so subscribers register for MoreMenuAttrBean; the
                // adapter does not change its own list here.
                EventBus.getDefault().post(bean);
                break;

            default:
                break;
        }

    }



    private class CheeseViewHolder {
        private TextView titleText;
        private ImageView image;
        private ImageView actionIv;
        private RelativeLayout function_ll;


        private CheeseViewHolder(View v) {
            function_ll = (RelativeLayout) v.findViewById(R.id.function_ll);
            titleText = (TextView) v.findViewById(R.id.edit_application_tv);
            image = (ImageView) v.findViewById(R.id.edit_application_iv);
            actionIv = (ImageView) v.findViewById(R.id.action_iv);
        }

        void build(MoreMenuAttrBean model) {

            titleText.setText(model.getModuleName());
            // Falls back to the default icon; the cast throws ClassCastException if the adapter
            // was built with a Context that is not a BaseActivity.
            GlideUtils.loadImg((BaseActivity) mContext, model.getMinIconUrl(), image, R.mipmap.more_default_icon);
            // Status "1" shows the subtract image; null, empty or any other status shows the add
            // image.
            if(!TextUtils.isEmpty(model.getModuleStatus())&&model.getModuleStatus().equals("1")) {
                actionIv.setBackgroundResource(R.mipmap.edit_subtract);

            }else{
                actionIv.setBackgroundResource(R.mipmap.edit_add);
            }
        }


    }
}
