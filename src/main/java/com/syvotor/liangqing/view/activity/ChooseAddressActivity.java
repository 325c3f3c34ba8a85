/*
 * Lets the user pick a location and hands it back to the caller as an activity result. getData
 * starts a location fix, and its callback builds three fixed entries in mDefault. It then asks the
 * GeoCoder for up to 15 points of interest near the fixed coordinates. The reverse-geocode
 * listener refills mBeans with those points sorted by distance, puts the three fixed entries in
 * front and refreshes AddressAdapter, which shows mBeans. A tap returns the tapped PoiInfo under
 * "address_content" with RESULT_OK.
 */
package com.syvotor.liangqing.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvotor.liangqing.App;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.LocationBean;
import com.syvotor.liangqing.utils.LocationUtil;
import com.syvotor.liangqing.view.adapter.AddressAdapter;
import com.syvotor.liangqing.view.widget.EmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择位置信息
 */
public class ChooseAddressActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.view_status_bar)
    View            mViewStatusBar;
    @BindView(R.id.back_name)
    TextView        mBackName;
    @BindView(R.id.llt_back)
    LinearLayout    mLltBack;
    @BindView(R.id.tv_title)
    TextView        mTvTitle;
    @BindView(R.id.tv_right)
    TextView        mTvRight;
    @BindView(R.id.view_line)
    View            mViewLine;
    @BindView(R.id.llt_root_title)
    LinearLayout    mLltRootTitle;
    @BindView(R.id.recyclerView)
    RecyclerView    mRecyclerView;

    /**
     * Backing list for mAdapter; it is changed in place and never reassigned, because the adapter
     * was built over this same list object.
     */
    private List<PoiInfo>    mBeans;
    private AddressAdapter   mAdapter;

    private GeoCoder mCoder;
    private LocationUtil mLocationUtil;
    /**
     * The three fixed rows kept at the top of the list; rebuilt on every location callback and put
     * back after each reverse-geocode result.
     */
    private List<PoiInfo> mDefault = new ArrayList<>();

    /**
     * Opens the picker so the chosen PoiInfo arrives in the caller's onActivityResult with
     * requestCode; mContext must be an Activity, since it is cast before the start call.
     */
    public static void startActivityForResult(Context mContext, int requestCode) {
        Intent intent = new Intent();
        // With CLEAR_TOP and SINGLE_TOP, an instance of this picker already in the task is brought
        // to the top and reused rather than stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(mContext, ChooseAddressActivity.class);
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_address;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.love_choose_location));
    }

    /**
     * Builds the list and adapter first, then the GeoCoder, then starts locating: the geocode
     * listener writes into mBeans and mAdapter, so both must exist before any result can arrive.
     */
    @Override
    public void initOthers() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mBeans = new ArrayList<>();
        mAdapter = new AddressAdapter(R.layout.item_choose_address,mBeans);
        mEmptyView = new EmptyView(mContext,mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        initGeoCoder();
        getData();
    }

    /**
     * Creates the GeoCoder and registers the listener that turns a reverse-geocode result into
     * list rows; only the reverse callback does anything.
     */
    private void initGeoCoder() {
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // The loading dialog opened in getData is closed on every outcome, before the
                // finishing check, so it is never left showing.
                dissMissDialog();
                // A result can arrive after the user has left the screen; in that case nothing is
                // touched.
                if (isFinishing()){
                    return;
                }
                if (result != null) {
                    // A missing POI list or any error code other than NO_ERROR is reported with a
                    // toast and leaves the current rows as they are.
                    if (result.getPoiList() == null || result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        showToast("未找到结果");
                        return;
                    } else {
                        List<PoiInfo> list = result.getPoiList();
                        // Clearing first means a repeated result replaces the rows instead of
                        // appending to them.
                        mBeans.clear();
                        mBeans.addAll(list);
                        Collections.sort(mBeans, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                if (o1 instanceof PoiInfo && o2 instanceof PoiInfo) {
                                    PoiInfo emp1 = (PoiInfo) o1;
                                    PoiInfo emp2 = (PoiInfo) o2;
                                    // Ascending distance: for distances 120 and 45 this returns
                                    // 75, so the point at 45 sorts first.
                                    return emp1.getDistance() - emp2.getDistance();//按距离升序
                                } else {
                                    throw new ClassCastException("不能转换为Emp类型");
                                }
                            }
                        });

                        System.out.println("使用Comparator比较器按age升序排序后:");
                        for (PoiInfo emp : mBeans) {
                            System.out.println(emp.getDistance());
                        }
                        // Runs after the sort so the three fixed entries stay at positions 0 to 2
                        // and are not reordered by distance.
                        initDefault();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    showToast("未找到结果");
                }
            }
        });
    }

    /**
     * Inserts mDefault at index 0 in its own order: with 15 POIs returned, the list becomes 18
     * rows, the fixed three first.
     */
    private void initDefault(){
        mBeans.addAll(0,mDefault);
    }

    /**
     * Shows the loading dialog and starts a location fix; the rest happens in callbacks, first the
     * location callback and then the geocode listener.
     */
    @Override
    public void getData() {
        showLoadingDialog();
        mLocationUtil = new LocationUtil();
        mLocationUtil.startLocate(App.getApp());
        mLocationUtil.setLocationCallBack(new LocationUtil.ILocationCallBack() {
            @Override
            public void callBack(String address, String locationDescribe, double latitude, double longitude, BDLocation bdLocation, LocationBean location) {
                // Cleared so a later location callback rebuilds the three entries instead of
                // adding three more.
                mDefault.clear();
                // The fixed entries are told apart by the city field, "1", "2" or "3". Their names
                // come from a string resource, the located city, and the city joined to the
                // district with "·".
                PoiInfo nolocation = new PoiInfo();
                nolocation.setCity("1");
                nolocation.setName(getString(R.string.love_unshow_location));
                mDefault.add(nolocation);
                PoiInfo city = new PoiInfo();
                city.setCity("2");
                city.setName(location.getCity());
                mDefault.add(city);
                PoiInfo noCity = new PoiInfo();
                noCity.setCity("3");
                noCity.setName(location.getCity()+"·"+location.getDistrict());
                mDefault.add(noCity);

                // Requests the nearby points for the located coordinates, at most 15 per page; the
                // answer goes to the listener set in initGeoCoder.
                mCoder.reverseGeoCode(new ReverseGeoCodeOption().pageSize(15).location(new LatLng(latitude, longitude)));
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back_name)
    public void onViewClicked() {
        finish();
    }

    /**
     * position indexes mBeans directly, so positions 0 to 2 return a fixed entry and later
     * positions a real POI; the whole PoiInfo is sent back as the extra.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("address_content",mBeans.get(position));
        setResult(RESULT_OK,intent);
        finish();
    }
}
