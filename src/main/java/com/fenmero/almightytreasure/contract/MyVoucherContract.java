package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.MyVoucher;
import com.fenmero.almightytreasure.model.bean.ReceiveCustomer;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public class MyVoucherContract {

    public interface MyVoucherPresenter {
        void queryMyVoucher(String contractId, int pageNo, int pageSize, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        /**
         * The dates are plain Strings, so no format is checked at compile time. Paging uses the
         * same pageNo and pageSize as queryMyVoucher.
         */
        void queryReceiveCustomer(String contractId, int pageNo, int pageSize, String startDate, String endDate, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View {
        void showSuccess(MyVoucher list);

        void querySuccess(ReceiveCustomer list);

        void netError();
    }

}
