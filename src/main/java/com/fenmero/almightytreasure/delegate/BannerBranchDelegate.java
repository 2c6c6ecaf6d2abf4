/*
 * Shows a BannerBranch entry of a home list as an image carousel that scrolls by itself. Each
 * holder sets up a ConvenientBanner with an empty page list, a page indicator and a factory for
 * NetworkImageHolderView. On bind, the holder swaps in the bean's list and starts paging every
 * 4000 ms when there is more than one page. Each page builds its image URL from three bean fields.
 * When tapped, a page opens WebViewActivity with its link and title.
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
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.LifeManager;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.BannerBranch;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.utils.GlideUtils;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class BannerBranchDelegate extends AdapterDelegate<List<IHomeBean>> implements  LifeManager{

    private LayoutInflater inflater;
    private Context mcontext;
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();

    public BannerBranchDelegate(Context context) {
        // The context must be a BaseActivity for this cast to succeed.
        this.inflater = ((BaseActivity) context).getLayoutInflater();
        this.mcontext = context;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        return items.get(position) instanceof BannerBranch;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BannerViewHolder(inflater.inflate(R.layout.item_home_banner_branch, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position, @NonNull RecyclerView.ViewHolder holder,@NonNull List<Object> payloads) {
        BannerViewHolder bannerViewHolder= (BannerViewHolder)holder;
        BannerBranch bb =(BannerBranch)items.get(position);
        // Pages are set again on every bind, because a recycled holder may still show another
        // bean's list.
        bannerViewHolder.banner.setPages(bannerViewHolder.creator, bb.getList());
        // A null list skips auto-scrolling, and a single page stays still. The isTurning check
        // keeps a carousel that is already running from being started again on rebind.
        if(bb.getList()!=null) {
            if ((bb.getList().size() > 1) && !bannerViewHolder.banner.isTurning() ) {
                bannerViewHolder.banner.startTurning(4000);
            }
        }
    }




    class BannerViewHolder extends RecyclerView.ViewHolder {

        public ConvenientBanner banner;
        private CBViewHolderCreator creator ;

        public BannerViewHolder(View itemView) {
            super(itemView);
            // Starts with an empty list, so the banner has valid pages before the first bind
            // supplies real ones.
            List<BannerBranch> mLists = new ArrayList<>();
            banner = (ConvenientBanner) itemView.findViewById(R.id.convenientBanner);
            // The factory makes one NetworkImageHolderView per page. ConvenientBanner calls
            // createView on it and then UpdateUI.
            creator = new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            };
            // Indicator images are given as unselected, then selected. Taps are handled by the
            // listener each page sets on its own ImageView.
            banner.setPages(creator, mLists)
                    //设置圆点指示器
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {

                        }
                    }).setPageIndicator(new int[]{R.mipmap.banner_unselect, R.mipmap.banner_select});
        }


    }

    @Override
    public void onResume() {

    }

    /**
     * Shared by every page's click handler. It passes the link as web_url and the title as
     * app_name.
     */
    private void startActivity(String link, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", link);
        bundle.putString("app_name", title);
        InvokeStartActivityUtils.startActivity(mcontext, WebViewActivity.class, bundle, false);
    }


    @Override
    public void onStop() {
    }

    /*网络加载图片*/
    public class NetworkImageHolderView implements Holder<BannerBranch> {

        /**
         * Holds the view made in createView, so that UpdateUI fills that same instance.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        /**
         * Any null URL part is replaced by a placeholder word. For example, picUrl "a/", a null
         * picHdName and picType ".jpg" give "a/name.jpg". A null link or title becomes an empty
         * string, so the click handler never passes null.
         */
        @Override
        public void UpdateUI(Context context, int position, BannerBranch data) {
            //图片加载地址
            String url = ((data.getPicUrl() == null ? "url" : data.getPicUrl())
                    + (data.getPicHdName() == null ? "name" : data.getPicHdName())
                    + (data.getPicType() == null ? "extention" : data.getPicType()));
            final String link = (data.getPicLink() == null ? "" : data.getPicLink());

            final String title = (data.getTitleName() == null ? "" : data.getTitleName());


            // The context handed in by the banner is cast to Activity, so pages must be hosted in
            // one.
            GlideUtils.loadImg((Activity) context, url, imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(link,title);
                }
            });

        }
    }
}
