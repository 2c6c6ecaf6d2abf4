/*
 * Shows results for one query passed in under EXTRA_SEARCH_KEY. On start it records the query in
 * the shared-preferences history, then asks SearchPresenterImpl for results, which arrive in
 * showSearch. Saving runs on an IO thread. Once done, it posts the saved SearchHistoryBean on
 * EventBus from the main thread so SearchActivity can redraw its history. The other SearchContract
 * callbacks are empty here.
 */
package com.fenmero.almightytreasure.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.SearchResultAdapter;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.SearchContract;
import com.fenmero.almightytreasure.model.bean.ISearchBean;
import com.fenmero.almightytreasure.model.bean.SearchHistoryBean;
import com.fenmero.almightytreasure.presenter.SearchPresenterImpl;
import com.fenmero.almightytreasure.utils.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultActivity extends BaseActivity implements SearchContract.View, View.OnClickListener {

    /**
     * Key the caller puts the query text under; SearchActivity uses this constant when starting
     * this screen.
     */
    public final static String EXTRA_SEARCH_KEY="search_key";
    private RecyclerView recyclerView;
    private SearchResultAdapter searchResultAdapter;
    private String keyWord;
    private RelativeLayout nodataRl;

    @Override
    public void initData() {
        ImageView imageView=findView(R.id.edit_back_iv);
        nodataRl=findView(R.id.result_no_data_rl);
        recyclerView=findView(R.id.search_result_rlv);
        // The query is shown here only for display. Tapping it, like tapping the back icon, closes
        // this screen and returns to editing.
        TextView searchResult=findView(R.id.et_search);
        Logger.d(getIntent().getStringExtra(EXTRA_SEARCH_KEY));
        keyWord=getIntent().getStringExtra(EXTRA_SEARCH_KEY);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        SearchPresenterImpl searchPresenter=new SearchPresenterImpl(this,this);
        searchResultAdapter=new SearchResultAdapter(this,keyWord);
        searchResult.setText(keyWord);
        imageView.setOnClickListener(this);
        searchResult.setOnClickListener(this);
        recyclerView.setAdapter(searchResultAdapter);
        // History is saved before the search starts, so the query is recorded whatever the search
        // returns.
        saveHistory();
        searchPresenter.search(keyWord,lifecycleSubject);
    }

    @Override
    public int getChildView() {
        return R.layout.activity_result_search;
    }

    @Override
    public void showHotData(List<String> lists) {

    }

    @Override
    public void errorHotData() {

    }

    @Override
    public void showAssoData(List<String> lists) {

    }

    @Override
    public void showSearch(List<ISearchBean> lists) {

        // Results are appended with addItems, so repeated calls add to the list. A null or empty
        // list hides the list and shows the no-data panel instead.
        if (lists != null && lists.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            nodataRl.setVisibility(View.GONE);
            searchResultAdapter.addItems(lists);
        } else {
            recyclerView.setVisibility(View.GONE);
            nodataRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_back_iv:
            case R.id.et_search:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Moves the query to the front of the stored history. For example, stored [a, b, c] with
     * keyword b gives [b, a, c], and keyword d gives [d, a, b, c]. Only the first equal entry is
     * removed. An empty store starts a one-item list.
     */
    private void saveHistory(){
        Observer<SearchHistoryBean> observer=new Observer<SearchHistoryBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SearchHistoryBean searchHistoryBean) {
                EventBus.getDefault().post(searchHistoryBean);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        Observable.just(keyWord).map(new Function<String, SearchHistoryBean>() {
            @Override
            public SearchHistoryBean apply(String keyword) throws Exception {
                List<SearchHistoryBean> lists;
                String hisStr=SharedPreferencesUtil.getStringValue(SearchResultActivity.this,"search_history");
                SearchHistoryBean searchHistoryBean=new SearchHistoryBean();
                searchHistoryBean.setHistory(keyword);
                if (!TextUtils.isEmpty(hisStr)){
                    lists=JSON.parseArray(hisStr,SearchHistoryBean.class);
                    for (int i=0;i<lists.size();i++){
                        SearchHistoryBean sbListBean=lists.get(i);
                        if (keyword.equals(sbListBean.getHistory())){
                            lists.remove(i);
                            break;
                        }
                    }
                    lists.add(0,searchHistoryBean);
                }else {
                    lists=new ArrayList<>();
                    lists.add(searchHistoryBean);
                }
                // The whole list is written back as JSON under "search_history", the key
                // SearchActivity reads.
                SharedPreferencesUtil.setValue(SearchResultActivity.this,"search_history",JSON.toJSONString(lists));
                return searchHistoryBean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }
}
