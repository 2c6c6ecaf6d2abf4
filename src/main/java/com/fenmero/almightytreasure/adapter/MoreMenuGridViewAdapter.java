/*
 * Fills a dynamic grid of menu modules and routes a tap on a card to a web page, another app, the
 * attendance screen or a URL request. getView binds each card and stores its MoreMenuAttrBean in
 * the card's tag under the card's own id. onClick serves every card and reads that bean back. The
 * URL request goes through a presenter that gets this adapter as its view and lifecycleSubject as
 * the lifecycle stream.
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
import com.fenmero.almightytreasure.activity.MobileAttenceActivity;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.GetUrlContract;
import com.fenmero.almightytreasure.model.bean.MoreMenuAttrBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.presenter.GetUrlPresenterImpl;
import com.fenmero.almightytreasure.utils.GlideUtils;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

/**
 * 一般模块/编辑应用入口 完成对子模块的跳转逻辑
 */
public class MoreMenuGridViewAdapter extends BaseDynamicGridAdapter implements View.OnClickListener, GetUrlContract.View {
    private Context mContext;
    /**
     * Passed to the presenter's getUrl call for the 佣金宝 module.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    private GetUrlPresenterImpl getUrlPresenter;
    /**
     * Kept only through its getter and setter; nothing here emits to it.
     */
    private PublishSubject mPublishSubject;

    public PublishSubject getPublishSubject() {
        return mPublishSubject;
    }

    public void setPublishSubject(PublishSubject publishSubject) {
        mPublishSubject = publishSubject;
    }

    public MoreMenuGridViewAdapter(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);
        mContext = context;
        // The presenter reports back through this adapter's showSuccess and netError.
        getUrlPresenter = new GetUrlPresenterImpl(context, this);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CheeseViewHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_more_grid_icon, null);
            mHolder = new CheeseViewHolder(convertView);
            convertView.setTag(mHolder);
        } else  {
            mHolder = (CheeseViewHolder) convertView.getTag();
        }
        final MoreMenuAttrBean menuAttr = (MoreMenuAttrBean) getItem(position);
        mHolder.build(menuAttr);
        //卡片的点击事件
        mHolder.item.setOnClickListener(this);
        // Stored under a key rather than as the plain tag, and onClick reads it back with the same
        // key.
        mHolder.item.setTag(R.id.item_function_rl, menuAttr);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_function_rl://卡片的点击 跳转h5/第三方app
                MoreMenuAttrBean model = (MoreMenuAttrBean) v.getTag(R.id.item_function_rl);
                //无权限
                if (model.getAuthflag() != null && model.getAuthflag() == 0) {
                    ToastUtils.showNormalShortToast(mContext.getString(R.string.no_authority));
                } else {

                    /**
                     * 参数列表见实体类 MoreMenuAttrBean
                     */
                    Bundle bundle = new Bundle();
                    String url = "";
                    if (model.getModuelUri() != null) {
                        url = model.getModuelUri();
                    }
                    String moduleName = "";
                    if (model.getModuleName() != null) {
                        moduleName = model.getModuleName();
                    }
                    //车险相关模块使用 WebViewActivity
                    if (model.getModuleCode().equals("Autoinsurance") || model.getModuleCode().equals("CarOrder") || model.getModuleCode().equals("newAutoinsurance")) {
                        bundle.putString("web_url", url);
                        bundle.putString("app_name", moduleName);
                        bundle.putString("bfd_code", model.getBfdCode());
                        bundle.putString("is_title", model.getStatus());
                        bundle.putString("module_level", model.getModuleLevel());
                        bundle.putString("parent_bfd_code", model.getParentBfdCode());
                        InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);

                    } else if (model.getModuleCode().equals("MySunshine")) { //拉起第三方APP
                        // Starts another installed app by its package name instead of a screen of
                        // this app.
                        InvokeStartActivityUtils.startThirdApp(mContext, "com.fenmero.khapp");
                    } else if ("移动考勤".equals(moduleName)) {//移动考勤
                        InvokeStartActivityUtils.startActivity(mContext, MobileAttenceActivity.class, bundle, false);
                    } else if ("佣金宝".equals(moduleName)) {
                        // No screen is started here; the outcome arrives later through showSuccess
                        // or netError.
                        getUrlPresenter.getUrl(lifecycleSubject);
                    } else {
                        bundle.putString("web_url", url);
                        bundle.putString("app_name", moduleName);
                        bundle.putString("bfd_code", model.getBfdCode());
                        bundle.putString("is_title", model.getStatus());
                        // Unlike the branch above, this one also passes Stanby2 as share_url,
                        // empty when null.
                        bundle.putString("share_url", model.getStanby2() == null ? "" : model.getStanby2());
                        bundle.putString("module_level", model.getModuleLevel());
                        bundle.putString("parent_bfd_code", model.getParentBfdCode());
                        InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                    }
                }
                break;

            default:
                break;

        }
    }
    /**
     * Caches one card's name, icon and clickable container.
     */
    private class CheeseViewHolder {
        private TextView titleText;
        private ImageView image;
        private RelativeLayout item;

        private CheeseViewHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.tv_icon_name);
            image = (ImageView) view.findViewById(R.id.img_icon);
            item = (RelativeLayout) view.findViewById(R.id.item_function_rl);
        }

        //数据刷新 卡片数据
        void build(MoreMenuAttrBean ib) {
            titleText.setText(ib.getModuleName() == null ? "" : ib.getModuleName());
            // The context is cast to BaseActivity, so this adapter must be built with a
            // BaseActivity; the default icon resource is passed along with the URL.
            GlideUtils.loadImg((BaseActivity) mContext, ib.getMinIconUrl(), image, R.mipmap.more_default_icon);
        }
    }

    @Override
    public void showSuccess(String url) {

    }

    @Override
    public void netError() {

    }
}
