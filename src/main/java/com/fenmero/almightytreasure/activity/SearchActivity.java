/*
 * Drives the search entry screen: it shows hot terms and saved history, switches to a list of
 * suggestions while the user types, and hands a finished query to SearchResultActivity. A
 * SearchPresenterImpl fetches hot terms once at start and suggestions on each edit, and answers
 * through showHotData, errorHotData and showAssoData. The voice icon doubles as a clear button,
 * and voiceId tracks which role it has. voiceSearch stops the text watcher from asking for
 * suggestions while a speech result is written into the box. History is read from shared
 * preferences under "search_history", the same key SearchResultActivity writes.
 */
package com.fenmero.almightytreasure.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.SearchAdapter;
import com.fenmero.almightytreasure.adapter.SearchAssoAdapter;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.SearchContract;
import com.fenmero.almightytreasure.model.bean.ISearchBean;
import com.fenmero.almightytreasure.model.bean.SearchHistoryBean;
import com.fenmero.almightytreasure.model.bean.SearchHistoryButtonBean;
import com.fenmero.almightytreasure.model.bean.SearchHotBean;
import com.fenmero.almightytreasure.model.bean.SearchTitleBean;
import com.fenmero.almightytreasure.presenter.SearchPresenterImpl;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.SharedPreferencesUtil;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.utils.Utils;
import com.fenmero.msclib.IatActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivity  implements View.OnClickListener, SearchContract.View {

    private RecyclerView mSearchRlv;
    private RecyclerView mAssoRlv;
    private EditText mSearchEt;
    private SearchAdapter mAdapter;
    private SearchAssoAdapter searchAssoAdapter;
    /**
     * Set true just before a speech result is put into the edit box, so afterTextChanged skips the
     * suggestion lookup; startSearchResult sets it back to false.
     */
    private boolean voiceSearch = false;

    /**
     * Rows for mSearchRlv, refilled in place by showHotData: section titles, hot terms, history
     * entries and a trailing button row.
     */
    private List<ISearchBean> searchBeanLists;
    /**
     * Hot terms from the first showHotData call, kept so onMessageEvent can rebuild the list
     * without asking the presenter again.
     */
    private List<String> hotLists;

    private ImageView voiceIv;
    /**
     * Resource id of the icon now on voiceIv; onClick reads it to decide whether a tap clears the
     * text or starts speech input.
     */
    private int voiceId;

    @Override
    public void initData() {
        voiceIv = findView(R.id.iv_voice);
        mSearchRlv = findView(R.id.search_recycler_view);
        ImageView edit_back_iv=findView(R.id.edit_back_iv);
        TextView tv_search=findView(R.id.tv_search);
        voiceIv.setOnClickListener(this);
        voiceId= R.mipmap.search_activity_voice;
        voiceIv.setBackgroundResource(R.mipmap.search_activity_voice);
        tv_search.setOnClickListener(this);
        edit_back_iv.setOnClickListener(this);
        mAssoRlv =findView(R.id.search_recycler_asso_view);
        mSearchEt=findView(R.id.et_search);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        mSearchRlv.setLayoutManager(linearLayoutManager);
        mSearchRlv.setHasFixedSize(true);
        LinearLayoutManager assolinearLayoutManager=new LinearLayoutManager(this);
        mAssoRlv.setLayoutManager(assolinearLayoutManager);
        mAssoRlv.setHasFixedSize(true);
        mAdapter=new SearchAdapter(this);
        List<String> assoLists=new ArrayList<>();
        searchAssoAdapter=new SearchAssoAdapter(R.layout.item_search_asso_tv,assoLists);
        mSearchRlv.setAdapter(mAdapter);
        mAssoRlv.setAdapter(searchAssoAdapter);
        // One presenter serves the whole screen, and the watcher below keeps using it, so it is
        // final.
        final SearchPresenterImpl searchPresenter=new SearchPresenterImpl(this,this);
        // Its answer arrives in showHotData, or in errorHotData, which closes the screen.
        searchPresenter.searchHot(lifecycleSubject);
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text set from a speech result is skipped here because it goes straight to a
                // search.
                if (!voiceSearch) {
                    if (!TextUtils.isEmpty(editable.toString())) {
                        // If Utils.stringLength reports more than 40, the text is cut back with
                        // Utils.cutString and the caret is moved to the end. Setting the text
                        // fires this watcher again with the shortened value.
                        if (Utils.stringLength(editable.toString()) > 40) {
                            ToastUtils.showNormalShortToast("超出可输入范围");
                            mSearchEt.setText(Utils.cutString(editable.toString(), 40));
                            Selection.setSelection(mSearchEt.getText(),mSearchEt.getText().length());
                        } else {
                            // Suggestions come back through showAssoData.
                            searchPresenter.searchAsso(editable.toString(), lifecycleSubject);
                        }

                    }else {
                        // When the box is empty, the screen returns to the hot/history list and
                        // drops the old suggestions.
                        mSearchRlv.setVisibility(View.VISIBLE);
                        mAssoRlv.setVisibility(View.GONE);
                        searchAssoAdapter.getData().clear();
                    }
                }
            }
        });

        // A "flag" extra of "audio" opens speech input right away. voiceId still holds the voice
        // icon at this point, so onClick takes the permission path.
        if (getIntent()!=null){
            if("audio".equals(getIntent().getStringExtra("flag"))){
                onClick(voiceIv);
            }
        }
    }

    @Override
    public int getChildView() {
        return R.layout.activity_search;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.edit_back_iv:
                finish();
                break;
            case R.id.iv_voice:
                // After a search the icon shows the clear image. A tap then empties the box, and
                // the watcher shows the hot/history list again. It also restores the voice icon,
                // without asking for permissions.
                if (voiceId==R.mipmap.search_history_clean_et){
                    mSearchEt.setText("");
                    voiceId=R.mipmap.search_activity_voice;
                    voiceIv.setBackgroundResource(R.mipmap.search_activity_voice);
                    return;
                }
                RxPermissions rxPermissions=new RxPermissions(this);
                // requestEachCombined emits one Permission for both requests, granted only if both
                // are. Otherwise it separates a denial that may be asked again from one the user
                // blocked. A blocked request sends the user to this app's system settings page.
                rxPermissions.requestEachCombined(Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted){
                            Logger.d(permission.name+" is granted.");
                            // Request code 100 is the one onActivityResult matches to read the
                            // spoken text.
                            InvokeStartActivityUtils.startActivityForResult(SearchActivity.this, IatActivity.class, null, 100);
                        }else if (permission.shouldShowRequestPermissionRationale){
                            Logger.d(permission.name+" is denied. More info should be provided.");
                            ToastUtils.showNormalLongToast("授权失败！");
                        }else{
                            ToastUtils.showNormalLongToast("请授予应用权限！");
                            Logger.d(permission.name+" is denied.");
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }
                });

                break;
            case R.id.tv_search:
                startSearchResult();


                break;
                default:
                    break;
        }
    }

    @Override
    public void showHotData(List<String> lists) {

        // Only the first list is kept; later calls from onMessageEvent pass this same list back.
        if (hotLists==null){
            hotLists=lists;
        }

        // The same list object is cleared and refilled on every call rather than replaced.
        if (searchBeanLists!=null){
            searchBeanLists.clear();
        }else {
            searchBeanLists=new ArrayList<>();
        }
        SearchTitleBean searchTitleBean=new SearchTitleBean();
        searchTitleBean.setName("热门搜索");
        searchBeanLists.add(searchTitleBean);

        // Rows go in this order: hot title, hot terms as one row (skipped when there are none),
        // history title, one row per saved entry, then the button row. With 5 hot terms and 3
        // history entries that is 1+1+1+3+1 = 7 rows.
        if (lists!=null && lists.size()>0){
            SearchHotBean hotBean=new SearchHotBean();
            hotBean.setHostLists(lists);
            searchBeanLists.add(hotBean);
        }

        SearchTitleBean searchHisBean=new SearchTitleBean();
        searchHisBean.setName("历史记录");
        searchBeanLists.add(searchHisBean);

        List<SearchHistoryBean> hisLists=getHisData();

        if (hisLists!=null && hisLists.size()>0){
            searchBeanLists.addAll(hisLists);
        }
        SearchHistoryButtonBean searchHistoryButtonBean=new SearchHistoryButtonBean();
        searchBeanLists.add(searchHistoryButtonBean);
        mAdapter.updateItems(searchBeanLists);

    }

    @Override
    public void errorHotData() {
        finish();
    }

    @Override
    public void showAssoData(List<String> lists) {
        if (lists!=null && lists.size()>0){
            mSearchRlv.setVisibility(View.GONE);
            mAssoRlv.setVisibility(View.VISIBLE);
            searchAssoAdapter.replaceData(lists);
        }else {
            mSearchRlv.setVisibility(View.VISIBLE);
            mAssoRlv.setVisibility(View.GONE);
            searchAssoAdapter.getData().clear();
        }


    }

    @Override
    public void showSearch(List<ISearchBean> lists) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the speech screen (request 100) with non-empty text is
        // used; anything else leaves the screen as it was.
        if (resultCode==RESULT_OK){
            if (requestCode==100){
                String resultStr=data.getStringExtra("result");
                if (!TextUtils.isEmpty(resultStr)){
                    Logger.d(resultStr);
                    // This must be set before setText, so the watcher does not request suggestions
                    // for the spoken text.
                    voiceSearch=true;
                    mSearchEt.setText(resultStr);
                    mSearchEt.setSelection(resultStr.length());
                    startSearchResult();
                }
            }
        }
    }

    /**
     * An empty box only shows a toast. Otherwise the icon becomes the clear button and the text is
     * passed as EXTRA_SEARCH_KEY. voiceSearch is reset so that typing brings back suggestions.
     */
    private void startSearchResult(){
        if (TextUtils.isEmpty(mSearchEt.getText().toString())){
            ToastUtils.showNormalShortToast("搜索内容不能为空");
        }else {
            voiceId=R.mipmap.search_history_clean_et;
            voiceIv.setBackgroundResource(R.mipmap.search_history_clean_et);
            Bundle bundle=new Bundle();
            bundle.putString(SearchResultActivity.EXTRA_SEARCH_KEY,mSearchEt.getText().toString());
            InvokeStartActivityUtils.startActivity(this, SearchResultActivity.class,bundle,false);
            voiceSearch=false;
        }
    }

    /**
     * SearchResultActivity posts a SearchHistoryBean after saving a query. When that event is
     * delivered here, the list is rebuilt so the new history entry shows; the event itself is not
     * read.
     */
    @Subscribe
    public void onMessageEvent(SearchHistoryBean event){
        showHotData(hotLists);
    }

    /**
     * Returns null when nothing is stored. Otherwise it returns the stored JSON array parsed into
     * beans, newest first as SearchResultActivity saves them.
     */
    private List<SearchHistoryBean> getHisData(){
        String hisStr=SharedPreferencesUtil.getStringValue(SearchActivity.this,"search_history");
        if (TextUtils.isEmpty(hisStr)){
            return null;
        }else {
            return JSON.parseArray(hisStr,SearchHistoryBean.class);
        }
    }
}
