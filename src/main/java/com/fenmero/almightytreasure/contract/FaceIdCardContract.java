/*
 * Declares reading ID card data from a file path. The Model is handed the View directly and
 * answers with a result String or errorInfo.
 */
package com.fenmero.almightytreasure.contract;

public class FaceIdCardContract {

    public interface Presenter{
        void getFaceIdCardInfo(String filePath);
    }

    public interface Model{
        void getFaceIdCardInfo(String filePath, FaceIdCardContract.View view);
    }

    public interface View{
        void faceIdCardInfo(String result);
        void errorInfo();
    }

    public interface FaceIdCallback{
        void getFaceIdCardInfo();
    }

}
