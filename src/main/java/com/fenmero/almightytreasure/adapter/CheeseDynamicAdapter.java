/*
 * Shows a draggable grid of FunctionBean modules and routes each tap through a fixed order of
 * checks. A module flagged with authflag 0 shows a toast. A nonzero url field opens MoreActivity.
 * One specific module name posts an EventBus event. Two module codes open WebViewActivity, and
 * another code launches a separate app. The remaining modules go through a user-type check, then
 * open the attendance screen, call the URL presenter, or open the generic WebViewActivity. The
 * adapter also serves as the presenter's view, and the logged-in user is read once when the
 * adapter is created.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.MobileAttenceActivity;
import com.fenmero.almightytreasure.activity.MoreActivity;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.GetUrlContract;
import com.fenmero.almightytreasure.contract.INotifyDataChanged;
import com.fenmero.almightytreasure.model.bean.FunctionBean;
import com.fenmero.almightytreasure.model.bean.UserBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.presenter.GetUrlPresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.GlideUtils;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;
import org.greenrobot.eventbus.EventBus;

public class CheeseDynamicAdapter extends BaseDynamicGridAdapter implements View.OnClickListener, GetUrlContract.View {
    private Context mContext;
    /**
     * Read when the instance is constructed, so UserInfo must already hold a login bean or this
     * throws NullPointerException. A later change of user is not seen by this adapter.
     */
    UserBean user = UserInfo.getInstance().getLoginBean().getAgentInfo();
    private GetUrlPresenterImpl getUrlPresenter;
    /**
     * Passed to the URL presenter as its lifecycle source. This class creates it but never emits
     * on it.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();

    public CheeseDynamicAdapter(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);
        mContext = context;
        // The presenter reports back through showSuccess and netError on this adapter.
        getUrlPresenter = new GetUrlPresenterImpl(context, this);

    }

    /**
     * Stores and returns a subject for callers. Nothing else in this class reads it.
     */
    public PublishSubject getPublishSubject() {
        return mPublishSubject;
    }

    public void setPublishSubject(PublishSubject mPublishSubject) {
        this.mPublishSubject = mPublishSubject;
    }

    private PublishSubject mPublishSubject;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheeseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_grid_icon, null);
            holder = new CheeseViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (CheeseViewHolder) convertView.getTag();

        FunctionBean mIb = (FunctionBean) getItem(position);
        holder.build(mIb);
        holder.item.setOnClickListener(this);
        holder.item.setTag(R.id.item_function_rl, mIb);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_function_rl:
                FunctionBean ib = (FunctionBean) view.getTag(R.id.item_function_rl);
                //Authflag 0表示没有权限
                if (ib.getAuthflag() != null && ib.getAuthflag() == 0) {
                    ToastUtils.showNormalShortToast(mContext.getString(R.string.no_authority));
                    return;
                }
                Bundle bundle = new Bundle();
                String url = ib.getModuelUri() == null ? "" : ib.getModuelUri();
                // Any nonzero url value sends the tap to MoreActivity with an empty bundle and
                // skips all later routing. build shows a fixed icon for the same case.
                if (ib.getUrl() != 0) {
                    InvokeStartActivityUtils.startActivity(mContext, MoreActivity.class, bundle, false);
                    return;
                }
                String module = ib.getModuleName() == null ? "" : ib.getModuleName();
                if (module.equals("场景培训")) {
                    // Posts an event whose changed() returns 1 and opens nothing itself.
                    // Subscribers decide what happens.
                    EventBus.getDefault().post(new INotifyDataChanged() {
                        @Override
                        public int changed() {
                            return 1;
                        }
                    });
                    return;
                }
                String moduleName = ib.getModuleName() == null ? "" : ib.getModuleName();
                // The module code is dereferenced here, so it must not be null once the earlier
                // checks pass. These two codes go to WebViewActivity with the same extras as
                // the generic page, minus share_url.
                if (ib.getModuleCode().equals("Autoinsurance")||"newAutoinsurance".equals(ib.getModuleCode())) {
                    bundle.putString("web_url", url);
                    bundle.putString("app_name", moduleName);
                    bundle.putString("bfd_code", ib.getBfdCode());
                    bundle.putString("is_title", ib.getStatus());
                    bundle.putString("module_level", ib.getModuleLevel());
                    bundle.putString("parent_bfd_code", ib.getParentBfdCode());
                    InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                } else if (ib.getModuleCode().equals("MySunshine")) {
                    // Launches another installed app by its package name, not an activity in this
                    // app.
                    InvokeStartActivityUtils.startThirdApp(mContext, "com.fenmero.khapp");
                } else {
                    // The user type is lowercased, so both "E" and "e" block the module named in
                    // the next check. A null type becomes empty and is not blocked.
                    String userType = user.getUsertype() == null ? "" : user.getUsertype().toLowerCase();
                    if (moduleName.equals("移动柜面") && userType.equals("e")) {
                        ToastUtils.showNormalShortToast("该用户无权限使用此功能");
                        return;
                    }
                    if ("移动考勤".equals(moduleName)) {
                        InvokeStartActivityUtils.startActivity(mContext, MobileAttenceActivity.class, bundle, false);
                    } else if("佣金宝".equals(moduleName)){
                        // The request's outcome comes back through showSuccess or netError.
                        getUrlPresenter.getUrl(lifecycleSubject);
                    }else {
                        bundle.putString("web_url", url);
                        bundle.putString("app_name", moduleName);
                        bundle.putString("bfd_code", ib.getBfdCode());
                        bundle.putString("is_title", ib.getStatus());
                        // share_url comes from stanby2, with null sent as an empty string.
                        bundle.putString("share_url", ib.getStanby2() == null ? "" : ib.getStanby2());
                        bundle.putString("module_level", ib.getModuleLevel());
                        bundle.putString("parent_bfd_code", ib.getParentBfdCode());
                        InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                    }
                }
                break;
        }
    }

    @Override
    public void showSuccess(String s) {

    }

    @Override
    public void netError() {

    }


    private class CheeseViewHolder {
        private TextView titleText;
        private ImageView image;
        private RelativeLayout item;

        private CheeseViewHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.tv_icon_name);
            image = (ImageView) view.findViewById(R.id.img_icon);
            item = (RelativeLayout) view.findViewById(R.id.item_function_rl);
        }

        void build(FunctionBean ib) {
            titleText.setText(TextUtils.equals(ib.getModuleName(), null) ? "" : ib.getModuleName());
            // Matches onClick: entries with a nonzero url field, which open MoreActivity, show a
            // fixed icon instead of their own.
            if (ib.getUrl() != 0) {
                GlideUtils.loadImg((BaseActivity) mContext, "http://cdn.example/icon/8.png", image);
                return;
            }
            GlideUtils.loadImg((BaseActivity) mContext, TextUtils.equals(ib.getIconUrl(), null) ? "" : ib.getIconUrl(), image);
        }
    }
}
