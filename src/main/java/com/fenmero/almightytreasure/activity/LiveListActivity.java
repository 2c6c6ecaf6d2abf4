/*
 * Loads the live rooms once through LiveListPresenterImpl and shows them in a RecyclerView through
 * a BaseQuickAdapter. The presenter answers through getLivelist, which replaces the adapter data
 * and toggles the empty text, or through netError. A tap reads the room from the adapter's data,
 * and openRoom routes it by status and recording URL.
 */
package com.fenmero.almightytreasure.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.LiveListContract;
import com.fenmero.almightytreasure.model.bean.LiveListBean;
import com.fenmero.almightytreasure.presenter.LiveListPresenterImpl;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.pelvador.uilibs.Param;
import com.pelvador.uilibs.watch.WatchActivity;

import java.util.List;

/**
 * 直播列表: the rooms of /resource/getliveRoomStatus. A live room opens the SDK's watch screen, a
 * finished room with a recording opens its replay.
 */
public class LiveListActivity extends BaseActivity implements LiveListContract.View {
    private BaseQuickAdapter<LiveListBean, BaseViewHolder> adapter;
    private TextView tvEmpty;

    @Override
    public int getChildView() {
        return R.layout.activity_live_list;
    }

    @Override
    public void initData() {
        tvEmpty = findView(R.id.tv_empty);
        findView(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter starts with no data; getLivelist fills it.
        adapter = new BaseQuickAdapter<LiveListBean, BaseViewHolder>(R.layout.item_live_room, null) {
            @Override
            protected void convert(BaseViewHolder helper, LiveListBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_anchor, item.getAnchor());
                // Status "1" reads as live. Otherwise the label depends on the recording URL: an
                // empty URL gives the ended text, and any other URL gives the recording text. The
                // same split decides what openRoom does.
                helper.setText(R.id.tv_status, "1".equals(item.getStatus()) ? getString(R.string.live_status_on)
                        : getString(TextUtils.isEmpty(item.getRecordUrl()) ? R.string.live_status_end : R.string.live_status_record));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The position indexes the adapter's current data, which getLivelist replaces as a
                // whole.
                openRoom(adapter.getData().get(position));
            }
        });
        RecyclerView rv = findView(R.id.rv_live);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        new LiveListPresenterImpl(this, this).getliveRoomStatus(lifecycleSubject);
    }

    private void openRoom(LiveListBean room) {
        // The order matches the label: live first, then a recording, else a toast. For example,
        // status "2" with a URL opens the replay.
        if ("1".equals(room.getStatus())) {
            // The same parameters as SettingActivity's "watch live", for this room.
            Intent intent = new Intent(this, WatchActivity.class);
            Param param = new Param();
            param.pixel_type = 1;
            param.videoBitrate = 500;
            param.videoFrameRate = 15;
            param.watchId = room.getRoomId();
            param.bufferSecond = 6;
            intent.putExtra("param", param);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(room.getRecordUrl())) {
            // WatchBackActivity receives the recording URL, a length of 0 and the room title under
            // audioTitle.
            Intent intent = new Intent(this, WatchBackActivity.class);
            intent.putExtra("url", room.getRecordUrl());
            intent.putExtra("length", 0);
            intent.putExtra("audioTitle", room.getTitle());
            startActivity(intent);
        } else {
            ToastUtils.showNormalShortToast(this, R.string.live_no_record);
        }
    }

    @Override
    public void getLivelist(List<LiveListBean> liveInfoVOs) {
        // replaceData swaps in the whole list, so a reload does not duplicate rooms.
        adapter.replaceData(liveInfoVOs);
        tvEmpty.setVisibility(liveInfoVOs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void netError() {
        // The empty text view is reused for the error and shown whatever the list holds.
        tvEmpty.setText(R.string.net_error_retry);
        tvEmpty.setVisibility(View.VISIBLE);
    }
}
