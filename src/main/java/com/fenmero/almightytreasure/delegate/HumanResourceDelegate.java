/*
 * Renders a HumanResource entry as an embedded web page plus two tap targets that both open the
 * same agent-specific page in WebViewActivity. build uses the bean's URL only as a switch. When
 * that URL is non-null, build installs a WebViewClient and loads a fixed page from ApiConstants,
 * not the bean's URL. Both click handlers build the target from ApiConstants.SERVER and the
 * logged-in agent's user code and manage-com, read from the UserInfo singleton at tap time.
 */
package com.fenmero.almightytreasure.delegate;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.LifeManager;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.almightytreasure.model.bean.HumanResource;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.web.UIWebView;
import com.fenmero.almightytreasure.web.WebViewActivity;

import java.util.List;

public class HumanResourceDelegate extends AdapterDelegate<List<IHomeBean>> implements LifeManager {

    private LayoutInflater inflater;
    private Context mContext;

    public HumanResourceDelegate(Context context) {
        // The context must be a BaseActivity, because it is cast to get the inflater.
        this.inflater = ((BaseActivity) context).getLayoutInflater();
        this.mContext = context;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        // Only HumanResource items are claimed, which keeps the cast in onBindViewHolder valid.
        return items.get(position) instanceof HumanResource;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HumanResourceViewHolder(inflater.inflate(R.layout.item_human_resource, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        HumanResourceViewHolder humanResourceViewHolder = (HumanResourceViewHolder) holder;
        // The payloads are ignored, so every bind reloads the page and resets both listeners.
        HumanResource humanResource = (HumanResource) items.get(position);
        humanResourceViewHolder.build(humanResource);

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }


    class HumanResourceViewHolder extends RecyclerView.ViewHolder {

        private UIWebView webView;
        private ImageView img;
        private View mView;

        public HumanResourceViewHolder(View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.web_map);
            img = itemView.findViewById(R.id.img_list);
            // The view with id focus is a second tap target, wired in build to the same
            // destination as the image.
            mView = itemView.findViewById(R.id.focus);

        }

        public void build(HumanResource bean) {

            // The bean's URL only decides whether anything loads; when it is null the web view
            // keeps whatever a previous bind loaded.
            if (bean.getUrl() != null) {
                // A new client is installed on every bind, replacing the one from the previous
                // bind of this holder.
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Tapped links stay in this embedded view: loadUrl starts loading here,
                        // and the base method returns false, so the WebView also handles the URL
                        // itself rather than handing it to another app.
                        view.loadUrl(url);
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });
                webView.loadUrl(ApiConstants.SUNSHINE_HUMAN_RESOURCE);
            }

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Example: user code "A1" and managecom "86" give SERVER +
                    // "/sss/index.html?userCode=A1&flag=2&managecom=86". Both values are read when
                    // tapped, so a login change after the bind is reflected.
                    bundle.putString("web_url", ApiConstants.SERVER + "/sss/index.html?userCode="+UserInfo.getInstance().getLoginBean().getAgentInfo().getUsercode()
                            +"&flag=2&managecom="+UserInfo.getInstance().getLoginBean().getAgentInfo().getManagecom());
                    bundle.putString("app_name", "");
                    InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                }
            });

            // Builds the same bundle as the focus view's handler, so either target opens an
            // identical page.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", ApiConstants.SERVER + "/sss/index.html?userCode="+UserInfo.getInstance().getLoginBean().getAgentInfo().getUsercode()
                            +"&flag=2&managecom="+UserInfo.getInstance().getLoginBean().getAgentInfo().getManagecom());
                    bundle.putString("app_name", "");
                    InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                }
            });


        }
    }
}
