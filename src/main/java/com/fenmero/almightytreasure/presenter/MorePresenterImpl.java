package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fenmero.almightytreasure.contract.MoreContract;
import com.fenmero.almightytreasure.model.bean.MoreMenuAttrBean;
import com.fenmero.almightytreasure.model.bean.MoreMenuBean;
import com.fenmero.almightytreasure.model.impl.MoreModelImpl;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.utils.SharedPreferencesUtil;
import com.fenmero.almightytreasure.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * Presenter for the "more" menu. It fetches the menu, sets module status "1" on every customized
 * entry, saves the result under "menu_data", then passes it to the view.
 */
public class MorePresenterImpl implements MoreContract.Presenter {

    private MoreContract.View view;
    private MoreModelImpl moreModel;
    private Context context;


    public MorePresenterImpl(MoreContract.View view, Context context) {
        this.view = view;
        this.context = context;
        moreModel = new MoreModelImpl();
    }

    @Override
    public void getMoreMenu(String token, PublishSubject<ActivityLifeCycleEvent> mLifeSubject) {
        ProgressSubscriber<MoreMenuBean> mSubscriber = new ProgressSubscriber<MoreMenuBean>(context) {
            @Override
            protected void _onNext(MoreMenuBean t) {
                // The received bean is wrapped again so the status loop and the SharedPreferences
                // write run on an io thread. The view callback comes back on the main thread.
                Observable.just(t)
                        .map(new Function<MoreMenuBean, MoreMenuBean>() {
                            @Override
                            public MoreMenuBean apply(MoreMenuBean moreMenuBean) throws Exception {
                                // getCustomizedMin() must not be null here. A null list throws
                                // inside map, the empty onError swallows it, and the view never
                                // gets the menu.
                                List<MoreMenuAttrBean> list = moreMenuBean.getCustomizedMin();
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).setModuleStatus("1");
                                }
                                // The loop runs before serialization, so the stored JSON already
                                // carries status "1" for every customized entry.
                                SharedPreferencesUtil.setValue(context, "menu_data", JSON.toJSONString(moreMenuBean));
                                return moreMenuBean;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<MoreMenuBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(MoreMenuBean moreMenuBean) {
                                // This is the only place the view receives the menu. Failures in
                                // the mapped step stop silently in onError below.
                                view.getMoreMenu(moreMenuBean);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalShortToast(message);
            }
        };
        moreModel.getMoreMenu(token, mSubscriber, mLifeSubject);
    }

}
