/*
 * Lists attendance exceptions, each with its date, time, class name, a sign state and an apply
 * button, and posts a correction request when the button is tapped. Each row's status picks the
 * text, colour and button look; status 2 means a request is waiting, and tapping then does
 * nothing. A tap builds a form from the login captured at construction and the row's fields, and
 * sends it with the shared OkHttp client. When the server accepts it, the handler sets the row to
 * status 2 and redraws the list on the UI thread.
 */
package com.fenmero.almightytreasure.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.almightytreasure.model.bean.AttenceList;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.model.bean.SignResult;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MobileAttenceListAdapter extends BaseQuickAdapter<AttenceList.DataBeanX.DataBean.ListBean, BaseViewHolder> {

    /**
     * An Activity, not just a Context, because the network callbacks need runOnUiThread.
     */
    private Activity mContext;
    /**
     * Each tap replaces it with a new call; the call passed in at construction is kept only until
     * the first tap.
     */
    private Call mCall;
    /**
     * Read once in the constructor, so this adapter does not see a later change of login.
     */
    private LoginBean loginBean;
    private OkHttpClient mOkHttpClient;

    public MobileAttenceListAdapter(int layoutResId, @Nullable List<AttenceList.DataBeanX.DataBean.ListBean> data, Activity mContext, Call call, OkHttpClient okHttpClient) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.mCall = call;
        loginBean = UserInfo.getInstance().getLoginBean();
        mOkHttpClient = okHttpClient;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttenceList.DataBeanX.DataBean.ListBean item) {
        TextView date = helper.getView(R.id.tv_date);
        TextView time = helper.getView(R.id.tv_time);
        TextView content = helper.getView(R.id.tv_content);
        TextView sign = helper.getView(R.id.tv_sign);
        TextView applySign = helper.getView(R.id.tv_apply_sign);

        // Null fields become empty strings; the click handler captures these values for this row.
        String signDateTime = item.getLeakdate() == null ? "" : item.getLeakdate();
        String signClassCode = item.getClassCode() == null ? "" : item.getClassCode();
        String signId = item.getId() == null ? "" : item.getId();

        applySign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 2 means a request is already pending review, so the tap sends nothing.
                if (item.getStatus() == 2) {

                } else {
                    String url = ApiConstants.APPLY_SIGN;
                    RequestBody requestBody = null;
                    try {
                        // Form fields: the token and agent usercode from the login, then the row's
                        // id, class code, leak date and type as a decimal string.
                        requestBody = new FormBody.Builder()
                                .add("token", loginBean.getToken())
                                .add("id", signId)
                                .add("agentCode", loginBean.getAgentInfo().getUsercode())
                                .add("classCode", signClassCode)
                                .add("leakdate", signDateTime)
                                .add("types", item.getTypes() + "")
                                .build();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Request request = new Request.Builder().url(url).post(requestBody).build();
                    // The clone is what runs; mCall keeps the original, unexecuted call.
                    mCall = mOkHttpClient.newCall(request);
                    mCall.clone().enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showNormalShortToast("网络异常");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // Replies that are not successful are ignored, with no toast.
                            if (response.isSuccessful()) {
                                // Read here, on OkHttp's thread; only the result goes to the UI
                                // thread.
                                final String body = response.body().string();
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Any JSON error is caught and dropped, and the row
                                            // keeps its status.
                                            SignResult signResult = new Gson().fromJson(body, SignResult.class);

                                            if (signResult != null) {
                                                // A reply counts as accepted only when code is "200"
                                                // and data is not "1". For example, code "200" with
                                                // data "0" sets status 2, while data "1" or code
                                                // "500" only shows the message.
                                                if ("200".equals(signResult.getCode()) && !"1".equals(signResult.getData())) {
                                                    ToastUtils.showNormalShortToast(signResult.getMessage() == null ? "" : signResult.getMessage());
                                                    item.setStatus(2);
                                                    // Redraws every row so this one shows the pending
                                                    // text, the grey colour and the grey button.
                                                    notifyDataSetChanged();
                                                } else {
                                                    ToastUtils.showNormalShortToast(signResult.getMessage() == null ? "" : signResult.getMessage());
                                                }
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });

        // Splits "A B" into date A and time B; with no space the time is empty, and an empty leak
        // date leaves both empty.
        String[] dateAndTime = signDateTime.split(" ");
        date.setText(dateAndTime[0]);
        time.setText(dateAndTime.length > 1 ? dateAndTime[1] : "");
        content.setText(item.getClassName() == null ? "" : item.getClassName());

        // Other type values leave the sign text as it was set for whatever row this view last
        // showed.
        switch (item.getTypes()) {
            case 1:
                sign.setText("未签到");
                break;
            case 2:
                sign.setText("未签退");
                break;
        }

        // Status 1 keeps the type text in red; 2 replaces it with pending review; 3 and 4 hide the
        // button but keep its space. Other statuses change neither the text nor the button
        // visibility.
        switch (item.getStatus()) {
            case 1:
                applySign.setVisibility(View.VISIBLE);
                sign.setTextColor(Color.parseColor("#FC5249"));
                break;
            case 2:
                applySign.setVisibility(View.VISIBLE);
                sign.setText("待审核");
                sign.setTextColor(Color.parseColor("#CCCCCC"));
                break;
            case 3:
                sign.setText("已通过");
                sign.setTextColor(Color.parseColor("#0BC029"));
                applySign.setVisibility(View.INVISIBLE);
                break;
            case 4:
                sign.setText("未通过");
                applySign.setVisibility(View.INVISIBLE);
                sign.setTextColor(Color.parseColor("#FC5249"));
                break;
        }

        // Only status 2 gets the grey button background, matching the tap being ignored in that
        // state.
        if (item.getStatus() == 2) {
            applySign.setBackgroundResource(R.drawable.attence_list_shape_gray);
        } else {
            applySign.setBackgroundResource(R.drawable.attence_list_shape);
        }

    }

    /**
     * Item ids are adapter positions, so an id follows the slot, not the record.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
