/*
 * Shows an attendance screen where the user clocks in or out against clock-in entries sent by the
 * server, with the current position marked on a map. Baidu location fixes go through the listener,
 * which smooths them against a short history and passes them to locHandler on the main thread. The
 * first handled fix triggers retrieveAttenceData, which fills the list and sets the clock button
 * from the first clock-in entry. A tap on the button checks the binding state held in tvBind's
 * text. It then either posts the clock-in form at once or, when the server's face flag asks for
 * it, runs a liveness check whose compressed photo clickAttence posts. A separate request counts
 * missed clock-ins for a banner, and onDestroy stops location and cancels the stored calls.
 */
package com.fenmero.almightytreasure.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.megvii.MessageCollectionActivity;
import com.fenmero.almightytreasure.adapter.AttenceAdapter;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.base.FenmeroApplication;
import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.almightytreasure.contract.MessageCollectionContract;
import com.fenmero.almightytreasure.model.bean.Attence;
import com.fenmero.almightytreasure.model.bean.AttendRecord;
import com.fenmero.almightytreasure.model.bean.BaseBean;
import com.fenmero.almightytreasure.model.bean.FaceLivenessBean;
import com.fenmero.almightytreasure.model.bean.LackSign;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.model.bean.MessageCollectionBean;
import com.fenmero.almightytreasure.net.RequestInterceptor;
import com.fenmero.almightytreasure.presenter.MessageCollectionPresenterImpl;
import com.fenmero.almightytreasure.service.LocationService;
import com.fenmero.almightytreasure.service.Utils;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.CompressImgUtils;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.LoadingUtils;
import com.fenmero.almightytreasure.utils.RxCountDown;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.megvii.activity.LivenessActivity;
import com.peldevia.utils.Base64Encoder;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements the presenter view contract for binding status and the image compressor callback, but
 * only showStatusData and the list overload of onCompressSuccess do any work.
 */
