/*
 * Shows the agent's profile from the login bean held by UserInfo and lets the user replace the
 * avatar. initData finds the views, stores the five star images in imgs in order, creates the
 * upload presenter and fills the text through setViewData. Tapping the avatar sets up the shared
 * ImagePicker for one cropped image and starts ImageGridActivity. onActivityResult shows the
 * chosen file, converts it to Base64 and uploads it with the token. On success the returned path
 * is written into the login bean, the bean is saved as JSON through SharePreUtils, and an
 * UploadImgBean is posted on EventBus.
 */
package com.fenmero.almightytreasure.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.orhanobut.logger.Logger;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.UploadImgContract;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.model.bean.UploadImgBean;
import com.fenmero.almightytreasure.model.bean.UserBean;
import com.fenmero.almightytreasure.presenter.UploadImgPresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.GlideUtils;
import com.fenmero.almightytreasure.utils.SharePreUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener, UploadImgContract.View {

    /**
     * Request code for the picker, checked in onActivityResult to recognise its answer.
     */
    private static final int IMAGE_PICKER = 100;
    private UploadImgPresenterImpl uploadImgPresenter;
    /**
     * One instance is reused. Its path holds the local file after picking and is then overwritten
     * with the server path in success before being posted.
     */
    private UploadImgBean uploadImgBean;
    private TextView tvName;
    private TextView tvPosition;
    private TextView tvGroup;
    private TextView tvNo;
    private TextView tvPhone;

    private SimpleDraweeView head;

    private LoginBean loginBean;
    private ImageView star;
    private LinearLayout mstar;
    private RelativeLayout rl;

    /**
     * Order matters: index 0 is img_star, then img_star1 to img_star4. setViewData shows the first
     * n by index.
     */
    private List<ImageView> imgs=new ArrayList<>();
    @Override
    public void initData() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPosition = (TextView) findViewById(R.id.tv_position);
        tvGroup = (TextView) findViewById(R.id.tv_group);
        tvNo = (TextView) findViewById(R.id.tv_no);
        tvPhone = (TextView) findViewById(R.id.tv_phone);

        // success() changes the profile photo on this same bean before saving it.
        loginBean = UserInfo.getInstance().getLoginBean();

              head = (SimpleDraweeView) findViewById(R.id.mine_head_img);
              rl = findView(R.id.rl);
        head.setOnClickListener(this);

        ImageView back = (ImageView) findViewById(R.id.edit_back_iv);
        back.setOnClickListener(this);
        mstar = findView(R.id.ll_star);
        star = findView(R.id.img_star);
        ImageView star1 = findView(R.id.img_star1);
        ImageView star2 = findView(R.id.img_star2);
        ImageView star3 = findView(R.id.img_star3);
        ImageView star4 = findView(R.id.img_star4);

        imgs.add(star);
        imgs.add(star1);
        imgs.add(star2);
        imgs.add(star3);
        imgs.add(star4);



        uploadImgPresenter = new UploadImgPresenterImpl(this, this);

        uploadImgBean = new UploadImgBean();

        setViewData();

    }

    private void setViewData() {
        // When agent info is null nothing is filled, and the views keep their layout defaults.
        if (loginBean.getAgentInfo() != null) {
            UserBean user = loginBean.getAgentInfo();

            // Each field is null-guarded, so a missing value shows as empty text instead of
            // "null".
            tvName.setText(user.getUsername() == null ? "" : "" + user.getUsername());
            tvNo.setText(user.getUsercode() == null ? "" : "" + user.getUsercode());
            tvPosition.setText(user.getGradecode() == null ? "" : user.getGradecode());
            tvPhone.setText(user.getMobile() == null ? "" : user.getMobile());

                tvGroup.setText(user.getParentName() == null ? "" : user.getParentName());

            // A null photo becomes an empty Uri.
            Uri uri = Uri.parse(user.getProfilephoto() == null ? "" : user.getProfilephoto());
            head.setImageURI(uri);


            String orgType = user.getOrgType() == null ? "" : user.getOrgType();
            // Stars appear only for orgType "4". Any other type hides the star row and moves rl
            // down instead.
            if (orgType.equals("4")) {
                mstar.setVisibility(View.VISIBLE);
                // A level of 1 or lower, including 0 or negative, shows one star. Levels 2 to 5
                // show that many; for example, level 3 makes imgs 0, 1 and 2 visible. Above 5, no
                // star is made visible here.
                if (user.getAgentlevelcode() <= 1) {
                    star.setVisibility(View.VISIBLE);
                }else if((user.getAgentlevelcode()<=5)){
                    for (int i = 0; i < user.getAgentlevelcode(); i++) {
                        imgs.get(i).setVisibility(View.VISIBLE);
                    }
                }

            } else {
                mstar.setVisibility(View.GONE);
                // setMargins takes raw pixels and replaces all four margins, so the top gap is
                // 25px at any density.
                setMargins(rl,0,25,0,0);
            }

        }
    }
    public static void setMargins(View v, int l, int t, int r, int b) {
        // Only acts when the view's params carry margins; otherwise nothing changes.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
    @Override
    public int getChildView() {
        return R.layout.activity_my_info;
    }

    @Override
    public void onClick(View v) {
        switch ((v.getId())){
            case R.id.edit_back_iv:
                finish();
                break;

            case R.id.mine_head_img:
                // getInstance returns a shared picker, so every option is set again before each
                // launch.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideUtils());
                imagePicker.setShowCamera(true);
                imagePicker.setCrop(true);
                imagePicker.setSaveRectangle(true);
                // Single mode with crop on, so the result list carries one cropped image.
                imagePicker.setMultiMode(false);
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);
                imagePicker.setFocusWidth(400);
                imagePicker.setFocusHeight(400);
                imagePicker.setOutPutX(100);
                imagePicker.setOutPutY(100);
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent,IMAGE_PICKER);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result code is handled; any other code is ignored without a toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data!=null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                for (int i=0;i<images.size();i++){
                    Logger.d("img:path" +images.get(i).path + "size" + images.get(i).size);
                }
                // The local file appears at once with rounded corners, before the upload has
                // finished.
                GlideUtils.loadRoundImage(this, images.get(0).path, head, 6);
                uploadImgBean.setPicPath(images.get(0).path);
                // Only the first picked image is encoded and sent, together with the login token.
                uploadImgPresenter.uploadImg(Utils.bitmapToBase64(images.get(0).path),loginBean.getToken(),lifecycleSubject);
            } else {
                ToastUtils.showNormalShortToast("没有数据");
            }
        }
    }

    @Override
    public void success(UploadImgBean url) {
        // The whole bean is saved again as JSON so the stored user info carries the new avatar
        // path.
        loginBean.getAgentInfo().setProfilephoto(url.getPicPath());
        SharePreUtils.setUserInfo(this, JSON.toJSONString(loginBean));
        uploadImgBean.setPicPath(url.getPicPath());
        // Posted after the path is replaced, so subscribers receive the server path, not the local
        // file.
        EventBus.getDefault().post(uploadImgBean);

        ToastUtils.showNormalShortToast("修改成功");
    }
}
