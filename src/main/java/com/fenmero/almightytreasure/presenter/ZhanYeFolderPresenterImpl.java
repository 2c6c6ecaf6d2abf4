/*
 * Loads a folder response and merges its two lists into one list of IHomeBean for the view. The
 * request goes through HttpUtils.toSubscribe with a caller-supplied token, setShow(false), and
 * DESTROY on the caller's subject. A failure calls view.netError, while a null result calls
 * nothing.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.ZhanYeFolderContract;
import com.fenmero.almightytreasure.model.bean.Folder;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class ZhanYeFolderPresenterImpl implements ZhanYeFolderContract.ZhanYeFolderPresenter {
    private Context mContext;
    private ZhanYeFolderContract.View mView;
    public ZhanYeFolderPresenterImpl(Context context, ZhanYeFolderContract.View view) {
        this.mContext =context;
        this.mView = view;
    }

    @Override
    public void getZhanYeFolder(String token, PublishSubject<ActivityLifeCycleEvent> subject) {

        ProgressSubscriber<Folder> subscriber = new ProgressSubscriber<Folder>(mContext) {
            @Override
            protected void _onNext(Folder obj) {
                // A null Folder leaves the view without any callback, unlike an error, which at
                // least triggers netError.
                if (obj !=null){
                    List<IHomeBean> mlist = new ArrayList<>();
                    // The golden-figure entries always come first, followed by the
                    // acquisition-clip entries. With 2 and 3 entries the view gets 5 items in that
                    // order. A null or empty list is skipped, and if both are skipped the view
                    // gets an empty list.
                    if (obj.getGoldenFigure() !=null && obj.getGoldenFigure().size() !=0){
                        for (int i=0;i<obj.getGoldenFigure().size();i++){
                            mlist.add(obj.getGoldenFigure().get(i));
                        }
                    }
                    if (obj.getAcquisitionclip() !=null && obj.getAcquisitionclip().size() !=0){
                        for (int i=0;i<obj.getAcquisitionclip().size();i++){
                            mlist.add(obj.getAcquisitionclip().get(i));
                        }
                    }
                    mView.showData(mlist);
                }
            }

            @Override
            protected void _onError(String message) {
                // Every error takes the same path, and the message text is not passed to the view.
                mView.netError();
            }
        };
        subscriber.setShow(false);
        // The token comes from the caller here, not from UserInfo.
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getZhanYeFolder(token), subscriber,
                "/homegroup/acquisitioncliphomegroup", ActivityLifeCycleEvent.DESTROY, subject, false, false);
    }
}
