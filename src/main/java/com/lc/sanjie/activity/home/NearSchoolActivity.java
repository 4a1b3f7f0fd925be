/*
 * Shows nearby campuses both as a list and as markers on an AMap map, along with the user's own
 * position. onCreate asks for location permissions on API 23 and up, forwards the map's lifecycle,
 * configures the map and a separate location client, builds the list and starts the campus
 * request. Each successful campus response refills the shared list, updates the count label and
 * redraws the markers from that list. The location client is restarted in onResume, stopped in
 * onStop and destroyed in onDestroy, and only the first location result decides whether the camera
 * jumps to the user or a failure toast appears.
 */
package com.lc.sanjie.activity.home;

import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.NearSchoolAdapter;
import com.lc.sanjie.conn.NearSchoolPost;
import com.lc.sanjie.modle.SchoolBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近校区
 */
public class NearSchoolActivity extends BaseActivity {
    MapView mMapView;//地图视图
    /**
     * This screen's own map, taken from its MapView on creation, so markers and camera moves reach
     * the map that is shown and no closed screen is kept.
     */
    AMap aMap;
    MyLocationStyle myLocationStyle;

    @BoundView(R.id.near_school_tv)
    TextView near_school_tv;
    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BoundView(R.id.tv_empty)
    TextView tv_empty;  // 没有数据时的提示
    /**
     * Shared by the adapter and addMarker, so list rows and map markers come from the same campus
     * data.
     */
    List<SchoolBean> list = new ArrayList<>();
    private NearSchoolAdapter adapter;

    /**
     * One-shot flag for the first location result: success moves the camera, failure shows a
     * toast, and either one clears it, so later results do neither.
     */
    private boolean canToast = true;


    private NearSchoolPost nearSchoolPost = new NearSchoolPost(new AsyCallBack<List<SchoolBean>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<SchoolBean> schools) throws Exception {
            super.onSuccess(toast, type, o, schools);
            list.clear();
            list.addAll(schools);
            adapter.setList(list);
            // For example, a response with 3 campuses sets the label to 相关校区3个.
            near_school_tv.setText("相关校区" + list.size() + "个");

            // Markers are redrawn after every successful load, including pull-to-refresh.
            addMarker();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Runs after success or failure; on failure the previous list stays, so the empty hint
            // reflects whatever was already shown.
            smartRefreshLayout.finishRefresh();
            if (list.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_school);

        setBack();
        setTitle("附近校区");

        //获取权限
        if (Build.VERSION.SDK_INT >= 23) {
            // Setup continues below right away, without waiting for the user's answer to the
            // request with code 100.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, "android.permission.LOCATION_HARDWARE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.LOCATION_HARDWARE"}, 100);
            }
        }

        //获取地图控件引用
        mMapView = findViewById(R.id.near_school_map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);

        // Must follow mMapView.onCreate, since initMap takes the map from the view and configures
        // it.
        initMap();

        initSmartRefreshLayout();

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new NearSchoolAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        // The campus request gets no position set here; it runs once on creation and again on each
        // pull-to-refresh.
        nearSchoolPost.execute();
    }

    private void initSmartRefreshLayout() {
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                nearSchoolPost.execute();
            }
        });
    }


    private UiSettings mUiSettings;

    //初始化地图
    private void initMap() {
        // The map's own my-location layer, with its 2000 ms interval, is separate from the
        // location client set up below at 60000 ms; only the client's results feed currentLocation
        // and the camera move.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000); // 设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(5);

        aMap = mMapView.getMap();
        mUiSettings = aMap.getUiSettings();
        //设置缩放按钮
        mUiSettings.setZoomControlsEnabled(true);
        //显示地位置按钮
        mUiSettings.setMyLocationButtonEnabled(true);

        //显示我的位置
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);


        // Built with the application context and not started here; getLocation, called from
        // onResume, starts it.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(60000);

        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);

        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }


    //定位结果回调
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null result is ignored entirely and leaves canToast unchanged.
            if (null != amapLocation) {
                if (amapLocation.getErrorCode() == 0) {  // 定位成功
                    int locationType = amapLocation.getLocationType();//获取当前定位结果来源
                    double latitude = amapLocation.getLatitude();//获取纬度
                    double longitude = amapLocation.getLongitude();//获取经度
                    float accuracy = amapLocation.getAccuracy();//获取精度信息
                    String address = amapLocation.getAddress();//地址
                    String country = amapLocation.getCountry();//国家信息
                    String province = amapLocation.getProvince();//省信息
                    String city = amapLocation.getCity();//城市信息
                    String district = amapLocation.getDistrict();//城区信息
                    String street = amapLocation.getStreet();//街道信息
                    String streetNum = amapLocation.getStreetNum();//街道门牌号信息
                    String cityCode = amapLocation.getCityCode();//城市编码
                    String adCode = amapLocation.getAdCode();//地区编码

                    Log.e("AmapError", "location getLatitude:" + amapLocation.getLatitude() + ", getLongitude:" + amapLocation.getLongitude());
                    // Updated on every successful fix, but goMyPos runs only for the first one, so
                    // later fixes change this value without moving the camera.
                    currentLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    if (canToast) {  // 只在第一次定位成功时移动到当前位置,之后定位失败也不再提示
                        canToast = false;
                        goMyPos();
                    }
                } else {   //定位失败
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                    if (canToast) {
                        UtilToast.show("定位失败,请稍后重试");
                        canToast = false;
                    }
                }
            }
        }
    };


    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;

    /**
     * Null until the first successful fix; goMyPos does nothing while it is null.
     */
    private LatLng currentLocation;

    private void goMyPos() {
        if (aMap != null && currentLocation != null) {
            // Zoom is applied first and then the center, both as instant moves without animation.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLocation));
        }
    }

    /**
     * 根据自定义内容获取Marker
     */
    private void addMarker() {
        // Clearing the map first keeps repeated loads from stacking duplicate markers; it also
        // removes anything else drawn on this map.
        aMap.clear();
        for (int i = 0; i < list.size(); i++) {
            SchoolBean bean = list.get(i);
            MarkerOptions options = new MarkerOptions();
            // LatLng takes latitude first, so weidu is used as latitude and jingdu as longitude.
            options.position(new LatLng(bean.weidu, bean.jingdu));
            //此处是 对话框的内容
            options.title(bean.title).snippet(bean.pname + bean.cname + bean.aname + bean.address);
            options.draggable(true);
            //此处是设置 自定义Marker图标
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location_map)));

            aMap.addMarker(options);//把options加到地图上
        }
    }


    /**
     * 在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Restarting location on each resume requests the user's position again whenever the
        // screen returns to the foreground.
        getLocation();
    }

    /**
     * 在activity执行onPause时执行mMapView.onPause()，实现地图生命周期管理
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    @Override
    protected void onStop() {
        if (mLocationClient != null) {
            // Stops updates while the screen is not visible; onResume starts them again.
            mLocationClient.stopLocation();
        }
        super.onStop();
    }

    // 再次获取定位
    private void getLocation() {
        if (mLocationClient != null) {
            // Stopping before starting restarts the client whether or not it was already running.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    /**
     * 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
     */
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            // The location client is released before the map view, and both before the superclass
            // teardown.
            mLocationClient.onDestroy();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }
}
