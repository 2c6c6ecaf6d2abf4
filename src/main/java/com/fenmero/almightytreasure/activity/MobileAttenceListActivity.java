/*
 * Lists missed clock-ins page by page. queryList builds the GET URL from the token, the page
 * number and PAGE_SIZE, then parses the answer with Gson on the OkHttp thread. It updates the
 * shared list on the UI thread, and a scroll listener calls it for the next page. The loading and
 * lastPage flags keep one request in flight and stop paging once a short page arrives. onDestroy
 * cancels the call held in listCall.
 */
package com.fenmero.almightytreasure.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.MobileAttenceListAdapter;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.almightytreasure.model.bean.AttenceList;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Missed clock-ins, opened from the attendance screen's banner. Pages of PAGE_SIZE come from a raw
 * OkHttp GET, like the other attendance calls; the next page is asked for when the list is scrolled
 * to its end and the last page was full. Each row applies for a make-up clock-in through the adapter.
 */
public class MobileAttenceListActivity extends BaseActivity {

    private static final String LACK_SIGN_LIST = ApiConstants.SERVER + "/attendance/lackSignList?";
    private static final int PAGE_SIZE = 10;

    /**
     * The adapter holds this list by reference, so pages are added in place and followed by
     * notifyDataSetChanged.
     */
    private final List<AttenceList.DataBeanX.DataBean.ListBean> list = new ArrayList<>();
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private MobileAttenceListAdapter adapter;
    /**
     * Holds only the most recent request; each queryList call replaces it.
     */
    private Call listCall;
    private boolean loading;
    private boolean lastPage;

    @Override
    public int getChildView() {
        return R.layout.activity_mobile_attence_list;
    }

    @Override
    public void initData() {
        findView(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RecyclerView rv = findView(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MobileAttenceListAdapter(R.layout.item_mobile_attence_list, list, this, listCall, okHttpClient);
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires when scrolling stops at the bottom; the flags block a second request while
                // one is running, and any request after the last page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                        && !loading && !lastPage) {
                    // The next page number comes from the rows held: 20 rows give page 3, and 10
                    // rows give page 2.
                    queryList(list.size() / PAGE_SIZE + 1);
                }
            }
        });
        queryList(1);
    }

    /**
     * Asks for one page; the first page replaces the list and later pages are appended. A page
     * shorter than PAGE_SIZE is the last one.
     */
    private void queryList(final int pageNum) {
        // Set before the request and cleared on either outcome, on the UI thread in both cases.
        loading = true;
        String url = LACK_SIGN_LIST + "token=" + UserInfo.getInstance().getLoginBean().getToken()
                + "&pageNum=" + pageNum + "&pageSize=" + PAGE_SIZE;
        listCall = okHttpClient.newCall(new Request.Builder().url(url).get().build());
        listCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        // Only loading is reset, so the next stop at the bottom asks for the same
                        // page again.
                        ToastUtils.showNormalShortToast(e.getMessage() == null ? "网络错误" : e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed here on the OkHttp thread; an answer that is not
                // successful becomes null and is reported below as a load failure.
                final AttenceList attenceList = response.isSuccessful()
                        ? new Gson().fromJson(response.body().string(), AttenceList.class) : null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (attenceList == null || attenceList.getData() == null
                                || attenceList.getData().getData() == null) {
                            // The server's message is shown when it sent one; otherwise a generic
                            // text is shown.
                            ToastUtils.showNormalShortToast(attenceList == null || attenceList.getMessage() == null
                                    ? "加载失败" : attenceList.getMessage());
                            return;
                        }
                        List<AttenceList.DataBeanX.DataBean.ListBean> page = attenceList.getData().getData().getList();
                        // A missing list counts as an empty page, which also ends paging.
                        if (page == null) {
                            page = new ArrayList<>();
                        }
                        if (pageNum == 1) {
                            list.clear();
                        }
                        list.addAll(page);
                        // A page with fewer than PAGE_SIZE rows, e.g. 7, ends paging; an empty
                        // first page does too.
                        lastPage = page.size() < PAGE_SIZE;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the latest request is tracked, so only that request is cancelled.
        if (listCall != null)
            listCall.cancel();
    }
}
