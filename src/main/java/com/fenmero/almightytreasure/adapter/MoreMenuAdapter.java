/*
 * Shows menu sections, each with an optional title row and a grid of its modules. moduleType must
 * be set before the first bind, since convert compares it and chooses the grid adapter from it.
 */
package com.fenmero.almightytreasure.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.model.bean.MoreMenuTypeBean;
import com.fenmero.almightytreasure.widget.MyGridView;

import java.util.List;

public class MoreMenuAdapter extends BaseQuickAdapter<MoreMenuTypeBean.MoreModuleBoEntity, BaseViewHolder> {

    /**
     * The value "list_modul" selects the plain menu grid; anything else selects the edit grid,
     * which also receives the value.
     */
    private String moduleType;

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public MoreMenuAdapter(@LayoutRes int layoutResId, @Nullable List<MoreMenuTypeBean.MoreModuleBoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreMenuTypeBean.MoreModuleBoEntity item) {
        //给文字名字的tv赋值
        if (TextUtils.isEmpty(item.getTitle())) {
            // setGone with false hides the title row as GONE when the title is null or empty; true
            // shows it.
            helper.setGone(R.id.menu_list_rl, false);
        } else {
            helper.setGone(R.id.menu_list_rl, true);
            helper.setText(R.id.menu_list_name,
                    item.getTitle());
        }
        MyGridView myGridView = (MyGridView) helper.getView(R.id.menu_grid_view);

        if (moduleType.equals("list_modul")) {
            // A new grid adapter is created on every bind, with the column count read from
            // resources.
            MoreMenuGridViewAdapter myGridAdapter = new MoreMenuGridViewAdapter(mContext,
                    item.getModule(), mContext.getResources().getInteger(R.integer.column_count_home));
            myGridView.setAdapter(myGridAdapter);

        } else {
            EditApplicationAdapter mCurGridAdapter = new EditApplicationAdapter(mContext,
                    item.getModule(), mContext.getResources().getInteger(R.integer.column_count_home),moduleType);
            myGridView.setAdapter(mCurGridAdapter);
        }

    }
}
