/*
 * Binds one search result row and sends its click to a page chosen by module code. The module name
 * is shown with every literal occurrence of the search key highlighted, and the key stays fixed
 * for the delegate's lifetime. The icon size and the description's visibility depend on the bean's
 * type name. build stores the bean as the tag of the clickable layout. The click listener, set
 * once per holder, reads the tag back, so a click always acts on the bean bound most recently.
 */
package com.fenmero.almightytreasure.delegate;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.ISearchBean;
import com.fenmero.almightytreasure.model.bean.SearchResultContentBean;
import com.fenmero.almightytreasure.utils.GlideUtils;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.ScreenUtil;
import com.fenmero.almightytreasure.web.WebViewActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索结果内容
 */

public class SearchResultContentDelegate extends AdapterDelegate<List<ISearchBean>> {

    private Context mContext;
    private LayoutInflater inflater;
    private String searchKey;
    private BaseActivity activity;
    /**
     * Type names that bean.getTypeName() is compared against. A bean with any other type name
     * leaves the description visibility and the icon as an earlier bind of this recycled holder
     * left them.
     */
    interface TypeItem{
        String ITEM_MODULE="module";
        String ITEM_PRODUCT="product";
    }
    /**
     * The context must be a BaseActivity, because it is cast for the inflater and for GlideUtils.
     * The search key is used for highlighting in every row this delegate binds.
     */
    public SearchResultContentDelegate(Context mContext,String searchKey) {
        this.mContext = mContext;
        this.searchKey=searchKey;
        activity= (BaseActivity) mContext;
        inflater = activity.getLayoutInflater();
    }

    @Override
    protected boolean isForViewType(@NonNull List<ISearchBean> items, int position) {
        return items.get(position) instanceof SearchResultContentBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MyViewHolder(inflater.
                inflate(R.layout.item_search_result_content,parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ISearchBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        MyViewHolder myViewHolder= (MyViewHolder) holder;
        myViewHolder.build((SearchResultContentBean) items.get(position));
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView name;
        private ImageView icon;
        private TextView dis;
        private RelativeLayout resultRl;

        public MyViewHolder(View itemView) {
            super(itemView);
            name= (TextView) itemView.findViewById(R.id.tv_result);
            icon= (ImageView) itemView.findViewById(R.id.iv_app);
            dis= (TextView) itemView.findViewById(R.id.tv_result_conttent);
            resultRl= (RelativeLayout) itemView.findViewById(R.id.result_content_rl);
            // The listener is created once per holder rather than per bind, and reads the bean
            // from the view tag so that it follows recycling.
            resultRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchResultContentBean searchBean= (SearchResultContentBean)view.getTag();
                    Bundle bundle=new Bundle();
                    // A null URI or name becomes an empty string before it goes into the Bundle,
                    // so WebViewActivity never gets a null for these keys.
                    String moduleUri = searchBean.getModuelUri() == null ? "" : searchBean.getModuelUri();
                    String moduleName = searchBean.getModuleName()==null ? "" :searchBean.getModuleName() ;
                    // "Autoinsurance" opens the car-insurance page, "MySunshine" launches another app
                    // by package name with no extras, and every other code opens WebViewActivity.
                    if (searchBean.getModuleCode().equals("Autoinsurance")) {
                        bundle.putString("web_url", moduleUri);
                        // When the parent name equals this fixed literal, the parent name is used
                        // as the page title. Any other parent name gives the module name as the
                        // title.
                        if ("常见问题".equals(searchBean.getParentName())) {
                            bundle.putString("app_name", searchBean.getParentName());
                        } else {
                            bundle.putString("app_name", moduleName);
                        }
                        bundle.putString("bfd_code", searchBean.getBfdCode());
                        // The head flag is turned into a string by concatenation, because every
                        // extra here is put as a String.
                        bundle.putString("is_title", searchBean.getHeadFlag() + "");
                        InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                    } else if(searchBean.getModuleCode().equals("MySunshine")){
                        InvokeStartActivityUtils.startThirdApp(mContext,"com.fenmero.khapp");
                    } else {
                        // These are the same extras as in the first branch, except that app_name
                        // is always the module name.
                        bundle.putString("web_url", moduleUri);
                        bundle.putString("app_name", moduleName);
                        bundle.putString("bfd_code", searchBean.getBfdCode());
                        bundle.putString("is_title", searchBean.getHeadFlag() + "");
                        InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                    }
                }
            });
        }

        /**
         * Example of the highlight: with search key "car" and module name "car loan car", every
         * case-sensitive match is wrapped, giving "<font color= '#FF8A00'>car</font> loan <font
         * color= '#FF8A00'>car</font>". Html.fromHtml renders this as orange text. A null module
         * name is treated as empty.
         */
        public void build(SearchResultContentBean bean) {
            // The tag must be set on each bind, since the click listener set in the constructor
            // reads the bean only from here.
            resultRl.setTag(bean);
            // 搜索词按字面匹配高亮，避免特殊字符被当作正则
            name.setText(Html.fromHtml((bean.getModuleName() == null ? "" : bean.getModuleName()).replaceAll(Pattern.quote(searchKey),
                    Matcher.quoteReplacement("<font color= '#FF8A00'>"+searchKey+"</font>"))));
            // Module rows hide the description and load a square icon, with both dimensions from
            // 34 through ScreenUtil.dip2px. Product rows show the abstract and load a wider image
            // from 110 by 64.
            if(TypeItem.ITEM_MODULE.equals(bean.getTypeName())){
                dis.setVisibility(View.GONE);
                GlideUtils.loadImg(activity,bean.getIconUrl(),icon
                        , ScreenUtil.dip2px(mContext,34),ScreenUtil.dip2px(mContext,34));
            }else if(TypeItem.ITEM_PRODUCT.equals(bean.getTypeName())){
                dis.setVisibility(View.VISIBLE);
                dis.setText(bean.getModuleAbstract());
                GlideUtils.loadImg(activity,bean.getIconUrl(),icon
                        , ScreenUtil.dip2px(mContext,110),ScreenUtil.dip2px(mContext,64));
            }

        }
    }
}
