/*
 * Hosts four tab fragments in one frame layout and switches between them by hiding the current one
 * and showing the chosen one, adding it on first use. Each switch also recolours the tab icons and
 * labels and sets the status bar style. initOthers builds the presenter and the fragments, shows
 * tab 0, then asks for a set of permissions. Once fine location is held it starts locating and
 * sends the first fix's province, city and district to the presenter. index and currentTabIndex
 * are shared by the click handlers, changeColor and onTextClicked. Two back presses within two
 * seconds end the process.
 */
package com.syvotor.liangqing.view.activity;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.syvotor.liangqing.App;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.LocationBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.UploadLocationPresenter;
import com.syvotor.liangqing.presenter.iviews.IUploadLocationView;
import com.syvotor.liangqing.utils.AppManager;
import com.syvotor.liangqing.utils.LocationUtil;
import com.syvotor.liangqing.utils.StatusBarUtils;
import com.syvotor.liangqing.utils.VersionHelper;
import com.syvotor.liangqing.view.fragment.DynamicMainFragment;
import com.syvotor.liangqing.view.fragment.HomeFragment;
import com.syvotor.liangqing.view.fragment.MessageFragment;
import com.syvotor.liangqing.view.fragment.MineFragment2;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements IUploadLocationView, EasyPermissions.PermissionCallbacks,
    EasyPermissions.RationaleCallbacks {

  private static final String TAG = "MainActivity";

  @BindView(R.id.frameLayout)
  FrameLayout mFrameLayout;
  @BindView(R.id.iv_0)
  ImageView mIv0;
  @BindView(R.id.tv_0)
  TextView mTv0;
  @BindView(R.id.llt_0)
  LinearLayout mLlt0;
  @BindView(R.id.iv_1)
  ImageView mIv1;
  @BindView(R.id.tv_1)
  TextView mTv1;
  @BindView(R.id.llt_1)
  LinearLayout mLlt1;
  @BindView(R.id.iv_2)
  ImageView mIv2;
  @BindView(R.id.tv_2)
  TextView mTv2;
  @BindView(R.id.llt_2)
  LinearLayout mLlt2;
  @BindView(R.id.iv_3)
  ImageView mIv3;
  @BindView(R.id.tv_3)
  TextView mTv3;
  @BindView(R.id.llt_3)
  LinearLayout mLlt3;
  /**
   * Tab chosen by the latest click, 0 to 3; onTextClicked reads it to pick the fragment.
   */
  private int index = 0;
  /**
   * -1 means no fragment is shown yet; onTextClicked then skips the hide and highlights tab 0.
   */
  private int currentTabIndex = -1;
  private Fragment[] mFragments;
  /**
   * Time in ms of the last back press that showed the toast; starting at 0 makes the first press
   * always show it.
   */
  private long exitTime = 0;
  /**
   * Set by the first location callback, so later fixes are not uploaded again.
   */
  private Boolean isUpLocation = false;


  @Override
  protected boolean openNewStatusBar() {
    return true;
  }

  /**
   * Does not call super, so nothing is written to outState when the activity is recreated.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the @BindView fields and attaches onViewClicked to the four tab layouts.
    ButterKnife.bind(this);
  }

  @Override
  public void initTitle() {

  }



  private static final int RC_LOCATION_CONTACTS_PERM = 124;

  @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
  public void locationAndContactsTask() {
    // Locating starts here only when every permission in the array is held; otherwise it waits for
    // onPermissionsGranted or the annotated rerun.
    if (hasLocationAndContactsPermissions()) {
      getLocation();
    } else {
      showToast("权限未获取完毕，部分功能使用受限");
      EasyPermissions.requestPermissions(this,
          "请允许部分权限，以便于正常使用",
          RC_LOCATION_CONTACTS_PERM,
          LOCATION_AND_CONTACTS);
    }
    // Runs in both branches, so the version helper starts even without the permissions, and it is
    // called again on an annotated rerun.
    VersionHelper.getInstance().init(this);
  }


  /**
   * Requested together, but fine location alone is enough for onPermissionsGranted to start
   * locating.
   */
  private static final String[] LOCATION_AND_CONTACTS =
      {
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          ACCESS_FINE_LOCATION,
          Manifest.permission.CAMERA,
          Manifest.permission.RECORD_AUDIO,
          Manifest.permission.READ_PHONE_STATE,
          Manifest.permission.READ_CONTACTS,
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.ACCESS_NETWORK_STATE
      };

  private boolean hasLocationAndContactsPermissions() {
    return EasyPermissions.hasPermissions(this, LOCATION_AND_CONTACTS);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // EasyPermissions handles the request result.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }


  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    // Partial grants also reach here, so locating starts once fine location is held even if other
    // permissions were refused. A full grant can also trigger the annotated rerun, which is why
    // the upload is guarded by isUpLocation.
    if (hasLocationPermission()) {
      getLocation();
    }
  }

  /**
   *  获取地址信息
   */
  private void getLocation() {
      // Each call creates a new locator, so only the isUpLocation flag limits uploads to one.
      LocationUtil locationUtil = new LocationUtil();
      locationUtil.startLocate(App.getApp());
    locationUtil.setLocationCallBack(new LocationUtil.ILocationCallBack() {
          @Override
          public void callBack(String cityName, String address, double longitude, double latitude, BDLocation location, LocationBean bean) {
          // only upload the first location fix
          if (!isUpLocation) {
            isUpLocation = true;
            // Appending "" turns a null part into the text "null" instead of passing null.
            mPresenter.uploadLocation(bean.getProvince() + "", bean.getCity() + "", bean.getDistrict() + "");
          }
          }
        });

  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
  }

  @Override
  public void onRationaleAccepted(int requestCode) {
    Log.d(TAG, "onRationaleAccepted:" + requestCode);
  }

  @Override
  public void onRationaleDenied(int requestCode) {
    Log.d(TAG, "onRationaleDenied:" + requestCode);
  }

  private boolean hasLocationPermission() {
    return EasyPermissions.hasPermissions(this, ACCESS_FINE_LOCATION);
  }




  @Override
  public int getLayoutId() {
    return R.layout.activity_main;
  }

  private UploadLocationPresenter mPresenter;

  @Override
  public void initOthers() {
    mPresenter = new UploadLocationPresenter(this);
    // The presenter must exist before locationAndContactsTask runs, because the location callback
    // calls mPresenter.
    mPresenter.attachView(this);
    mFragments = new Fragment[]{
        HomeFragment.newInstance(),
        DynamicMainFragment.newInstance(),
        MessageFragment.newInstance(),
        MineFragment2.newInstance()};
    // With index 0 and currentTabIndex -1, this adds and shows the first fragment and highlights
    // tab 0.
    onTextClicked();
    locationAndContactsTask();
  }

  @Override
  public void onFailure(String msg) {
  }

  @OnClick({R.id.llt_0, R.id.llt_1, R.id.llt_2, R.id.llt_3})
  public void onViewClicked(View view) {
    // One handler serves all four tab layouts and chooses the tab by the clicked view's id.
    switch (view.getId()) {
      case R.id.llt_0:
        onClick0();
        break;
      case R.id.llt_1:
        onClick1();
        break;
      case R.id.llt_2:
        onClick2();
        break;
      case R.id.llt_3:
        onClick3();
        break;
      default:
        break;
    }
  }

  /**
   * Highlights tab 0; clicking the tab that is already shown only re-applies the highlight and
   * status bar style.
   */
  public void onClick0() {
    index = 0;
    mTv0.setTextColor(getResources().getColor(R.color.colorMain));
    mIv0.setImageResource(R.mipmap.love_lq_click);
    // changeColor must run before onTextClicked updates currentTabIndex, because it greys out the
    // tab still recorded there.
    if (currentTabIndex != index) {
      changeColor();
    }
    onTextClicked();
  }

  /**
   * Same steps as onClick0, for tab 1.
   */
  public void onClick1() {
    index = 1;
    mTv1.setTextColor(getResources().getColor(R.color.colorMain));
    mIv1.setImageResource(R.mipmap.love_dynamic_click);
    if (currentTabIndex != index) {
      changeColor();
    }
    onTextClicked();
  }

  /**
   * Same steps as onClick0, for tab 2.
   */
  public void onClick2() {
    index = 2;
    mTv2.setTextColor(getResources().getColor(R.color.colorMain));
    mIv2.setImageResource(R.mipmap.love_msg_click);
    if (currentTabIndex != index) {
      changeColor();
    }
    onTextClicked();
  }

  /**
   * Same steps as onClick0, for tab 3, which also switches the status bar style.
   */
  public void onClick3() {
    index = 3;
    mTv3.setTextColor(getResources().getColor(R.color.colorMain));
    mIv3.setImageResource(R.mipmap.love_mine_click);
    if (currentTabIndex != index) {
      changeColor();
    }
    onTextClicked();
  }


  private void onTextClicked() {
    // Tab 3 passes false and every other tab passes true.
    if (index == 3) {
      StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
    } else {
      StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }
    FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
    // No transaction is committed when the chosen tab is already shown.
    if (currentTabIndex != index) {
      if (currentTabIndex != -1) {
        trx.hide(mFragments[currentTabIndex]);
      } else {
        mTv0.setTextColor(getResources().getColor(R.color.colorMain));
        mIv0.setImageResource(R.mipmap.love_lq_click);
      }
      // Each fragment is added once and afterwards only hidden and shown, so it keeps its state
      // between switches.
      if (!mFragments[index].isAdded()) {
        trx.add(R.id.frameLayout, mFragments[index]);
      }
      trx.show(mFragments[index]).commit();
    }
    // Updated after the transaction so the checks above compare against the previous tab.
    currentTabIndex = index;
  }

  /**
   * Resets the tab recorded in currentTabIndex to black text and its unclicked icon; with -1 it
   * does nothing.
   */
  public void changeColor() {
    switch (currentTabIndex) {
      case 0:
        mTv0.setTextColor(getResources().getColor(R.color.colorBlack));
        mIv0.setImageResource(R.mipmap.love_lq_unclick);
        break;
      case 1:
        mTv1.setTextColor(getResources().getColor(R.color.colorBlack));
        mIv1.setImageResource(R.mipmap.love_dynamic_unclick);
        break;
      case 2:
        mTv2.setTextColor(getResources().getColor(R.color.colorBlack));
        mIv2.setImageResource(R.mipmap.love_msg_unclick);
        break;
      case 3:
        mTv3.setTextColor(getResources().getColor(R.color.colorBlack));
        mIv3.setImageResource(R.mipmap.love_mine_unclick);
        break;
      default:
        break;
    }
  }

  @Override
  public void uploadLocationSuccess(ResponseResult<Object> responseResult) {
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Only the back key's down event is handled here; other events go to super.
    if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
      // Example: presses at 10000 and 11500 ms are 1500 apart, so the second exits; presses at
      // 10000 and 12500 are 2500 apart, so the toast shows again and the timer restarts.
      if ((System.currentTimeMillis() - exitTime) > 2000) {
        showToast(getString(R.string.app_press_the_exit_system_again));
        exitTime = System.currentTimeMillis();
      } else {
        finish();//关闭系统
        System.exit(0);
        AppManager.getAppManager().AppExit(this);
      }
      // Super is not called, so this down event never reaches the default back handling.
      return false;
    }
    return super.dispatchKeyEvent(event);
  }


}
