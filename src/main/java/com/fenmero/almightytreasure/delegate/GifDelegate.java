/*
 * Renders a GifBean from the home feed as one tappable image in a RecyclerView that the
 * adapter-delegates library manages. The delegate claims a position when the item is a GifBean and
 * inflates item_gif_ad. It then hands the bean to GifViewHolder.build, which uses only the first
 * entry of the bean's nested list. Glide loads the picture as an animated gif or as a bitmap,
 * depending on the URL's extension. A tap either shows a no-authority toast or opens
 * WebViewActivity with the link, the title and fixed tracking codes.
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

import com.bumptech.glide.signature.ObjectKey;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.LifeManager;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.GifBean;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.utils.GlideApp;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import java.util.List;
import java.util.UUID;

public class GifDelegate extends AdapterDelegate<List<IHomeBean>> implements LifeManager {

    private LayoutInflater inflater;
    private Context mContext;
    private List<GifBean> mList;

    public GifDelegate(Context context) {
        // The context is cast to BaseActivity, so this delegate must be built with such an
        // activity or a ClassCastException is thrown; the inflater is taken from that activity.
        this.inflater = ((BaseActivity) context).getLayoutInflater();
        this.mContext = context;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        // The adapter asks each registered delegate in turn, and this one answers true only for
        // GifBean instances, which is what makes the casts in onBindViewHolder hold.
        return items.get(position) instanceof GifBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing false for attachToRoot lets RecyclerView add the view itself while the inflation
        // still uses the parent's layout params.
        return new GifViewHolder(inflater.inflate(R.layout.item_gif_ad, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        GifViewHolder gifViewHolder = (GifViewHolder) holder;
        // The payloads are ignored, so a partial rebind still repeats the full image load and
        // listener setup.
        final GifBean gifBean = (GifBean) items.get(position);
        gifViewHolder.build(gifBean);

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    class GifViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;

        public GifViewHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.img_gif);


        }

        public void build(GifBean bean) {

            // Only the first element of the nested list is displayed; an empty nested list makes
            // get(0) throw IndexOutOfBoundsException.
            final GifBean obj = bean.getList().get(0);

            String imgUrl = "";
            // A null picture URL becomes the empty string so the extension lookup below always has
            // a non-null string to work on.
            if (obj.getPicUrl() == null) {
                imgUrl = "";
            } else {
                imgUrl = obj.getPicUrl();
            }

            // file extension decides whether the image is loaded as an animated gif
            String extension = imgUrl.substring(imgUrl.lastIndexOf(".") + 1, imgUrl.length()).toLowerCase();

            // Example: for "a/b.GIF", lastIndexOf(".") finds the last dot, the text after it is
            // "GIF", and lowercasing gives "gif", so the gif branch runs; a URL with no dot gives
            // index -1, the whole URL becomes the "extension", and the bitmap branch runs.
            if ("gif".equals(extension)) {


                // A fresh random UUID signature gives every request a cache key never seen before,
                // so Glide's caches are never reused and the image is fetched again on every bind.
                GlideApp.with(mContext)
                        .asGif()
                        .load(imgUrl).signature(new ObjectKey(UUID.randomUUID().toString()))
                        .error(R.mipmap.error)
                        .into(img);


            } else {

                GlideApp.with(mContext)
                        .asBitmap()
                        .load(imgUrl).signature(new ObjectKey(UUID.randomUUID().toString()))
                        .error(R.mipmap.error)
                        .into(img);
            }


            // The listener is replaced on each bind and captures the current obj, so a recycled
            // holder opens the item it now shows.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An authflag of exactly 0 blocks navigation, while null or any other value
                    // lets it through; the null check comes first so the Integer is never unboxed
                    // when null.
                    if(obj.getAuthflag() != null && obj.getAuthflag() == 0){
                        ToastUtils.showNormalShortToast(mContext.getString(R.string.no_authority));

                    }else {
                        Bundle bundle = new Bundle();
                        // A null link or title becomes an empty string before it goes into the
                        // bundle for the web screen.
                        bundle.putString("web_url", obj.getPicLink() == null ? "" : obj.getPicLink());
                        bundle.putString("app_name", obj.getTitleName() == null ? "" : obj.getTitleName());
                        bundle.putString("bfd_code", "ATA01458");
                        bundle.putString("module_level", "2");
                        bundle.putString("parent_bfd_code", "ATB01001");
                        InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                    }
                }
            });

        }
    }


}
