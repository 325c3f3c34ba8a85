/*
 * Shows a camera preview through a Tencent live pusher and a payment panel that slides up from the
 * bottom when the pay button is tapped. initTitle creates the pusher and starts the preview.
 * onPause stops the preview and flags it, and onResume restarts it on the same video view.
 * Finishing or destruction stops both pushing and preview through one guarded teardown. The close
 * button performs that stop itself before going back.
 */
package com.syvotor.liangqing.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.callback.AnimatorCallBack;
import com.syvotor.liangqing.utils.AnimatorUtils;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.LinkedHashMap;

public class UserVideoActivity extends BaseActivity implements View.OnClickListener {

  FrameLayout fl_close;
  RecyclerView payTypes;
  View payTypeLayout;
  TXLivePusher mLivePusher;
  /**
   * Set by destroy_2; it keeps teardown to a single run and blocks any later preview restart.
   */
  private boolean isDestroyed = false;
  /**
   * True only between an onPause that is not finishing and the next onResume.
   */
  private boolean previewPaused = false;

  @Override
  public int getLayoutId() {
    return R.layout.activity_user_video;
  }

  @Override
  protected int getStatusBarColor() {
    return R.color.purple_520960;
  }

  @Override
  public void initTitle() {
    fl_close = findViewById(R.id.fl_close);
    payTypes = findViewById(R.id.pay_types);
    payTypeLayout = findViewById(R.id.pay_type_layout);
    fl_close.setOnClickListener(this);

    TXLivePushConfig mLivePushConfig = new TXLivePushConfig();
    this.mLivePusher = new TXLivePusher(this);
    mLivePushConfig.enableNearestIP(true);
    mLivePusher.setConfig(mLivePushConfig);

    TXCloudVideoView mCaptureView = findViewById(R.id.pusher_tx_cloud_view);
    // The camera preview starts as soon as the title is set up. It is stopped while the screen is
    // not visible and restarted on resume, until close or teardown.
    mLivePusher.startCameraPreview(mCaptureView);
    findViewById(R.id.pay_love).setOnClickListener(this);
    initPays();
  }

  @Override
  public void initOthers() {
    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    params.put("name", "随便莎娃你");
    params.put("type", 1);
  }

  /**
   * 初始化使用何种方式支付
   */
  private void initPays() {
    // Payment options are laid out three per row.
    payTypes.setLayoutManager(new GridLayoutManager(this, 3));

  }

  /**
   * 点击事件
   *
   * @param v 当前view
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.fl_close:
        // Errors while stopping are only printed, so closing still goes on to onBackPressed.
        try {
          mLivePusher.stopPusher();
          mLivePusher.stopCameraPreview(true);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        onBackPressed();
        break;
      case R.id.pay_love:
        AnimatorUtils.showBottomUp(payTypeLayout, new AnimatorCallBack() {
          @Override
          public void onStart() {

          }

          @Override
          public void onEnd() {

          }
        });

        break;
    }
  }

  private void destroy_2() {
    // Later calls from onPause and onDestroy return here.
    if (isDestroyed) return;
    mLivePusher.stopPusher();
    mLivePusher.stopCameraPreview(true);
    isDestroyed = true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // When finishing, the pusher is released now instead of waiting for onDestroy; otherwise only
    // the preview is paused.
    if (isFinishing()) {
      destroy_2();
    } else if (!isDestroyed) {
      mLivePusher.stopCameraPreview(false);
      previewPaused = true;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Restarts only what onPause stopped, on the same view the preview first used.
    if (previewPaused && !isDestroyed) {
      TXCloudVideoView mCaptureView = findViewById(R.id.pusher_tx_cloud_view);
      mLivePusher.startCameraPreview(mCaptureView);
      previewPaused = false;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    destroy_2();
  }

}
