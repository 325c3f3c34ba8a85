/* Stand-in for TUIKit's BaseInputFragment: base of panels that replace the input bar's "more" area. */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.qcloud.tim.uikit.base.BaseFragment;

public class BaseInputFragment extends BaseFragment {
}
