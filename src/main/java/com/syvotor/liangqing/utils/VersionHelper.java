/*
 * Fetches the latest version through VersionPresenter and shows an update dialog when its version
 * code is above this app's package code. The one-argument init stays quiet unless an update
 * exists. The two-argument form with showNoUpdateTip true also toasts on missing data, on no newer
 * version and on request failure. The update button opens the download URL with an ACTION_VIEW
 * intent. When force equals 1, the dialog cannot be cancelled and has no dismiss button.
 */
package com.syvotor.liangqing.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvotor.liangqing.model.VersionBean;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.presenter.VersionPresenter;
import com.syvotor.liangqing.presenter.iviews.IVersionView;

/**
 * 检查更新：服务器版本号高于本机时弹出更新对话框，点“立即更新”用浏览器打开下载地址。
 */
public class VersionHelper {

    private static final VersionHelper instance = new VersionHelper();

    public static VersionHelper getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        init(activity, false);
    }

    /**
     * @param showNoUpdateTip 为 true 时，已是最新或请求失败也给出提示（设置页手动检查）
     */
    public void init(final Activity activity, final boolean showNoUpdateTip) {
        VersionPresenter presenter = new VersionPresenter(activity);
        presenter.attachView(new IVersionView() {
            @Override
            public void versionSuccess(ResponseResult<VersionBean> result) {
                // A reply without data counts as a failed check: its msg is toasted when present,
                // and a generic failure text otherwise.
                if (result == null || result.data == null) {
                    if (showNoUpdateTip) {
                        AppUtils.showToast(result == null || TextUtils.isEmpty(result.msg) ? "检查更新失败" : result.msg);
                    }
                    return;
                }
                if (result.data.getVersion_code() > AppUtils.packageCode(activity)) {
                    showUpdateDialog(activity, result.data);
                } else if (showNoUpdateTip) {
                    AppUtils.showToast("当前已是最新版本");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (showNoUpdateTip) {
                    AppUtils.showToast(msg);
                }
            }
        });
        presenter.version();
    }

    private void showUpdateDialog(final Activity activity, final VersionBean version) {
        // The reply can arrive after the Activity has begun finishing, and showing a dialog on a
        // finishing Activity can throw, so nothing is shown.
        if (activity.isFinishing()) {
            return;
        }
        boolean force = version.getForce() == 1;
        final DialogInterface.OnClickListener update = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty URL only shows a toast, and no intent is sent.
                if (TextUtils.isEmpty(version.getUrl())) {
                    AppUtils.showToast("下载地址无效");
                    return;
                }
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (version.getVersion_name() == null ? "" : version.getVersion_name()))
                .setMessage(version.getDescription())
                .setCancelable(!force)
                .setPositiveButton("立即更新", update);
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        // The positive button exists only once show() has built the dialog, so the forced-update
        // listener swap must come after it.
        final AlertDialog dialog = builder.show();
        if (force) {
            // The button's own listener runs the same update without the dialog's closing, so a
            // forced dialog stays up.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> update.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
        }
    }
}
