/*
 * Abstract base for a chat input bar. Construction inflates the layout, binds the child views and
 * then calls the subclass's init(). The IInputLayout setters only record flags, a replacement
 * more-input handler or extra actions. assembleActions later turns those flags into the ordered
 * list of more-panel entries, each of which calls an abstract start method. Because of this, the
 * disable, enable and addAction calls must come before assembleActions to have any effect.
 * checkPermission decides by request code whether the permissions an action needs are granted.
 */
package com.syvotor.liangqing.view.widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotor.liangqing.R;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IInputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class InputLayoutUI2 extends LinearLayout implements IInputLayout {
    private static String TAG = InputLayoutUI2.class.getSimpleName();

    /**
     * Request codes understood by checkPermission. Codes 1 to 3 need permissions beyond storage,
     * while 4 and 5 need storage alone.
     */
    protected static final int CAPTURE = 1;
    protected static final int AUDIO_RECORD = 2;
    protected static final int VIDEO_RECORD = 3;
    protected static final int SEND_PHOTO = 4;
    protected static final int SEND_FILE = 5;

    private AlertDialog mPermissionDialog;
    private boolean mCaptureDisable;
    private boolean mSendPhotoDisable;
    private boolean mVideoRecordDisable;
    private boolean mSendFileDisable;
    private boolean mEnableVideoCall;
    private boolean mEnableAudioCall;

    protected Activity mActivity;
    protected EditText mTextInput;
    protected TextView mSendTextButton;
    protected Button mSendAudioButton;
    protected ImageView mAudioInputSwitchButton;
    protected ImageView mEmojiInputButton;
    protected ImageView mMoreInputButton;
    protected ImageView mMoreGift;

    /**
     * Holds either a BaseInputFragment or an OnClickListener, whichever replaceMoreInput call came
     * last. Code that reads it has to check the type.
     */
    protected Object mMoreInputEvent;

    protected View mInputMoreView;
    protected View mInputMoreLayout;

    /**
     * Rebuilt by assembleActions from the flags plus mInputMoreCustomActionList. Entries added
     * through addAction are kept apart in the custom list so that a rebuild does not lose them.
     */
    protected List<InputMoreActionUnit> mInputMoreActionList = new ArrayList<>();
    protected List<InputMoreActionUnit> mInputMoreCustomActionList = new ArrayList<>();

    protected boolean mAudioInputDisable;
    protected boolean mEmojiInputDisable;
    protected boolean mMoreInputDisable;

    public InputLayoutUI2(Context context) {
        super(context);
        initViews();
    }

    public InputLayoutUI2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InputLayoutUI2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity)context;
        } else {
            return context instanceof ContextWrapper ? scanForActivity(((ContextWrapper)context).getBaseContext()) : null;
        }
    }

    private void initViews() {
        // The cast requires the view's context to be an Activity itself. A context that wraps an
        // Activity fails this cast.
        mActivity = (Activity) getContext();
        inflate(mActivity,  R.layout.chat_input_layout2,this);

        mInputMoreView = findViewById(R.id.more_groups333);
        mSendAudioButton = (Button) findViewById(R.id.chat_voice_input);

        mAudioInputSwitchButton = (ImageView) findViewById(R.id.voice_input_switch);
        mEmojiInputButton = (ImageView) findViewById(R.id.face_btn);

        mMoreInputButton = (ImageView) findViewById(R.id.more_btn);
        mSendTextButton = (TextView) findViewById(R.id.send_btn);
        mMoreGift = (ImageView) findViewById(R.id.more_gift);

        mTextInput = (EditText) findViewById(R.id.chat_message_input);

        // init() runs last so the subclass can use every bound view. It still runs inside the
        // superclass constructor, so any field initializers in the subclass have not yet run when
        // it is called.
        init();
    }

    protected void assembleActions() {
        // Clearing first lets assembleActions be called again without duplicating entries.
        mInputMoreActionList.clear();

        InputMoreActionUnit unit;

        if (!mSendPhotoDisable) {
            unit = new InputMoreActionUnit();
            unit.setIconResId(R.drawable.ic_more_picture);
            unit.setTitleId(R.string.pic);
            unit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSendPhoto();
                }
            });
            mInputMoreActionList.add(unit);
        }

        if (!mCaptureDisable) {
            unit = new InputMoreActionUnit();
            unit.setIconResId(R.drawable.ic_more_camera);
            unit.setTitleId(R.string.photo);
            unit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCapture();
                }
            });
            mInputMoreActionList.add(unit);
        }

        if (!mVideoRecordDisable) {
            unit = new InputMoreActionUnit();
            unit.setIconResId(R.drawable.ic_more_video);
            unit.setTitleId(R.string.video);
            unit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startVideoRecord();
                }
            });
            mInputMoreActionList.add(unit);
        }

        if (!mSendFileDisable) {
            unit = new InputMoreActionUnit();
            unit.setIconResId(R.drawable.ic_more_file);
            unit.setTitleId(R.string.file);
            unit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSendFile();
                }
            });
            mInputMoreActionList.add(unit);
        }

        // The call entries are opt-in rather than opt-out. Their flags become true only through
        // enableAudioCall or enableVideoCall, and only when TUIKit's general config supports AV
        // calls.
        if (mEnableAudioCall) {
            unit = new InputMoreActionUnit();
            unit.setIconResId(R.drawable.ic_more_audio_call);
            unit.setTitleId(R.string.audio_call);
            unit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAudioCall();
                }
            });
            mInputMoreActionList.add(unit);
        }

        if (mEnableVideoCall) {
            unit = new InputMoreActionUnit();
            unit.setIconResId(R.drawable.ic_more_video_call);
            unit.setTitleId(R.string.video_call);
            unit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startVideoCall();
                }
            });
            mInputMoreActionList.add(unit);
        }

        // Custom actions always follow the built-in ones. For example, with only file sending
        // disabled and both calls enabled, the order is picture, photo, video, audio call, video
        // call, then the custom actions in the order they were added.
        mInputMoreActionList.addAll(mInputMoreCustomActionList);
    }

    /**
     * Both storage permissions are required for every code, and the method returns false at the
     * first failed check. After that, photo and file need nothing more, capture adds camera, audio
     * recording adds record-audio, and video recording needs both. For example, VIDEO_RECORD with
     * the camera granted but audio denied returns false, and an unknown code returns true once
     * storage passes.
     */
    protected boolean checkPermission(int requestCode) {
        if (!PermissionUtils.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }

        if (!PermissionUtils.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return false;
        }

        if (requestCode == SEND_FILE) {
            return true;
        }

        if (requestCode == SEND_PHOTO) {
            return true;
        }

        if (requestCode == CAPTURE) {
            return PermissionUtils.checkPermission(mActivity, Manifest.permission.CAMERA);

        } else if (requestCode == AUDIO_RECORD) {
            return PermissionUtils.checkPermission(mActivity, Manifest.permission.RECORD_AUDIO);

        } else if (requestCode == VIDEO_RECORD) {
            return PermissionUtils.checkPermission(mActivity, Manifest.permission.CAMERA)
                    && PermissionUtils.checkPermission(mActivity, Manifest.permission.RECORD_AUDIO);
        }

        return true;
    }

    @Override
    public void disableAudioInput(boolean disable) {
        mAudioInputDisable = disable;
        // When disabled, the switch button is hidden with GONE, so it takes no space in the bar.
        if (disable) {
            mAudioInputSwitchButton.setVisibility(View.GONE);

        } else {
            mAudioInputSwitchButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void disableEmojiInput(boolean disable) {
        mEmojiInputDisable = disable;
        if (disable) {
            mEmojiInputButton.setVisibility(View.GONE);

        } else {
            mEmojiInputButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void disableMoreInput(boolean disable) {
        // Only the flag is recorded here. showMoreInputButton reads it.
        mMoreInputDisable = disable;
    }

    @Override
    public void replaceMoreInput(BaseInputFragment fragment) {
        mMoreInputEvent = fragment;
    }

    @Override
    public void replaceMoreInput(OnClickListener onClickListener) {
        mMoreInputEvent = onClickListener;
    }

    @Override
    public void disableSendPhotoAction(boolean disable) {
        mSendPhotoDisable = disable;
    }

    @Override
    public void disableCaptureAction(boolean disable) {
        mCaptureDisable = disable;
    }

    @Override
    public void disableVideoRecordAction(boolean disable) {
        mVideoRecordDisable = disable;
    }

    @Override
    public void disableSendFileAction(boolean disable) {
        mSendFileDisable = disable;
    }

    @Override
    public boolean enableAudioCall() {
        // The returned value and the stored flag always agree. Calling this again after the config
        // changes overwrites the earlier result.
        if (TUIKitConfigs.getConfigs().getGeneralConfig().isSupportAVCall()) {
            mEnableAudioCall = true;
            return true;
        }

        mEnableAudioCall = false;
        return false;
    }

    @Override
    public boolean enableVideoCall() {
        if (TUIKitConfigs.getConfigs().getGeneralConfig().isSupportAVCall()) {
            mEnableVideoCall = true;
            return true;
        }

        mEnableVideoCall = false;
        return false;
    }

    @Override
    public void addAction(InputMoreActionUnit action) {
        // An added action appears in the panel only after the next assembleActions.
        mInputMoreCustomActionList.add(action);
    }

    @Override
    public EditText getInputText() {
        return mTextInput;
    }

    protected abstract void init();

    protected abstract void startAudioCall();

    protected abstract void startVideoCall();

    protected abstract void startSendFile();

    protected abstract void startVideoRecord();

    protected abstract void startCapture();

    protected abstract void startSendPhoto();

    /**
     * flag is a View visibility constant.
     */
    protected void showMoreInputButton(int flag) {
        if (mMoreInputDisable) {
            return;
        }
    }

    protected void showEmojiInputButton(int flag) {
        // A disabled emoji input keeps its button in whatever state disableEmojiInput left it,
        // whatever flag is passed.
        if (mEmojiInputDisable) {
            return;
        }
        mEmojiInputButton.setVisibility(flag);
    }

    protected void showSendTextButton(int flag) {
    }

    /**
     * mInputMoreActionList keeps the custom entries until assembleActions runs again.
     */
    public void clearCustomActionList() {
        mInputMoreCustomActionList.clear();
    }
}
