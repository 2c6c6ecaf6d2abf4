/*
 * Presenter that hands an image file path, together with the view, straight to the FaceIdModelImpl
 * created in its constructor, so this class receives no result itself. The Context argument is not
 * kept.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.FaceIdCardContract;
import com.fenmero.almightytreasure.model.impl.FaceIdModelImpl;

public class FaceIdPresenterImpl implements FaceIdCardContract.Presenter {

    private FaceIdCardContract.View view;
    private FaceIdCardContract.Model model;

    public FaceIdPresenterImpl(Context mContext, FaceIdCardContract.View view) {
        this.view = view;
        this.model = new FaceIdModelImpl();
    }

    @Override
    public void getFaceIdCardInfo(String filePath) {
        model.getFaceIdCardInfo(filePath, view);
    }
}
