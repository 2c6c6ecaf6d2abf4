/*
 * Renders a BannerBean entry of the home list as a carousel and routes each tap by the page's
 * title. The delegate also serves as a HomeContract.View for its own HomeMenusPresenterImpl. For
 * the 健康代言人 page it saves the link and title and asks the presenter for the banner status. It
 * opens WebViewActivity only if showStatus then receives status 1. Other pages show a no-authority
 * toast, post an INotifyDataChanged event on EventBus, or open a non-empty link directly.
 */
package com.fenmero.almightytreasure.delegate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.orhanobut.logger.Logger;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.HomeContract;
import com.fenmero.almightytreasure.contract.INotifyDataChanged;
import com.fenmero.almightytreasure.model.bean.BannerBean;
import com.fenmero.almightytreasure.model.bean.BannerStatus;
import com.fenmero.almightytreasure.model.bean.HomeAdBean;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.presenter.HomeMenusPresenterImpl;
import com.fenmero.almightytreasure.utils.GlideUtils;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BannerDelegate extends AdapterDelegate<List<IHomeBean>> implements HomeContract.View {



    private LayoutInflater inflater;
    private Context mcontext;
    private HomeMenusPresenterImpl presenter;

    public BannerDelegate(Context context) {
        this.inflater = ((BaseActivity) context).getLayoutInflater();
        this.mcontext = context;

        // The presenter reports back through this delegate's HomeContract.View methods. Of these,
        // only showStatus does any work here.
        presenter = new HomeMenusPresenterImpl(this,context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        return items.get(position) instanceof BannerBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BannerViewHolder(inflater.inflate(R.layout.item_home_banner, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position, @NonNull RecyclerView.ViewHolder holder,@NonNull List<Object> payloads) {
        BannerViewHolder bannerViewHolder=(BannerViewHolder)holder;
        BannerBean bb =(BannerBean)items.get(position);
        // Pages are replaced on each bind. Paging every 4000 ms starts only when there are more
        // than one page and the banner is not already turning.
        bannerViewHolder.banner.setPages(bannerViewHolder.creator, bb.getList());
        if(bb.getList().size()>1){
            if(!bannerViewHolder.banner.isTurning()){
                bannerViewHolder.banner.startTurning(4000);
            }
        }
    }




    class BannerViewHolder extends RecyclerView.ViewHolder {

        public ConvenientBanner banner;
        private CBViewHolderCreator creator ;

        public BannerViewHolder(View itemView) {
            super(itemView);
            Logger.d("加载banner");
            List<BannerBean> mLists = new ArrayList<>();
            banner = (ConvenientBanner) itemView.findViewById(R.id.convenientBanner);
            creator = new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            };
            banner.setPages(creator, mLists)
                    //设置圆点指示器
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {

                        }
                    }).setPageIndicator(new int[]{R.mipmap.banner_unselect, R.mipmap.banner_select});
        }

    }




    /*网络加载图片*/
    public class NetworkImageHolderView implements Holder<BannerBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, final BannerBean data) {
            // Joins the base URL, name and type in that order. For example, "a/" + "b" + ".png"
            // gives "a/b.png".
            String url = data.getPicUrl() + data.getPicHdName() + data.getPicType();


            GlideUtils.loadImg((Activity) context, url, imageView);
            final String link = (data.getPicLink() == null ? "" : data.getPicLink());
            final String title = (data.getTitleName() == null ? "" : data.getTitleName());

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order. An authflag of exactly 0 blocks every page,
                    // whatever its title. A null authflag passes on to the title checks, which
                    // need exact string matches.
                    if (data.getAuthflag() != null && data.getAuthflag() == 0) {
                        ToastUtils.showNormalShortToast(context.getString(R.string.no_authority));
                    } else if (title.equals("展业夹")) {

                        // Subscribers on the default EventBus receive an INotifyDataChanged whose
                        // changed() returns 3. The 绩效管理 branch sends 4 instead.
                        EventBus.getDefault().post(new INotifyDataChanged() {
                            @Override
                            public int changed() {
                                return 3;
                            }
                        });

                    } else if (title.equals("绩效管理")) {
                        EventBus.getDefault().post(new INotifyDataChanged() {
                            @Override
                            public int changed() {
                                return 4;
                            }
                        });
                    } else if(title.equals("健康代言人")){
                        // Saved in fields because the answer arrives later through showStatus,
                        // which has no other access to this page's data. A second tap before the
                        // reply overwrites both fields.
                        mLink = link;
                        mTitle = title;
                        presenter.getBannerStatus(lifecycleSubject);
                    } else if(!link.equals("")){
                        startActivity(link,title);
                    }

                }
            });
        }
    }


    @Override
    public void showMenus(List<IHomeBean> lists) {

    }

    @Override
    public void homeNetError() {

    }
    /**
     * Set just before getBannerStatus and read by showStatus. They stay null until a 健康代言人 page
     * has been tapped.
     */
    private String mLink;
    private String mTitle;

    @Override
    public void showStatus(BannerStatus status) {


        // Only a non-null status whose getStatus is exactly 1 opens the saved page. A null status,
        // a null field or any other value shows the 活动暂未开启! toast instead.
        if(status!=null &&(status.getStatus()!=null&&status.getStatus()==1)) {
            startActivity(mLink,mTitle);
        }else {
            ToastUtils.showNormalShortToast("活动暂未开启!");
        }
    }

    @Override
    public void showChuaner(String data) {

    }

    @Override
    public void showHomeAD(HomeAdBean homeAdBean) {

    }

    /**
     * Besides web_url and app_name, sends fixed bfd_code, module_level and parent_bfd_code extras
     * with every page this delegate opens.
     */
    private void startActivity(String link, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", link);
        bundle.putString("app_name", title);
        bundle.putString("bfd_code","ATA01457");
        bundle.putString("module_level","2");
        bundle.putString("parent_bfd_code","ATB01001");
        InvokeStartActivityUtils.startActivity(mcontext, WebViewActivity.class, bundle, false);
    }
    /**
     * Field initialisers run before the constructor body, so this subject exists before any tap
     * passes it to getBannerStatus.
     */
    public  final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
}
