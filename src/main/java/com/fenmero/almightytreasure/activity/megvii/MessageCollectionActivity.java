/*
 * Binds the logged-in user's ID card images and a face photo to their account on a server.
 * initData wires the views and asks the presenter for the current binding status, and
 * showStatusData either shows the empty panel for new scans or loads the stored card and face
 * URLs. Tapping a card image records which side is wanted, requests camera and storage permission
 * and opens the scanner; onActivityResult keeps the scan result and image paths, and onResume
 * redraws them. Submitting sends the card JSON after a confirmation dialog, while face capture
 * fills facePicBase64 for the binding button, which sends it with mainId. Most of this state lives
 * in static fields, so it outlives the activity instance until clear() resets it.
 */
package com.fenmero.almightytreasure.activity.megvii;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelrofen.idcardscan.sdk.ResultData;
import com.orhanobut.logger.Logger;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.MessageCollectionContract;
import com.fenmero.almightytreasure.model.bean.FaceLivenessBean;
import com.fenmero.almightytreasure.model.bean.IDCardBean;
import com.fenmero.almightytreasure.model.bean.MessageCollectionBean;
import com.fenmero.almightytreasure.model.bean.UserBean;
import com.fenmero.almightytreasure.presenter.MessageCollectionPresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.AlertUtils;
import com.fenmero.almightytreasure.utils.GlideUtils;
import com.fenmero.almightytreasure.utils.PelrofenUtils;
import com.fenmero.almightytreasure.utils.MegviiUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.utils.Utils;
import com.peldevia.utils.Base64Encoder;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class MessageCollectionActivity extends BaseActivity implements View.OnClickListener, MessageCollectionContract.View {

    private SimpleDraweeView idenFrontImg, idenBackImg, faceImg;
    private LinearLayout identityLl, unindentityLl, faceinfoLl;
    /**
     * Base64 of the locally captured face, set by the liveness or crop result. While it is
     * non-null, loadIdcardImage will not replace the face image with the server URL.
     */
    private String facePicBase64 = null;
    /**
     * Holds either a local trimmed scan path or a server URL from a status or submit response.
     * Because it is static, a value from a previous screen is drawn again on the next onResume.
     */
    private static String idCardFilePathStr;
    private static String idBackCardFilePathStr;
    private static String facePicFilePathNetStr = null;// 需要在这里保存图片路径，不然每次onResume都会覆盖null值

    /**
     * Front-side scan result; null until a front scan returns. Its name, number and sex feed the
     * confirmation dialog and getIdCardJson.
     */
    private static ResultData result;
    private MessageCollectionPresenterImpl presenter;
    private Button bindingBt;
    /**
     * Written only from the back-side scan result, so a front scan never changes it.
     */
    private static boolean isFront = true;// 证件面  true正面 false反面

    /**
     * Server record id taken from the status or submit response; getFaceJson sends it as the id of
     * the face binding, null if neither response has arrived.
     */
    private static String mainId;

    /**
     * Set just before the scanner opens, so onActivityResult knows whether the returned result
     * fills the front or the back fields.
     */
    private static boolean pelrofenIdCardSide = true;// true 翻到证件正面  反之，反面

    @Override
    public void initData() {
        // 绑定员工身份信息
        unindentityLl = (LinearLayout) findView(R.id.ll_unindentity);
        idenFrontImg = (SimpleDraweeView) findView(R.id.img_iden_front);
        idenBackImg = (SimpleDraweeView) findView(R.id.img_iden_back);
        identityLl = (LinearLayout) findView(R.id.ll_identity);
        // 绑定员工人脸信息
        faceImg = (SimpleDraweeView) findView(R.id.img_face);
        faceinfoLl = (LinearLayout) findView(R.id.ll_faceinfo);
        findView(R.id.ll_face).setOnClickListener(this);
        idenFrontImg.setOnClickListener(this);
        idenBackImg.setOnClickListener(this);
        faceImg.setOnClickListener(this);
        findView(R.id.edit_back_iv).setOnClickListener(this);
        findView(R.id.bt_submit).setOnClickListener(this);
        bindingBt = (Button) findView(R.id.bt_binding);
        bindingBt.setOnClickListener(this);

        // User data comes from the login singleton; a null name or code is shown as an empty
        // string.
        UserBean user = UserInfo.getInstance().getLoginBean().getAgentInfo();
        ((TextView) findView(R.id.tv_name)).setText(user.getUsername() == null ? "" : user.getUsername());
        ((TextView) findView(R.id.tv_id)).setText(user.getUsercode() == null ? "" : user.getUsercode());

        presenter = new MessageCollectionPresenterImpl(this, this);

        // Status is requested only after every view is bound, because showStatusData toggles those
        // panels and images.
        presenter.getBindingStatus(UserInfo.getInstance().getLoginBean().getToken(), lifecycleSubject);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so images from a scan that just returned are
        // drawn here, along with any paths held in the static fields.
        loadIdcardImage();
    }

    @Override
    public int getChildView() {
        return R.layout.activity_message_collection;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_back_iv:
                // Returns result code 100 with an empty intent to the caller.
                setResult(100, new Intent());
                finish();
                break;

            case R.id.img_iden_front://  证件正面  调用身份证扫描
                pelrofenIdCardSide = true;
                pelrofenIdCard();
                break;

            case R.id.img_iden_back://  证件背面
                pelrofenIdCardSide = false;
                pelrofenIdCard();
                break;

            case R.id.bt_submit://  提交绑卡信息
                if (result == null) {
                    ToastUtils.showNormalLongToast(this, "请添加身份证信息");
                    return;
                } else {
                    // Submission needs both scans to agree: the front scan must report a front
                    // side, and the back scan must have set isFront to false. Because isFront starts
                    // as true, submitting is refused until a back-side scan has come in.
                    if (!result.isFront() || isFront) {
                        ToastUtils.showNormalLongToast(this, "证件识别有误，请重新拍摄");
                        return;
                    }
                    showTitleMegDialog();               
                }
                break;

            case R.id.ll_face://  人脸信息
                megvii();
                break;

            case R.id.img_face://  人脸信息
                megvii();
                break;

            case R.id.bt_binding://  绑卡信息
                // Only a face captured through result 202 or 203 can be bound. A face shown from
                // the server URL leaves facePicBase64 null.
                if (TextUtils.isEmpty(facePicBase64)) {
                    ToastUtils.showNormalLongToast(this, "请按照提示进行拍照");
                    return;
                }
                // After the face binding succeeds, showFaceSucView disables the button until a new
                // capture re-enables it.
                presenter.subBindingFaceInfo(getFaceJson(), lifecycleSubject);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MegviiUtils.PAGE_INTO_LIVENESS://调用活体检测
                // data is null when the liveness screen closes without returning a result, and the
                // face state is then left unchanged.
                if (data == null) {
                    break;
                }
                String livenessResult = data.getStringExtra("result");
                Logger.d(livenessResult);
                FaceLivenessBean faceLivenessBean = JSON.parseObject(livenessResult, FaceLivenessBean.class);
                // Success is recognised only when the parsed result code equals the verify_success
                // resource id; any other code leaves the face state as it was.
                if (faceLivenessBean.getResultcode() == R.string.verify_success) {
                    //表示验证成功
                    GlideUtils.loadImg(this, faceLivenessBean.getImgs().get(0), faceImg);
                    faceImg.setVisibility(View.VISIBLE);
                    faceinfoLl.setVisibility(View.GONE);
                    // The first returned image is both displayed and converted to the Base64
                    // payload, and binding is enabled.
                    facePicBase64 = Utils.bitmapToBase64(faceLivenessBean.getImgs().get(0));
                    bindingBt.setEnabled(true);
                } else {
                    //活体检测失败
                    return;
                }


                break;

            case MegviiUtils.FACE_INTO_IMG://调用intsig图片裁剪
                if (data != null) {
                    // The crop result arrives as raw bytes under "crop"; they are decoded for
                    // display and Base64-encoded directly as the face payload.
                    byte[] idcardImgData = data.getByteArrayExtra("crop");
                    if (idcardImgData != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(idcardImgData, 0, idcardImgData.length);
                        faceImg.setVisibility(View.VISIBLE);
                        faceinfoLl.setVisibility(View.GONE);
                        facePicBase64 = Utils.byteToBase64(idcardImgData);
                        bindingBt.setEnabled(true);
                        faceImg.setImageBitmap(bitmap);
                    }
                }
                break;
            case PelrofenUtils.PELROFEN_INTO_IDCARDSCAN_PAGE:// intsig身份证识别
                // Only RESULT_OK is handled, so a cancelled scan keeps the previous result and
                // paths.
                if (resultCode == Activity.RESULT_OK) {
                    if (pelrofenIdCardSide) {// true 翻到证件正面  反之，反面
                        // A front scan replaces the whole stored result and the front image path.
                        result = (ResultData) data.getSerializableExtra("EXTRA_KEY_RESULT");
                        idCardFilePathStr = result.getTrimImagePath();
                    } else {
                        // From a back scan only the side flag and the image path are kept; the
                        // rest of the result is discarded.
                        ResultData backResult = (ResultData) data.getSerializableExtra("EXTRA_KEY_RESULT");
                        isFront = backResult.isFront();
                        idBackCardFilePathStr = backResult.getTrimImagePath();
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * 返回当前绑卡状态
     */
    @Override
    public void showStatusData(MessageCollectionBean messageCollectionBean) {
        if (messageCollectionBean != null) {
            // Each flag counts as set only when it equals "Y".
            Boolean bindflag = messageCollectionBean.getBindflag().equals("Y");
            Boolean idcardchangeflag = messageCollectionBean.getIdcardchangeflag().equals("Y");
            // With neither flag set, the empty panel is shown so the user can scan both card
            // sides.
            if (!bindflag && !idcardchangeflag) {

                unindentityLl.setVisibility(View.VISIBLE);
                identityLl.setVisibility(View.GONE);

            } else {
                // The face URL is taken only when both flags are "Y"; otherwise
                // facePicFilePathNetStr keeps its earlier value.
                if (bindflag && idcardchangeflag) {
                    facePicFilePathNetStr = messageCollectionBean.getBindpicurl().toString();
                }

                unindentityLl.setVisibility(View.GONE);
                identityLl.setVisibility(View.VISIBLE);

                // 信息正确后不能修改，如果修改需要重新拍摄
                idenFrontImg.setEnabled(false);
                idenBackImg.setEnabled(false);

                // Server URLs replace any local scan paths and are drawn at once; loadIdcardImage
                // also shows the stored face if no local capture exists.
                idCardFilePathStr = messageCollectionBean.getMaIdCard().getIdcardzpicurl();
                idBackCardFilePathStr = messageCollectionBean.getMaIdCard().getIdcardfpicurl();
                loadIdcardImage();

                mainId = messageCollectionBean.getId();
            }
        }
    }

    /**
     * 提交绑卡信息
     */
    @Override
    public void showIDCardSucView(MessageCollectionBean messageCollectionBean) {
        // Any exception, for example from a null bean or card, is only printed, which can leave
        // the panels partly switched.
        try {
            unindentityLl.setVisibility(View.GONE);
            identityLl.setVisibility(View.VISIBLE);
            idCardFilePathStr = messageCollectionBean.getMaIdCard().getIdcardzpicurl();
            idBackCardFilePathStr = messageCollectionBean.getMaIdCard().getIdcardfpicurl();
            loadIdcardImage();
            mainId = messageCollectionBean.getId();

            unindentityLl.postInvalidate();
            identityLl.postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 绑定人脸
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void showFaceSucView(MessageCollectionBean messageCollectionBean) {
        // Disabling the button stops a repeat submission until another capture succeeds.
        bindingBt.setEnabled(false);
    }

    @Override
    public void netError() {
        // The placeholders are restored, and clear() empties the static paths, so later onResume
        // calls skip them and the placeholders stay.
        idenFrontImg.setImageResource(R.drawable.identity_front);
        idenBackImg.setImageResource(R.drawable.identity_back);
        clear();
    }

    public void pelrofenIdCard() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(MessageCollectionActivity.this);
                // requestEachCombined emits one Permission for both requests: granted only if both
                // are granted, and rationale if either can still be asked again.
                rxPermissions.requestEachCombined(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {

                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    Logger.d(permission.name + " is granted.");

                                    // The scanner's result comes back through onActivityResult,
                                    // where pelrofenIdCardSide picks the side.
                                    PelrofenUtils.openIDCardScan(MessageCollectionActivity.this);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    Logger.d(permission.name + " is denied. More info should be provided.");
                                    ToastUtils.showNormalLongToast("授权失败！");
                                } else {
                                    ToastUtils.showNormalLongToast("请授予应用权限！");
                                    Logger.d(permission.name + " is denied.");
                                    // Permission was denied with no further prompt allowed, so the
                                    // app's system settings page is opened for this package.
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            }
                        });
            }
        });


    }

    /**
     * Same permission flow as pelrofenIdCard, but it opens face capture, whose result is handled
     * by the liveness or crop branch of onActivityResult.
     */
    public void megvii() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(MessageCollectionActivity.this);
                rxPermissions.requestEachCombined(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {

                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    MegviiUtils.openFace(MessageCollectionActivity.this);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    Logger.d(permission.name + " is denied. More info should be provided.");
                                    ToastUtils.showNormalLongToast("授权失败！");
                                } else {
                                    ToastUtils.showNormalLongToast("请授予应用权限！");
                                    Logger.d(permission.name + " is denied.");
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            }
                        });
            }
        });


    }

    /**
     * 身份证信息
     */
    public String getIdCardJson() {
        String sex;
        // "男" maps to "0" and any other value maps to "1"; for example, "女" gives "1".
        if (result.getSex().equals("男")) {
            sex = "0";
        } else {
            sex = "1";
        }
        String name = result.getName();
        // Both image paths must point to readable files. Server URLs that showStatusData placed in
        // these fields are also passed here.
        String zpath = Utils.bitmapToBase64(idCardFilePathStr);
        String fpath = Utils.bitmapToBase64(idBackCardFilePathStr);
        IDCardBean idCardBean = new IDCardBean();
        idCardBean.setBindingType("idCard");
        idCardBean.setCardSex(sex);
        // The name is sent as Base64 of its bytes in the platform default charset, while the ID
        // number is sent as plain text.
        idCardBean.setCardName(Base64Encoder.encode(name.getBytes()));
        idCardBean.setCardNo(result.getId());
        idCardBean.setIdCardZPic(zpath);
        idCardBean.setIdCardFPic(fpath);
        // Serialises the bean with fastjson; the face fields stay unset for this "idCard" binding.
        return JSON.toJSONString(idCardBean);
    }

    /**
     * 人脸实体类
     */
    public String getFaceJson() {
        IDCardBean idCardBean = new IDCardBean();
        // The face payload carries only the record id, the type "face" and the Base64 picture.
        idCardBean.setId(mainId);
        idCardBean.setBindingType("face");
        idCardBean.setBindFacePic(facePicBase64);
        return JSON.toJSONString(idCardBean);
    }

    /**
     * 加载身份证照片
     */
    public void loadIdcardImage() {

        // A null or empty path is skipped, so the placeholder drawable stays in place.
        if (null != idCardFilePathStr && !"".equals(idCardFilePathStr)) {
            GlideUtils.loadRoundImage(MessageCollectionActivity.this, idCardFilePathStr, idenFrontImg, 6);
        }
        if (null != idBackCardFilePathStr && !"".equals(idBackCardFilePathStr)) {
            GlideUtils.loadRoundImage(MessageCollectionActivity.this, idBackCardFilePathStr, idenBackImg, 6);
        }
        // The server face is shown only when no local capture exists, and binding stays disabled
        // because that face is already bound.
        if (null != facePicFilePathNetStr && !"".equals(facePicFilePathNetStr) && null == facePicBase64) {
            faceImg.setVisibility(View.VISIBLE);
            faceinfoLl.setVisibility(View.GONE);
            // The URL string is passed straight to the drawee view, which loads it.
            faceImg.setImageURI(facePicFilePathNetStr);
            bindingBt.setEnabled(false);
        }

    }

    /**
     * Resets to "" rather than null, which loadIdcardImage treats the same way. facePicBase64
     * and mainId are not touched.
     */
    public static void clear() {
        idCardFilePathStr = "";
        idBackCardFilePathStr = "";
        facePicFilePathNetStr = "";
        result = null;
    }

    public void showTitleMegDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_titlemessage, null);
        TextView megTv = view.findViewById(R.id.tv_message);
        TextView titleTv = view.findViewById(R.id.tv_title);
        // Shows the scanned name and ID number, separated by four spaces, for the user to confirm
        // before anything is sent.
        megTv.setText(result.getName() + "    " + result.getId());
        titleTv.setText("证件确认");
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(true)
                .create();
        alertDialog.show();
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the card JSON only after confirmation, then posts it through the
                // presenter and closes the dialog.
                presenter.subBindingCardInfo(getIdCardJson(), lifecycleSubject);
                alertDialog.dismiss();
            }
        });
    }
}