public class MobileAttenceActivity extends BaseActivity implements View.OnClickListener, MessageCollectionContract.View
        , CompressImgUtils.CompressSuccess {
    private TextView tvBind;
    private TextView tvAttence;
    private List<String> titles = new ArrayList<>();
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private LocationService locService;
    /**
     * Sliding history of recent fixes with their arrival times; smoothLocation keeps at most six
     * entries and weighs at most five of them against each new fix.
     */
    private LinkedList<LocationEntity> locationList = new LinkedList<>();

    private LoginBean loginBean;
    /**
     * Backing list for the adapter: today's records first, then the clock-in entries, rebuilt on
     * each attendance response.
     */
    private List<BaseBean> list = new ArrayList<>();
    private RelativeLayout lackInfo;
    private TextView tvLackInfo;
    private CompressImgUtils imgUtils; //图像处理

    private AttenceAdapter adapter;
    /**
     * Set from the attendance response: "0" clocks in without a photo and "1" demands a liveness
     * check. Any other value, including null before the first response, makes the button do
     * nothing once bound.
     */
    private String faceFlag;

    /**
     * Taken from the first clock-in entry of the latest response and posted by clickAttence;
     * address and position are sent Base64-encoded.
     */
    private String clockInAddress;
    private String clockInPosition;
    private String clockInType;
    private String classCode;
    /**
     * Base64 photo sent as agentPic; empty until onCompressSuccess receives two images, after
     * which the last photo stays set for later posts.
     */
    private String imgStr = "";
    private AttendRecord record;
    /**
     * Stored so onDestroy can cancel the clock-in, attendance and missed-clock-in requests; each
     * field holds only the latest call of its kind.
     */
    private Call clickCall;
    private Call queryCall;
    private Call signCall;


    private MessageCollectionPresenterImpl messageCollectionPresenter;
    /**
     * Makes only the first handled fix load the attendance data; later fixes just move the marker
     * and update longitude and latitude.
     */
    private boolean firstFix = true;
    /**
     * Sent as clockInFlag. It becomes 1 after a response enables the button for clock-in state 2,
     * and 2 after state 4. Otherwise it keeps its last value, starting at 0.
     */
    private int clickFlag;
    /**
     * Id of the first clock-in entry, posted as id; an empty string is sent when it is null.
     */
    private String id = "";
    /**
     * Created hidden in initData and shown before a photo clock-in; every outcome of clickAttence
     * dismisses it.
     */
    private Dialog loadDialog;
    /**
     * Latest fix coordinates from locHandler, already averaged when smoothing applied;
     * clickAttence and the countdown's reload use them.
     */
    private double longitude;
    private double latitude;

    @Override
    public void initData() {

        // loginBean must hold a token, because every request in this class puts it into the URL or
        // the form.
        loginBean = UserInfo.getInstance().getLoginBean();
        ImageView back = findView(R.id.img_back);
        back.setOnClickListener(this);
        titles.add("今日考勤");
        tvBind = findView(R.id.tv_bind);
        tvBind.setOnClickListener(this);
        tvAttence = findView(R.id.tv_attence);
        lackInfo = findView(R.id.rl_lack_info);
        tvLackInfo = findView(R.id.tv_lack_info);

        lackInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InvokeStartActivityUtils.startActivity(MobileAttenceActivity.this, MobileAttenceListActivity.class,
                        null, false);
            }
        });
        tvAttence.setOnClickListener(this);

        messageCollectionPresenter = new MessageCollectionPresenterImpl(this, this);
        // The binding status arrives later in showStatusData, which sets tvBind's text; until then
        // the text is whatever the layout gives.
        messageCollectionPresenter.getBindingStatus(UserInfo.getInstance().getLoginBean().getToken(), lifecycleSubject);
        mMapView = findViewById(R.id.bmapView);

        // The compressor reports back through onCompressSuccess, since this activity is passed as
        // its callback.
        imgUtils = new CompressImgUtils(this, null, this);

        RecyclerView lv = findView(R.id
                .lv);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17f));
        // The location service comes from the application object rather than from this activity,
        // so onDestroy must both unregister this listener and stop the service.
        locService = ((FenmeroApplication) getApplication()).locationService;
        LocationClientOption mOption = locService.getDefaultLocationClientOption();
        // These changes are applied by setLocationOption before start, so the first fix already
        // uses battery-saving mode and bd09ll coordinates.
        mOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 可选，设置定位模式，默认高精度
        mOption.setCoorType("bd09ll"); // 可选，设置返回经纬度坐标类型，默认gcj02
        mOption.setEnableSimulateGps(false);// 可选，设置是否需要过滤GPS仿真结果，默认需要
        locService.setLocationOption(mOption);
        // The listener forwards only network and offline fix types, so any other fix type produces
        // the error toast instead of a marker.
        locService.registerListener(listener);
        locService.start();// 定位SDK
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lv.setLayoutManager(linearLayoutManager);
        // This second layout manager replaces the first one, so the list cannot scroll by itself;
        // nested scrolling is also turned off below.
        lv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        lv.setNestedScrollingEnabled(false);
        lv.setHasFixedSize(true);
        lv.setFocusable(false);
        adapter = new AttenceAdapter(this, list);
        // Stable ids require AttenceAdapter to return a fixed id for each item from getItemId.
        adapter.setHasStableIds(true);
        lv.setAdapter(adapter);
        // Built hidden here; onCompressSuccess shows it before posting a photo.
        loadDialog = LoadingUtils.loading(this, false, false, null);
        // Runs alongside the binding query and the first location fix; its result only feeds the
        // missed clock-in banner.
        queryLackSign();

    }

    /**
     * Keeps a short history and, when the new fix's weighted speed against that history falls in a
     * narrow band, moves the fix halfway toward the last stored one. The same BDLocation object is
     * changed in place and then stored. Later fixes therefore average against smoothed positions,
     * and the caller's marker shows the averaged point. The returned bundle carries iscalculate 1
     * when averaging happened and 0 otherwise; it is never null.
     */
    private Bundle smoothLocation(BDLocation location) {

        Bundle locData = new Bundle();
        // The first two fixes are stored unchanged, because no speed is computed until two entries
        // exist.
        if (locationList.isEmpty() || locationList.size() < 2) {

            LocationEntity temp = new LocationEntity();
            temp.location = location;
            temp.time = System.currentTimeMillis();
            locData.putInt("iscalculate", 0);
            locationList.add(temp);

        } else {

            // Trims the history from six entries to five before the loop, so at most five entries
            // are weighed and Utils.EARTH_WEIGHT must hold at least five weights. The add below
            // brings the list back to six.
            if (locationList.size() > 5)
                locationList.removeFirst();
            double score = 0;

            for (int i = 0; i < locationList.size(); ++i) {
                LatLng lastPoint = new LatLng(
                        locationList.get(i).location.getLatitude(),
                        locationList.get(i).location.getLongitude());
                LatLng curPoint = new LatLng(location.getLatitude(),
                        location.getLongitude());
                double distance = DistanceUtil
                        .getDistance(lastPoint, curPoint);
                // Speed is the distance divided by the elapsed milliseconds and then by 1000.
                // Example: a distance of 10 over 2000 ms gives 10 / 2000 / 1000 = 0.000005. A zero
                // elapsed time gives an infinite or NaN value, which falls outside the band below.
                double curSpeed = distance
                        / (System.currentTimeMillis() - locationList.get(i).time)
                        / 1000;
                score += curSpeed * Utils.EARTH_WEIGHT[i];
            }

            // Only a score strictly inside this band triggers averaging. A score of zero, from no
            // movement, or a score of at least 0.00005 keeps the raw fix.
            if (score > 0.00000999 && score < 0.00005) {

                // The new fix becomes the midpoint with the newest stored fix. For example,
                // longitudes 116.30 and 116.32 give 116.31, and latitude is handled the same way.
                location.setLongitude((locationList.get(locationList.size() - 1).location
                        .getLongitude() + location.getLongitude()) / 2);
                location.setLatitude((locationList.get(locationList.size() - 1).location
                        .getLatitude() + location.getLatitude()) / 2);
                locData.putInt("iscalculate", 1);

            } else {
                locData.putInt("iscalculate", 0);
            }

            // The stored entry is the possibly averaged fix, timed at the moment it is stored
            // rather than when the SDK measured it.
            LocationEntity newLocation = new LocationEntity();
            newLocation.location = location;
            newLocation.time = System.currentTimeMillis();
            locationList.add(newLocation);

        }

        return locData;

    }


    /**
     * Runs smoothLocation on each fix and passes the result to locHandler along with the location.
     * Only network and offline location types are forwarded. A null location or any other type
     * shows the "check network and location permission" toast instead.
     */
    BDAbstractLocationListener listener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && (location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                Message locMsg = locHandler.obtainMessage();
                Bundle locData = smoothLocation(location);
                if (locData != null) {
                    locData.putParcelable("loc", location);
                    locMsg.setData(locData);
                    locHandler.sendMessage(locMsg);

                }
            } else {
                ToastUtils.showNormalLongToast("未能获取定位信息，请检查网络设置和定位授权情况");
            }

        }
    };

    /**
     * Created on the main thread, so handleMessage runs there and the map updates happen on the
     * main thread whatever thread the location callback used.
     */
    private Handler locHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                BDLocation location = msg.getData().getParcelable("loc");
                if (location != null) {
                    LatLng point = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    // Saved on every fix so clickAttence and the countdown's reload post the
                    // newest position.
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    // Only the first fix loads attendance data, since that query sends the
                    // position. Later loads come from the countdown reaching zero and from a
                    // successful clock-in.
                    if (firstFix) {
                        retrieveAttenceData(location.getLongitude(), location.getLatitude());
                        firstFix = false;
                    }
                    // A raw fix and an averaged one get the same mark drawable; the map adds no
                    // marker without an icon.
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_openmap_mark);

                    OverlayOptions option = new MarkerOptions().position(point)
                            .icon(bitmap);
                    // Clearing first keeps a single marker on the map, at the newest fix.
                    mBaiduMap.clear();
                    mBaiduMap.addOverlay(option);

                    // Recentres the map on the fix while keeping the zoom of 17 set in initData.
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
                    mBaiduMap.setMapStatus(u);
                }
            } catch (Exception e) {

            }

        }

    };

    /**
     * Pairs a fix with the wall-clock time in milliseconds at which it was stored, for the speed
     * estimate in smoothLocation.
     */
    class LocationEntity {
        BDLocation location;
        long time;
    }

    /**
     * Loads today's records and clock-in entries for the given position. From the first clock-in
     * entry it sets the fields that clickAttence posts and the state of the clock button. The
     * callbacks run on OkHttp's thread, so every view change is posted through runOnUiThread.
     */
    private void retrieveAttenceData(double longitude, double latitude) {
        OkHttpClient okHttpClient;
        try {
            // Builds a new client for each call, with a 20-second connect timeout and
            // RequestInterceptor applied to each request.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(20, TimeUnit.SECONDS).addInterceptor(new RequestInterceptor());
            okHttpClient = builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Parameters are appended without encoding, so QUERY_ATTENDANCE must already end where query
        // parameters can begin.
        StringBuffer sb = new StringBuffer();
        sb.append("token=" + loginBean.getToken());
        sb.append("&longitude=" + longitude);
        sb.append("&latitude=" + latitude);
        String url = ApiConstants.QUERY_ATTENDANCE + sb.toString();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // Only the latest query is kept, so an earlier query still running can no longer be
        // cancelled from onDestroy.
        queryCall = okHttpClient.newCall(request);
        queryCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showNormalShortToast(e.getMessage() == null?"网络错误":e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success HTTP status does nothing: no toast, no list change and no button
                // change.
                if (response.isSuccessful()) {
                    final LinearLayout nullAddressLv = findView(R.id.lv_nulladdress);
                    try {
                        record = new Gson().fromJson(response.body().string(), AttendRecord.class);
                        // A missing record, missing data or missing adapter shows the
                        // empty-address view and leaves the list and button unchanged.
                        if (record == null || adapter == null || record.getData() == null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    nullAddressLv.setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            // faceFlag is updated before the UI work below, and it decides how the
                            // next tap on the button clocks in.
                            faceFlag = record.getData().getFaceflag();
                            final List<AttendRecord.DataBean.TodayRecordsBean> records = record.getData().getTodayRecords();
                            final List<AttendRecord.DataBean.ClockInInfosBean> clockInfos = record.getData().getClockInInfos();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The list is rebuilt from scratch with records first and
                                    // clock-in entries after them, so the records end at index
                                    // records.size().
                                    list.clear();
                                    if (records == null || records.isEmpty()) {
                                    } else {
                                        list.addAll(records);
                                    }

                                    if (clockInfos == null || clockInfos.isEmpty()) {
                                        nullAddressLv.setVisibility(View.VISIBLE);
                                    } else {
                                        list.addAll(clockInfos);
                                        // Only the first clock-in entry sets the posted fields and
                                        // the button; any further entries are only listed.
                                        AttendRecord.DataBean.ClockInInfosBean clockInfosBean = clockInfos.get(0);
                                        clockInAddress = clockInfosBean.getClockInAddress();
                                        clockInPosition = clockInfosBean.getClockInPosition();
                                        clockInType = clockInfosBean.getClockInType();
                                        classCode = clockInfosBean.getClassCode();
                                        id = clockInfosBean.getId();
                                        // The button changes only when the actual distance is
                                        // strictly below the allowed one. At or beyond it, the
                                        // button keeps whatever state it already had.
                                        if (clockInfosBean.getActualDistence() < clockInfosBean.getClockInDistence()) {
                                            // State 2 enables clocking with flag 1, and state 4
                                            // enables it with flag 2 and the sign-out label. State
                                            // 3 disables it and starts the countdown when seconds
                                            // remain. State -1 disables it, and any other state
                                            // leaves the button as it was.
                                            if (clockInfosBean.getClockInState() == 2) {
                                                tvAttence.setEnabled(true);
                                                clickFlag = 1;
                                                tvAttence.setBackgroundResource(R.drawable.bg_attence);
                                            } else if (clockInfosBean.getClockInState() == 3) {
                                                tvAttence.setEnabled(false);
                                                tvAttence.setBackgroundResource(R.drawable.bg_attence_disable);
                                                // A count of zero or less starts no countdown, so
                                                // the button stays disabled until a later reload
                                                // changes it.
                                                if (clockInfosBean.getClockOffTimeCount() > 0) {
                                                    countDown(clockInfosBean.getClockOffTimeCount());
                                                }
                                                tvAttence.setText("识别签退");

                                            } else if (clockInfosBean.getClockInState() == 4) {
                                                tvAttence.setBackgroundResource(R.drawable.bg_attence);
                                                tvAttence.setEnabled(true);
                                                tvAttence.setText("识别签退");

                                                clickFlag = 2;
                                            } else if (clockInfosBean.getClockInState() == -1) {
                                                tvAttence.setEnabled(false);
                                                tvAttence.setBackgroundResource(R.drawable.bg_attence_disable);

                                            }
                                        }

                                    }
                                    // adapter.size tells the adapter how many leading items are
                                    // today's records; it is 0 when the response had none.
                                    adapter.size = records == null ? 0 : records.size();
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nullAddressLv.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * Counts down from count and shows the remaining time under the sign-out label. When the value
     * reaches 0, it reloads attendance data at the latest position so the server decides the
     * button state again.
     */
    private void countDown(int count) {
        Observable<Long> mObservable = RxCountDown.countdown(count);
        Observer<Long> observer = new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Long value) {
                //更新界面

                long hour = value / (60 * 60);
                // Example: a value of 3725 gives 1 hour, 2 minutes and 5 seconds, shown as
                // "识别签退\n01:02:05".
                long minute = value / 60 % 60;
                long second = value % 60;
                String txt = String.format("识别签退\n%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second);
                SpannableString span = new SpannableString(txt);

                // Index 4 is just past the four-character label, so the newline and the time are
                // drawn at 0.8 size while the label keeps full size.
                span.setSpan(new RelativeSizeSpan(0.8f),
                        4, txt.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // tvAttence is a view, so RxCountDown.countdown must emit on the main thread.
                tvAttence.setText(span);
                // Reaching zero triggers a single reload, and the fresh response sets the button
                // again.
                if (value == 0) {
                    retrieveAttenceData(longitude, latitude);
                }

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        mObservable.subscribe(observer);
    }


    @Override
    public int getChildView() {
        return R.layout.activity_mobile_attence;
    }

    /**
     * Posts the clock-in form built from the first clock-in entry, the latest position, clickFlag
     * and imgStr. On a reported success it reloads attendance data and disables the button. It is
     * called directly when faceFlag is "0" and from onCompressSuccess after a liveness photo;
     * loadDialog is dismissed on every outcome.
     */
    private void clickAttence() {
        String url = ApiConstants.CLICK_ATTENDANCE;
        // A default client, without the interceptor or the connect timeout that
        // retrieveAttenceData configures.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = null;
        try {
            requestBody = new FormBody.Builder()
                    .add("token", loginBean.getToken())
                    .add("agentPic", imgStr)
                    .add("clockInAddress", Base64Encoder.encode(clockInAddress.getBytes()))
                    .add("clockInPosition", Base64Encoder.encode(clockInPosition.getBytes()))
                    .add("clockInType", clockInType)
                    .add("classCode", classCode)
                    .add("longitude", "" + longitude)
                    .add("latitude", "" + latitude)
                    .add("clockInFlag", "" + clickFlag)
                    .add("equipment", "android")
                    .add("id", id == null ? "" : id)
                    .build();
        } catch (Exception e) {
            // A field missing from the clock-in entry leaves no form to send.
            e.printStackTrace();
            if (loadDialog != null)
                loadDialog.dismiss();
            ToastUtils.showNormalShortToast("打卡失败");
            return;
        }

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        clickCall = okHttpClient.newCall(request);
        clickCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showNormalShortToast(e.getMessage());
                        if (loadDialog != null)
                            loadDialog.dismiss();
                    }
                });

            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Read here, on OkHttp's thread; only the result goes to the UI thread.
                    final String body = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Attence attence = new Gson().fromJson(body, Attence.class);
                                if (attence == null) {
                                } else {
                                    // Only isData() being true counts as success. The button is
                                    // disabled at once, and the reload's response then sets it
                                    // from the server's new state.
                                    if (attence.isData()) {

                                        retrieveAttenceData(longitude, latitude);
                                        tvAttence.setEnabled(false);
                                        tvAttence.setBackgroundResource(R.drawable.bg_attence_disable);
                                        ToastUtils.showNormalShortToast(attence.getMessage()==null?"打卡成功":attence.getMessage());
                                    } else {
                                        // A failed result shows a toast only for code "500"; any
                                        // other code just closes the dialog.
                                        if ("500".equals(attence.getCode())) {
                                            ToastUtils.showNormalShortToast(attence.getMessage()==null?"打卡失败":attence.getMessage());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                ToastUtils.showNormalShortToast(e.getMessage()==null?"打卡失败":e.getMessage());
                            }finally {
                                if (loadDialog != null)
                                    loadDialog.dismiss();
                            }

                        }
                    });
                } else {
                    // A non-success HTTP status closes the dialog without any message.
                    if (loadDialog != null)
                        loadDialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks for the number of missed clock-ins and, when the answer is a non-empty string, shows
     * the banner that opens the list screen. An empty or absent answer, or a parse error, leaves
     * the banner as the layout set it, while a network failure shows a toast.
     */
    private void queryLackSign() {
        // A default client, like the one clickAttence uses, with the token as its only query
        // parameter.
        OkHttpClient okHttpClient = new OkHttpClient();
        StringBuffer sb = new StringBuffer();
        sb.append("token=" + loginBean.getToken());
        String url = ApiConstants.LACK_SIGN + sb.toString();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        signCall = okHttpClient.newCall(request);
        signCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showNormalShortToast(e.getMessage()==null?"网络错误":e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        final LackSign lackSign = new Gson().fromJson(response.body().string(), LackSign.class);
                        if (lackSign == null || lackSign.getData() == null || "".equals(lackSign.getData())) {
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    lackInfo.setVisibility(View.VISIBLE);
                                    String info = "您有" + lackSign.getData() + "条漏打卡信息";
                                    SpannableString spannableString = new SpannableString(info);
                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff8a00"));
                                    // The span starts at index 2, just past the two-character
                                    // prefix, and covers the count's characters. For example, data
                                    // "12" gives "您有12条漏打卡信息" with "12" at indexes 2 to 3 in
                                    // orange.
                                    spannableString.setSpan(colorSpan, 2, lackSign.getData().length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tvLackInfo.setText(spannableString);
                                }
                            });
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });

    }

    /**
     * Opens binding with request code 100. The binding status is reloaded when that screen returns.
     */
    private void startNewActivity() {
        Intent intent = new Intent(this, MessageCollectionActivity.class);
        startActivityForResult(intent, 100);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_bind:
                // The button text is the binding state: "已绑定" means bound, and showStatusData
                // writes it.
                if ("已绑定".equals(tvBind.getText().toString())) {
                    // Even when bound, this confirmation dialog lets the user bind again through
                    // startNewActivity; the unbound case goes to bindTips instead.
                    final Dialog tips = new Dialog(this, R.style.Loading_dialog);
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null);
                    TextView cancel = view.findViewById(R.id.tv_cancel);

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tips.dismiss();
                        }
                    });
                    ImageView img = view.findViewById(R.id.img);
                    img.setVisibility(View.GONE);
                    TextView tip = view.findViewById(R.id.tv_tip);
                    tip.setText("温馨提示");
                    TextView content = view.findViewById(R.id.tv_content);
                    content.setText(getString(R.string.binded));
                    TextView confirm = view.findViewById(R.id.tv_confirm);
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startNewActivity();
                            tips.dismiss();
                        }
                    });
                    LinearLayout layout = view.findViewById(R.id.ll_tips);
                    tips.setCancelable(true);
                    tips.setCanceledOnTouchOutside(true);
                    tips.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    tips.show();
                } else {
                    bindTips();
                }
                break;
            case R.id.tv_attence:
                // An empty label, before showStatusData has run, is treated the same as unbound.
                if (TextUtils.isEmpty(tvBind.getText()) || "去绑定".equals(tvBind.getText().toString())) {
                    bindTips();
                } else {
                    // Once bound, faceFlag decides the route. "0" posts at once with whatever
                    // imgStr holds. "1" asks for camera and storage permissions and then opens the
                    // liveness screen with request code 129.
                    if ("0".equals(faceFlag))
                        clickAttence();
                    else if ("1".equals(faceFlag)) {
                        // A click handler already runs on the main thread, so runOnUiThread runs
                        // this at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final RxPermissions rxPermissions = new RxPermissions(MobileAttenceActivity.this);
                                // requestEachCombined emits one combined result, granted only when
                                // both permissions are granted. A rationale case gets a toast, and
                                // a permanent denial opens this app's system settings page.
                                rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ).subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (permission.granted) {
                                            Intent intent = new Intent(MobileAttenceActivity.this, LivenessActivity.class);
                                            startActivityForResult(intent, 129);
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            ToastUtils.showNormalLongToast("授权失败！");
                                        } else {
                                            ToastUtils.showNormalLongToast("请授予应用权限！");
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", MobileAttenceActivity.this.getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        });

                    }

                }
                break;
            default:
                break;
        }


    }

    /**
     * Shows a dismissible dialog whose confirm button opens the binding screen through
     * startNewActivity; returning from that screen reloads the binding status.
     */
    private void bindTips() {

        final Dialog mDialog = new Dialog(this, R.style.Loading_dialog);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_maintain, null);
        TextView confirm = mView.findViewById(R.id.tv_confirm);
        confirm.setText("去绑定");
        TextView title = mView.findViewById(R.id.tv_title);
        title.setText("温馨提示");
        TextView mContent = mView.findViewById(R.id.tv_content);
        ImageView img = mView.findViewById(R.id.img);
        img.setVisibility(View.GONE);
        mContent.setText(getString(R.string.bind));

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity();
                mDialog.dismiss();
            }
        });
        LinearLayout layout = mView.findViewById(R.id.ll_tips);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 129 carries the liveness result; a null intent is ignored.
        if (requestCode == 129) {
            if (data != null) {
                String livenessResult = data.getStringExtra("result");
                FaceLivenessBean faceLivenessBean = JSON.parseObject(livenessResult, FaceLivenessBean.class);

                // The result code is compared with the integer id of the verify_success string
                // resource, so LivenessActivity must report that id on success. Only then are the
                // images compressed, and onCompressSuccess continues the clock-in.
                if (faceLivenessBean.getResultcode() == R.string.verify_success) {
                    imgUtils.compressImg(faceLivenessBean.getImgs());
                } else {
                    ToastUtils.showNormalShortToast("未识别到人脸信息，请重试...");
                }
            }

        }
        // The binding status is reloaded whatever the result code, so a cancelled binding simply
        // shows the old state again.
        if (requestCode == 100) {
            messageCollectionPresenter.getBindingStatus(UserInfo.getInstance().getLoginBean().getToken(), lifecycleSubject);
        }

    }

    @Override
    public void showIDCardSucView(MessageCollectionBean messageCollectionBean) {

    }

    @Override
    public void showFaceSucView(MessageCollectionBean messageCollectionBean) {

    }


    @Override
    public void showStatusData(MessageCollectionBean messageCollectionBean) {
        // Bound only when both flags are "Y"; any other pair shows the unbound label, and a null
        // bean leaves the text unchanged. onClick reads this text as the binding state.
        if (messageCollectionBean != null) {
            Boolean bindflag = "Y".equals(messageCollectionBean.getBindflag());
            Boolean idcardchangeflag = "Y".equals(messageCollectionBean.getIdcardchangeflag());
            if (bindflag && idcardchangeflag) {
                tvBind.setText("已绑定");
            } else {
                tvBind.setText("去绑定");
            }
        }
    }

    @Override
    public void netError() {

    }

    @Override
    public void onCompressSuccess(String base64Img) {

    }

    @Override
    public void onCompressSuccess(List<String> base64Img) {
        // Exactly two images are expected, and the second one is posted as agentPic. Any other
        // count stops here without a message, leaving loadDialog hidden and no clock-in sent.
        if (base64Img != null && base64Img.size() == 2) {
            imgStr = base64Img.get(1);
            if (loadDialog != null)
                loadDialog.show();
            clickAttence();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view follows the activity's lifecycle through matching onResume, onPause and
        // onDestroy calls.
        mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates stop and the map is destroyed before any stored request is cancelled.
        locService.unregisterListener(listener); // 注销掉监听
        locService.stop(); // 停止定位服务
        mMapView.onDestroy();
        if (clickCall != null)
            clickCall.cancel();
        if (queryCall != null)
            queryCall.cancel();
        if (signCall != null)
            signCall.cancel();
    }
}
