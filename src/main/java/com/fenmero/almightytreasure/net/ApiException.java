/*
 * Runtime exception that holds either a plain message or a server BaseResult, whose message
 * becomes the exception message; ProgressSubscriber.onError reads baseResult from it.
 */
package com.fenmero.almightytreasure.net;

import com.fenmero.almightytreasure.model.bean.BaseResult;

public class ApiException extends RuntimeException {

    public BaseResult baseResult;

    public ApiException(String detailMessage) {
        super(detailMessage);

    }

    public ApiException(BaseResult baseresult) {
        super(baseresult.getMessage());
        this.baseResult = baseresult;

    }
}
