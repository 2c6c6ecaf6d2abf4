package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.MyVoucher;
import com.fenmero.almightytreasure.model.bean.ReceiveCustomer;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public class MyVoucherContract {

    public interface MyVoucherPresenter {
        void queryMyVoucher(String token, int pageNum, int pageSize, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        /**
         * cardNo and tag are plain Strings, so a swapped argument still compiles. Paging uses
         * the same pageNum and pageSize as queryMyVoucher.
         */
        void queryReceiveCustomer(String token, int pageNum, int pageSize, String cardNo, String tag, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View {
        void showSuccess(MyVoucher list);

        void querySuccess(ReceiveCustomer list);

        void netError();
    }

}
