/*
 * Backs a search screen with three requests that all read the stored token from SharePreUtils and
 * are tied to the caller's lifecycle subject. The hot-term and suggestion requests go through
 * SearchModelImpl, and a ProgressSubscriber passes their lists to the view. The full search calls
 * the REST API directly so it can reshape the grouped response. It flattens the groups into one
 * list where each group's title row comes before that group's items, then passes the list to the
 * view on the main thread. A failed full search toasts and closes the screen, so the context must
 * then be a BaseActivity.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.SearchContract;
import com.fenmero.almightytreasure.model.bean.BaseResult;
import com.fenmero.almightytreasure.model.bean.ISearchBean;
import com.fenmero.almightytreasure.model.bean.SearchBean;
import com.fenmero.almightytreasure.model.bean.SearchResultTitleBean;
import com.fenmero.almightytreasure.model.impl.SearchModelImpl;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.net.RxHelper;
import com.fenmero.almightytreasure.utils.SharePreUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenterImpl implements SearchContract.Presenter {

    private SearchContract.View view;
    private Context mContext;
    private SearchModelImpl searchModel;

    /**
     * Every presenter gets its own SearchModelImpl. The context is reused for progress dialogs,
     * for the token lookup and, on a search error, for closing the screen.
     */
    public SearchPresenterImpl(Context context , SearchContract.View view) {
        this.mContext = context;
        searchModel = new SearchModelImpl();
        this.view = view;
    }

    @Override
    public void searchHot( PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        ProgressSubscriber<List<String>> listener = new ProgressSubscriber<List<String>>(mContext ,"查询中...") {
            @Override
            protected void _onNext(List<String> list) {
                // Logs only whether the list is non-null. The view receives the list exactly as
                // delivered, even if it is null.
                Logger.d(list !=null);
                view.showHotData(list);
            }

            @Override
            protected void _onError(String message) {
                // On failure the view is not called, so whatever hot data it already shows stays
                // in place. The user only sees the toast.
                ToastUtils.showNormalShortToast(message);
            }
        };
        // The token is read again from preferences on each call, so a token saved after
        // construction is still picked up.
        searchModel.searchHot(SharePreUtils.getToken(mContext),listener,lifecycleSubject);

    }

    @Override
    public void searchAsso(String key, PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        ProgressSubscriber<List<String>> listener = new ProgressSubscriber<List<String>>(mContext ,"查询中...") {
            @Override
            protected void _onNext(List<String> list) {
                Logger.d(list !=null);
                view.showAssoData(list);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalShortToast(message);
            }
        };
        // Follows the same callback pattern as searchHot, with the typed key added as the first
        // argument.
        searchModel.searchAsso(key,SharePreUtils.getToken(mContext),listener,lifecycleSubject);
    }

    @Override
    public void search(String key, PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        // This subscriber is used only for its progress dialog, and its empty callbacks never
        // receive the result. Results go to the anonymous Observer built further down instead.
        ProgressSubscriber listener = new ProgressSubscriber<List<SearchBean>>(mContext ,"查询中...") {
            @Override
            protected void _onNext(List<SearchBean> list) {
            }

            @Override
            protected void _onError(String message) {

            }
        };
        // The dialog is shown here and dismissed by the observer below, also when the screen is
        // destroyed first
        listener.showProgressDialog();
        // This call skips the model layer so that the map step can turn grouped SearchBean entries
        // into the mixed title/item list the view expects.
        Api.getRestApi().search(key,SharePreUtils.getToken(mContext))
                .map(new Function<BaseResult<List<SearchBean>>, List<ISearchBean>>() {
                    @Override
                    public List<ISearchBean> apply(BaseResult<List<SearchBean>> listBaseResult) throws Exception {

                        List<ISearchBean> searchBeanList;

                        // A null or empty data list produces an empty result, so showSearch is
                        // still called. For two groups, A with items a1 and a2 and B with b1, the
                        // output is [title A, a1, a2, title B, b1], which is five entries.
                        if (listBaseResult.getData() != null && listBaseResult.getData().size() >0) {
                            List<SearchBean> searchBeans = listBaseResult.getData();
                            searchBeanList = new ArrayList<>();
                            for (int i = 0; i < searchBeans.size(); i++) {
                                SearchResultTitleBean titleBean = new SearchResultTitleBean();
                                titleBean.setParentName(searchBeans.get(i).getParentName());
                                searchBeanList.add(titleBean);
                                // Each group's getResult() must be non-null, because addAll(null)
                                // throws. Inside map, that exception would reach onError, which
                                // closes the screen.
                                searchBeanList.addAll(searchBeans.get(i).getResult());
                            }
                        }   else {
                            searchBeanList = new ArrayList<>();
                        }
                        return searchBeanList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Ends, with onComplete, when the screen is destroyed.
                .takeUntil(RxHelper.lifecycleEnd(ActivityLifeCycleEvent.DESTROY, lifecycleSubject))
                .subscribe(new Observer<List<ISearchBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<ISearchBean> iSearchBeans) {
                        // The dialog is dismissed before the view is handed the list. The view
                        // therefore renders with no dialog on top.
                        listener.dismissProgressDialog();
                        view.showSearch(iSearchBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.dismissProgressDialog();
                        // Besides toasting, this path finishes the host screen. The cast requires
                        // mContext to be a BaseActivity, or it throws here.
                        ToastUtils.showNormalShortToast("搜索失败");
                        ((BaseActivity) mContext).finish();
                    }

                    @Override
                    public void onComplete() {
                        // onComplete is reached after a normal result and also when takeUntil ends
                        // the stream on DESTROY. That second case covers the dialog when the
                        // screen closes before any result arrives.
                        listener.dismissProgressDialog();
                    }
                });


    }


}
