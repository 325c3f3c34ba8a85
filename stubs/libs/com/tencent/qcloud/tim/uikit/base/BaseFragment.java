/* Stand-in for TUIKit's BaseFragment: the framework fragment its screens extend. */
package com.tencent.qcloud.tim.uikit.base;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
