/*
 * Renders a GoldenFigureBean header: a date, an image whose address is joined from three bean
 * fields, and a share button. Share opens a full-screen popup with two targets. Each target stores
 * 1 or 2 in the shared flag field and calls callJinJuBack, which asks DownloadImgPresenterImpl for
 * the image using the bean id, the login token and lifecycleSubject. When the contract callback
 * zyjJinJuAction receives a DownloadImgBean, it loads getNewimgUrl as a bitmap with Glide and
 * shares it according to flag. The other contract callbacks and the LifeManager methods have empty
 * bodies.
 */
package com.fenmero.almightytreasure.delegate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.LifeManager;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.DownloadImgContract;
import com.fenmero.almightytreasure.model.bean.DownloadBean;
import com.fenmero.almightytreasure.model.bean.DownloadImgBean;
import com.fenmero.almightytreasure.model.bean.GoldenFigureBean;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.presenter.DownloadImgPresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.GlideApp;
import com.fenmero.almightytreasure.utils.ShareUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class FolderHeaderDelegate extends AdapterDelegate<List<IHomeBean>> implements LifeManager, DownloadImgContract.DownloadCallback, DownloadImgContract.View {
    private LayoutInflater inflater;
    private Context mContext;
    private DownloadImgPresenterImpl downloadImgPresenter;
    /**
     * Shared between the popup clicks and the asynchronous image load. It starts at 0 and is set
     * to 1 or 2 by a click. If the bitmap arrives while it is still 0, nothing is shared and no
     * toast appears. The last click before the bitmap arrives decides the target.
     */
    private int flag;
    /**
     * Captured once when the delegate is created. callJinJuBack reads the token from this
     * snapshot, not from UserInfo at request time.
     */
    private LoginBean loginBean = UserInfo.getInstance().getLoginBean();
    /**
     * Public so the owner can push lifecycle events. The same subject is passed with every image
     * request.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();

    public FolderHeaderDelegate(Context context) {
        BaseActivity activity = (BaseActivity) context;
        inflater = activity.getLayoutInflater();
        mContext = context;
        // The delegate passes itself as the presenter's view, so the presenter's results go to the
        // callbacks below.
        downloadImgPresenter = new DownloadImgPresenterImpl(this, mContext);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        return items.get(position) instanceof GoldenFigureBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FolderViewHolder(
                inflater.inflate(R.layout.folder_head, parent, false));
    }


    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {

        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        GoldenFigureBean bean = (GoldenFigureBean) items.get(position);
        folderViewHolder.refreshView(bean);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void callBack(DownloadBean bean, int action) {

    }

    @Override
    public void callBack(String savePath, int action) {

    }

    @Override
    public void callJinJuBack(String img, int action) {
        // The action argument is ignored. img carries the bean id supplied by the popup clicks.
        downloadImgPresenter.getJinJuImg(img, loginBean.getToken(), lifecycleSubject);
    }

    @Override
    public void cardCallBack(String imgUrl, int action) {

    }

    @Override
    public void zyjAction(DownloadImgBean bean) {

    }

    @Override
    public void zyjJinJuAction(DownloadImgBean bean) {
        // SimpleTarget receives the decoded bitmap directly rather than displaying it in a view,
        // so the share happens inside onResourceReady.
        GlideApp.with(mContext).asBitmap().load(bean.getNewimgUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (null != resource) {
                    // flag 1 (first popup target) passes 0 to shareImgToWX, and flag 2 (second
                    // target) passes 1.
                    if (flag == 1) {
                        ShareUtils.shareImgToWX(resource, 0);
                    } else if (flag == 2) {
                        ShareUtils.shareImgToWX(resource, 1);
                    }
                } else {
                    // A null bitmap shows the same failure toast as onLoadFailed.
                    ToastUtils.showNormalShortToast("请求失败");
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The super call keeps Glide's default failure handling before the toast is shown.
                super.onLoadFailed(errorDrawable);
                ToastUtils.showNormalShortToast("请求失败");
            }
        });
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate;
        private TextView tvShare;
        private ImageView imgFolder;

        public FolderViewHolder(View itemView) {
            super(itemView);
            imgFolder = itemView.findViewById(R.id.img_folder);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvShare = itemView.findViewById(R.id.tv_share);
        }


        //自定义方法设置沉浸式颜色状态栏
        public void setBarColor(int option, int colors) {
            // setStatusBarColor exists only from API 21 on. On older devices the whole call does
            // nothing, including the system UI flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //activity拿到window
                View decorView = ((BaseActivity) mContext).getWindow().getDecorView();
                decorView.setSystemUiVisibility(option);

                ((BaseActivity) mContext).getWindow().setStatusBarColor(mContext.getResources().getColor(colors));//设置状态栏颜色
            }
        }

        public void refreshView(GoldenFigureBean bean) {
            tvDate.setText(bean.getNowDate() == null ? "" : bean.getNowDate());
            // The listener is replaced on every bind, so it always captures the bean currently
            // shown by this holder.
            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //更改状态栏颜色
                    setBarColor(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, R.color.transparent);
                    //获取activity界面的根布局
                    View parent = ((ViewGroup) ((BaseActivity) mContext).findViewById(android.R.id.content)).getChildAt(0);
                    View popView = View.inflate(mContext, R.layout.pop_share, null);
                    TextView wechat = (TextView) popView.findViewById(R.id.tv_wechat);
                    wechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // flag is set before the request starts, so zyjJinJuAction sees the
                            // chosen target when the bitmap arrives.
                            flag = 1;
                            callJinJuBack(bean.getId(), 0);
                        }
                    });
                    TextView group = (TextView) popView.findViewById(R.id.tv_group);
                    group.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            flag = 2;
                            callJinJuBack(bean.getId(), 0);
                        }
                    });
                    // The popup is sized to the full display in pixels, which covers the screen
                    // behind it while it is open.
                    int width = mContext.getResources().getDisplayMetrics().widthPixels;
                    int height = mContext.getResources().getDisplayMetrics().heightPixels;
                    final PopupWindow popWindow = new PopupWindow(popView, width, height);
                    popWindow.setBackgroundDrawable(new BitmapDrawable());
                    popWindow.setAnimationStyle(R.style.pop_in_out);
                    // Bottom and horizontally centered, with zero offsets, relative to the
                    // anchor's window.
                    popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    RelativeLayout cancel = (RelativeLayout) popView.findViewById(R.id.rl_cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //取消
                            popWindow.dismiss();
                            //恢复状态栏颜色
                            setBarColor(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, R.color.transparent_0);
                        }
                    });
                }
            });
            // Null parts become empty strings, except that a null picType becomes the text "no
            // path". For example "base/" + "a" + ".jpg" gives "base/a.jpg". If the load fails,
            // Picasso shows the error mipmap.
            String path = (bean.getPicUrl() == null ? "" : bean.getPicUrl())
                    + (bean.getPicHdName() == null ? "" : bean.getPicHdName())
                    + (bean.getPicType() == null ? "no path" : bean.getPicType());
            Picasso.with(mContext).load(path).error(R.mipmap.error).into(imgFolder);

        }
    }
}
