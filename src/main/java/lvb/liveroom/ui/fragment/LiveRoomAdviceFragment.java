/*
 * Runs one live-room screen for both the room owner and viewers. It creates or enters a room
 * through the MLVBLiveRoom held by the host activity, shows the owner on the left and one linked
 * guest on the right, and handles chat, gifts, hearts, likes, follow, admin and kick actions.
 * Server calls go through OKWrapper with common params. Room-wide events travel as custom room
 * messages, and the command string picks a branch in onRecvRoomCustomMsg. A viewer's link-mic
 * progress lives in mOnLinkMic, while the owner keeps pending requests in mWaitingList and linked
 * guests in mPusherList. Views and dialogs are built in onCreateView, but the user ID, room info
 * and Handler are set only in onActivityCreated, so most callbacks depend on that order.
 */
package lvb.liveroom.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.callback.AnimatorCallBack;
import com.syvotor.liangqing.callback.ItemCallBack;
import com.syvotor.liangqing.event.CloseRoomEvent;
import com.syvotor.liangqing.event.PayEvent;
import com.syvotor.liangqing.manager.PayManager;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.Audience;
import com.syvotor.liangqing.model.KickOut;
import com.syvotor.liangqing.model.LinkmicMessage;
import com.syvotor.liangqing.model.Pay;
import com.syvotor.liangqing.model.Reason;
import com.syvotor.liangqing.model.RoomGiftGive;
import com.syvotor.liangqing.model.RoomGifts;
import com.syvotor.liangqing.model.RoomGiftsNormal;
import com.syvotor.liangqing.model.Rose;
import com.syvotor.liangqing.model.RoseList;
import com.syvotor.liangqing.model.RoseResult;
import com.syvotor.liangqing.model.SendGift;
import com.syvotor.liangqing.model.SendGiftBean;
import com.syvotor.liangqing.model.SetAdmin;
import com.syvotor.liangqing.model.ShareRoomModel;
import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.model.UserName;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.share.ShareManager;
import com.syvotor.liangqing.utils.AnimUtils;
import com.syvotor.liangqing.utils.AnimatorUtils;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.GlideUtils;
import com.syvotor.liangqing.utils.HttpParamsUtils;
import com.syvotor.liangqing.utils.NumAnim;
import com.syvotor.liangqing.utils.Utils;
import com.syvotor.liangqing.view.activity.MyReportActivity;
import com.syvotor.liangqing.view.adapter.GiftPagerAdapter;
import com.syvotor.liangqing.view.adapter.GiftsAdapter;
import com.syvotor.liangqing.view.adapter.PayTypeAdapter;
import com.syvotor.liangqing.view.dialog.CloseRoomDialog;
import com.syvotor.liangqing.view.dialog.CloseVideoDialog;
import com.syvotor.liangqing.view.dialog.InviteDialog;
import com.syvotor.liangqing.view.dialog.KickOutDialog;
import com.syvotor.liangqing.view.dialog.PersonDialog;
import com.syvotor.liangqing.view.widget.barrage.BarrageLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.liteav.demo.beauty.BeautyPanel;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhangyf.gift.RewardLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lvb.common.view.AdviceUerView;
import lvb.liveroom.IMLVBLiveRoomListener;
import lvb.liveroom.MLVBLiveRoom;
import lvb.liveroom.dialog.PreTalkDialog;
import lvb.liveroom.dialog.UserInviteListDialog;
import lvb.liveroom.dialog.UserListDialog;
import lvb.liveroom.roomutil.commondef.AnchorInfo;
import lvb.liveroom.roomutil.commondef.AudienceInfo;
import lvb.liveroom.roomutil.commondef.RoomInfo;
import lvb.liveroom.roomutil.http.HttpRequests;
import lvb.liveroom.roomutil.http.HttpResponse;
import lvb.liveroom.roomutil.misc.HintDialog;
import lvb.liveroom.roomutil.widget.RoomListViewAdapter;
import lvb.liveroom.roomutil.widget.TextMsgInputDialog;
import lvb.liveroom.ui.LiveRoomActivityInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives every room event through IMLVBLiveRoomListener: guests entering and leaving, join
 * requests, PK requests and custom messages. It also takes heartbeat replies from HttpRequests.
 * The View.OnClickListener side handles the heart, gift, like and screen buttons in onClick, while
 * the gift and payment panels use the separate giftListener.
 */
public class LiveRoomAdviceFragment extends Fragment implements HttpRequests.HeartBeatCallback, IMLVBLiveRoomListener,
        View.OnClickListener {
    private static final String TAG = LiveRoomAdviceFragment.class.getSimpleName();
    /**
     * Recipient picker in the gift panel. Each slot has an avatar image, a ring view that marks
     * the selection, and a clickable frame. These are kept in parallel lists so that slot i lines
     * up with pushers.get(i) when openGift fills them.
     */
    private ImageView roomUser1Image;
    private View roomUser1Layout;
    private ImageView roomUser2Image;
    private View roomUser2Layout;
    private FrameLayout room_user_1_layout;
    private FrameLayout room_user_2_layout;
    /**
     * Bar that marks the current gift page. onPageSelected moves it by setting leftMargin to the
     * page index times 23 dp, and loadGifts sizes indicatorLayout to match.
     */
    private View indicator;
    /**
     * Both views show the balance string that laodRose receives from the server. One is in the
     * payment panel and one is in the gift panel.
     */
    private TextView amount;
    private TextView giftAmount;
    /**
     * Tab markers for the two gift lists. The tapped tab gets the red background and a red label,
     * and the other tab is reset to transparent with grey text.
     */
    private View jdGift;
    private View zsGift;
    private TextView jdGiftTip;
    private TextView zsGiftTip;
    /**
     * The button's visible text also serves as its mode. The click handler in onCreateView
     * compares the label to choose between showing the user list and toggling follow, and a
     * successful follow call flips the label.
     */
    TextView next;
    /**
     * Combo gift banner area. It holds SendGiftBean items drawn by the adapter set in
     * onCreateView. onResume, onPause and onDestroy forward the lifecycle to it.
     */
    private RewardLayout rewardLayout;
    private BarrageLayout barrageView;
    private List<View> roomUserLayoutList = new ArrayList<>();
    private List<ImageView> roomUserImageList = new ArrayList<>();
    private List<FrameLayout> roomUserList = new ArrayList<>();
    private ViewPager giftPager;
    /**
     * There are two heart/gift button pairs. The creat pair targets the room owner and is hidden
     * for the owner. The advice pair targets the linked guest and is shown or hidden as guests
     * join and leave.
     */
    private LinearLayout ll_creat_heart;
    private LinearLayout ll_creat_gift;
    private LinearLayout ll_advice_heart;
    private LinearLayout ll_advice_gift;
    /**
     * Shared click handler for the gift and payment panels, switching on view ID. The panel
     * containers also use it, so a tap on the panel background matches no case, lands in default
     * and is consumed instead of reaching the dim layer behind.
     */
    private View.OnClickListener giftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ali_pay:
                    selectPay(1);
                    break;
                case R.id.comfirm_pay:
                    pay();
                    break;
                // A tap on the dim layer or the close icon slides down whichever panel is open.
                // div is hidden only in onEnd, so the dim layer stays behind the panel until the
                // animation finishes.
                case R.id.div:
                case R.id.iv_gift_close:
                    if (giftLayout.getVisibility() == View.VISIBLE) {
                        AnimatorUtils.hideBottomUp(giftLayout, new AnimatorCallBack() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onEnd() {
                                div.setVisibility(View.GONE);
                            }
                        });
                    }
                    if (payTypeLayout.getVisibility() == View.VISIBLE) {
                        AnimatorUtils.hideBottomUp(payTypeLayout, new AnimatorCallBack() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onEnd() {
                                div.setVisibility(View.GONE);
                            }
                        });
                    }
                    break;
                case R.id.fl_gift:
                    openGift();
                    break;
                case R.id.fl_heart:
                    // The owner cannot send a heart to themself. roomCreator is null until the
                    // room is created or entered, and equals(null) is simply false.
                    if (mSelfUserID.equals(roomCreator)) {
                        AppUtils.showToast("不能送给自己");
                        return;
                    }
                    // Combo rule: tapping the same view again within 3000 ms adds to count;
                    // otherwise count restarts at 1. Precedence makes this (elapsed <= 3000 &&
                    // same view) || time == 0. On the very first tap time is 0, so elapsed is
                    // huge, the && stops before lastHeart (still null) is read, and time == 0
                    // raises count from 0 to 1. Taps at 0 ms and 2000 ms give 2, and a further tap
                    // at 6000 ms resets it to 1.
                    if (System.currentTimeMillis() - time <= 3000L && v.getId() == lastHeart.getId() || time == 0L) {
                        count++;
                    } else {
                        count = 1;
                    }
                    time = System.currentTimeMillis();
                    lastHeart = v;
                    // Passes ll_creat_heart rather than v, so sendGiftHeart always picks the room
                    // owner as the recipient for this button.
                    sendGiftHeart(ll_creat_heart);
                    break;
                // Requires loadGifts to have succeeded, because mGiftPagerAdapter and mRoomGifts
                // are set only there. Re-setting the adapter makes the pager rebuild its pages
                // from the normal list.
                case R.id.jd_gift:
                    jdGift.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.red_ff337e));
                    zsGift.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                    jdGiftTip.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_ff337e));
                    zsGiftTip.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_999999));
                    mGiftPagerAdapter.setData(mRoomGifts.normal);
                    giftPager.setAdapter(mGiftPagerAdapter);
                    break;
                case R.id.live_pay_close:
                    // Only slides the payment panel down; the gift panel is left as it is.
                    if (payTypeLayout.getVisibility() == View.VISIBLE) {
                        AnimatorUtils.hideBottomUp(payTypeLayout, new AnimatorCallBack() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onEnd() {
                                div.setVisibility(View.GONE);
                            }
                        });
                    }
                    break;
                case R.id.pay:
                    // Chains the two animations. The payment panel starts sliding up only in the
                    // gift panel's onEnd. div is hidden and then shown again, so it ends up
                    // visible behind the payment panel. If the gift panel is not open, nothing
                    // happens.
                    if (giftLayout.getVisibility() == View.VISIBLE) {
                        // 收起礼物面板后弹出支付方式面板
                        AnimatorUtils.hideBottomUp(giftLayout, new AnimatorCallBack() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onEnd() {
                                div.setVisibility(View.GONE);
                                AnimatorUtils.showBottomUp(payTypeLayout, new AnimatorCallBack() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onEnd() {
                                        div.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        });
                    }
                    break;
                // The frame taps choose the gift recipient slot. setGiftSelect stores the index
                // that giveGift later uses into pushers.
                case R.id.room_user_1_layout:
                    setGiftSelect(0);
                    break;
                case R.id.room_user_2_layout:
                    setGiftSelect(1);
                    break;
                case R.id.room_user_3_layout:
                    setGiftSelect(2);
                    break;
                case R.id.wechat_pay:
                    selectPay(0);
                    break;
                case R.id.zs_gift:
                    jdGift.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                    zsGift.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.red_ff337e));
                    jdGiftTip.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_999999));
                    zsGiftTip.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_ff337e));
                    // Same as the other tab, but fills the pager from the vip list of the loaded
                    // gifts.
                    mGiftPagerAdapter.setData(mRoomGifts.vip);
                    giftPager.setAdapter(mGiftPagerAdapter);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Shown instead of the guest's video when the guest joined without camera. Its image follows
     * the guest's sex field, where "1" gives the man background and anything else the female one.
     */
    private ImageView mAnonymousCover;
    /**
     * The left view shows the room owner. The right view shows whoever is currently linked, either
     * a remote guest or this viewer after joining.
     */
    private AdviceUerView mLeftUserView;
    private AdviceUerView mRightUserView;
    /**
     * Exit confirmation built in onCreateView. The owner and viewer versions have different texts
     * and different work before closeView.
     */
    CloseVideoDialog finishDialog;
    /**
     * Built only for viewers, so it stays null when this fragment is the owner's.
     */
    private InviteDialog inviteDialog;
    /**
     * IDs the owner has invited. onRequestJoinAnchor removes an ID when that user's request
     * arrives, so each invitation auto-accepts exactly one request.
     */
    private List<String> invitedUserIds = new ArrayList<>();
    private TextMsgInputDialog mTextMsgInputDialog;
    private KickOutDialog kickOutDialog;
    private PersonDialog personDialog;
    private GiftPagerAdapter mGiftPagerAdapter;
    Activity mActivity;
    private LiveRoomActivityInterface mActivityInterface;
    private BeautyPanel mBeautyPanelView;
    private ListView mChatListView;
    UserListDialog listDialog;
    private UserInviteListDialog userInviteListDialog;
    private TextView tv_title;
    private TextView tv_room_id;
    private Button bt_find;
    private FrameLayout ff_find;
    /**
     * mCreateRoom is true on the owner side and drives most branches. mPusherMute is passed to
     * muteLocalAudio when the owner starts pushing.
     */
    private boolean mCreateRoom = false,mPusherMute = false;
    /**
     * onRequestRoomPK reads both flags and refuses PK while a link is pending or active.
     */
    private boolean mPendingLinkMicReq = false, mIsBeingLinkMic = false;
    /**
     * Viewer link state: 0 is idle; 1 means a request was sent (set in startLinkMic); 2 means
     * linked (set when joinAnchor succeeds). stopLinkMic, reject, timeout and cancel return it to
     * 0.
     */
    private int mOnLinkMic = 0;
    /**
     * PK flags. mPKUserId names the current PK peer so stopPK ignores events about anyone else. It
     * starts as the empty string rather than null, so equals never meets a null receiver.
     */
    private boolean mPendingPKReq = false, mIsBeingPK = false;
    private String mPKUserId = "";
    /**
     * A repeating notice toast used while a PK request waits; see showNoticeToast.
     */
    private Toast mNoticeToast;
    private Timer mNoticeTimer;
    /**
     * Created in onActivityCreated on the main thread. Server callbacks post to it so that view
     * changes run on the UI thread.
     */
    private Handler mHandler;
    private String mSelfUserID;
    /**
     * roomID keeps a leading character. Server calls send substring(1), and the on-screen ID
     * removes every Y.
     */
    private RoomInfo mRoomInfo;
    private int mType;
    protected HttpRequests mHttpRequest = null;
    private ArrayList<RoomListViewAdapter.TextChatMsg> mChatMsgList;
    private RoomListViewAdapter.ChatMessageAdapter mChatMsgAdapter;
    private AnchorInfo mPKAnchorInfo;
    /**
     * mPusherList holds linked guests and excludes the owner when entering. mWaitingList holds
     * join requests for the owner's list dialog. onAnchorExit removes a user from both.
     */
    private List<AnchorInfo> mPusherList = new ArrayList<>();
    private List<AnchorInfo> mWaitingList = new ArrayList<>();
    /**
     * The last pusher list returned by getPushUrl, replaced on every gift-panel open, heart or
     * like. Gift sending indexes it with selectUser.
     */
    List<AnchorInfo> pushers;
    /**
     * lastHeart, count and time form the combo state for heart taps. count is also sent as the
     * broadcast gift count in sendHeart.
     */
    private View lastHeart;
    private int count;
    private long time;
    private int selectUser;
    /**
     * Heart cost string received in RoomEnter. It is compared with the user's balance through
     * Integer.parseInt and forwarded in invite and cancel messages.
     */
    private String useHeartNum;
    private FrameLayout fl_close;

    /**
     * Owner's user ID. It is set to self when the room is created, or from the server when
     * entering, and stays null until then.
     */
    private String roomCreator;

    /**
     * Packs the arguments under fixed keys. onActivityCreated and onCreateView read the same keys
     * back, so a key renamed on one side only silently yields defaults.
     */
    static public LiveRoomAdviceFragment newInstance(RoomInfo roomInfo, String userID, boolean create, int type) {
        LiveRoomAdviceFragment fragment = new LiveRoomAdviceFragment();
        Bundle args = new Bundle();
        args.putParcelable("roomInfo",roomInfo);
        args.putString("userID",userID);
        args.putBoolean("createRoom",create);
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        mActivityInterface = (LiveRoomActivityInterface) context;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mActivityInterface = (LiveRoomActivityInterface) activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_room_advice,container,false);
        // Registers exactly one player slot. applyVideoView can therefore hand out a single video
        // view at a time, shared by a remote guest and this viewer's own preview when linked.
        // onDestroyView clears the list and the next onCreateView adds it again.
        mPlayerViews.add(new RoomVideoView(
                (TXCloudVideoView)view.findViewById(R.id.video_player1),
                (Button)view.findViewById(R.id.btn_kick_out1),
                (FrameLayout)view.findViewById(R.id.loading_background1),
                (ImageView)view.findViewById(R.id.loading_imageview1)
        ));
        // Owner's audience list. Tapping a row invites that user, and tapping an avatar opens
        // their profile.
        listDialog = new UserListDialog(mActivity,(audienceInfo)->doInvite(audienceInfo),info -> showPersonInfo(info));
        // Owner's waiting list. The callback receives the tapped anchor and its position in the
        // list passed to updateData, which is mWaitingList.
        userInviteListDialog = new UserInviteListDialog(mActivity, (info, time) -> {
            isAgreeInvite(info,time);
        },info -> showPersonInfo(info));
        mAnonymousCover = (ImageView) view.findViewById(R.id.iv_anonymous_cover);
        mLeftUserView = (AdviceUerView)view.findViewById(R.id.left_user);
        mRightUserView = (AdviceUerView)view.findViewById(R.id.right_user);
        ll_creat_heart = view.findViewById(R.id.ll_creat_heart);
        ll_creat_heart.setOnClickListener(this);
        ll_creat_gift = view.findViewById(R.id.ll_creat_gift);
        ll_creat_gift.setOnClickListener(this);
        ll_advice_heart = view.findViewById(R.id.ll_advice_heart);
        ll_advice_heart.setOnClickListener(this);
        ll_advice_gift = view.findViewById(R.id.ll_advice_gift);
        ll_advice_gift.setOnClickListener(this);
        view.findViewById(R.id.ll_creat_screen).setOnClickListener(this);
        view.findViewById(R.id.frame_layout_1).setOnClickListener(this);
        rewardLayout = view.findViewById(R.id.llgiftcontent);
        rewardLayout.setGiftAdapter(new RewardLayout.GiftAdapter<SendGiftBean>() {
            @Override
            public void addAnim(View view) {
                TextView tvAmount = view.findViewById(R.id.tv_gift_amount);
                ImageView ivGiftImg = view.findViewById(R.id.iv_gift_img);
               RoundedImageView riv_gift_my_avatar = view.findViewById(R.id.riv_gift_my_avatar);
                Animation appear = AnimUtils.getInAnimation(mActivity);
                Animation appear2 = AnimUtils.getInAnimation(mActivity);
                NumAnim anim = new NumAnim();
                appear2.setStartTime(500);
                //礼物出现动画.
                appear2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvAmount.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvAmount.setVisibility(View.VISIBLE);
                        //数字放大+透明度变化动画.
                        anim.start(tvAmount);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(appear);
                ivGiftImg.startAnimation(appear2);
            }

            @Override
            public View onInit(View view, SendGiftBean sendGiftBean) {
                ImageView ivGiftImg = view.findViewById(R.id.iv_gift_img);
                TextView tvAmount = view.findViewById(R.id.tv_gift_amount);
                TextView tvUser = view.findViewById(R.id.tv_user_name);
                TextView tvGiftName = view.findViewById(R.id.tv_gift_name);
                RoundedImageView riv_gift_my_avatar = view.findViewById(R.id.riv_gift_my_avatar);
                GlideUtils.getInstance().displaycirclePhoto(mActivity, sendGiftBean.getUserAvatar(), riv_gift_my_avatar, sendGiftBean.getUserSex());
                tvAmount.setText("x" + sendGiftBean.getTheGiftCount());
                sendGiftBean.setTheGiftCount(sendGiftBean.getTheGiftCount());
                GlideUtils.getInstance().displayImageDefault(mActivity, sendGiftBean.getGiftImg(), ivGiftImg);
                tvUser.setText(sendGiftBean.getUserName());
                tvGiftName.setText(sendGiftBean.getGiftName());
                return view;
            }

            @Override
            public View onUpdate(View view, SendGiftBean oldBean, SendGiftBean newBean) {


                ImageView ivGiftImg = view.findViewById(R.id.iv_gift_img);
                TextView tvAmount = view.findViewById(R.id.tv_gift_amount);
                int newCount = oldBean.getTheGiftCount();
                newCount = newCount + oldBean.getTheSendGiftSize();
                tvAmount.setText("x" + newCount);
                GlideUtils.getInstance().displayImageDefault(mActivity, oldBean.getGiftImg(), ivGiftImg);
                NumAnim anim = new NumAnim();
                anim.start(tvAmount);

                oldBean.setTheGiftCount(newCount);
                return view;
            }

            @Override
            public SendGiftBean generateBean(SendGiftBean bean) {
                SendGiftBean bean1 = null;
                try {
                    bean1 = (SendGiftBean) bean.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return bean1;
            }

            @Override
            public boolean checkUnique(SendGiftBean newBean, SendGiftBean oldBean) {
                return false;
            }

            @Override
            public void onComboEnd(SendGiftBean sendGiftBean) {

            }

            @Override
            public void onKickEnd(SendGiftBean sendGiftBean) {
                Log.e("zyfff","onKickEnd:"+sendGiftBean.getTheGiftId()
                        + "," + sendGiftBean.getGiftName()
                        + "," + sendGiftBean.getUserName()
                        + "," + sendGiftBean.getTheGiftCount());
            }

            @Override
            public AnimationSet outAnim() {
                return AnimUtils.getOutAnimation(mActivity);
            }
        });
        fl_close = view.findViewById(R.id.fl_close);
        // Same rule as onBackPressed. The owner, or a viewer whose link is pending or active
        // (mOnLinkMic 1 or 2), must confirm through finishDialog; anyone else leaves at once.
        fl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isShowFinish = false;
                if (mOnLinkMic == 1 || mOnLinkMic == 2) {
                    finishDialog.show();
                    isShowFinish = true;
                }
                if (mCreateRoom){
                    finishDialog.show();
                    isShowFinish = true;
                }
                if (!isShowFinish){
                    closeView();
                }
            }
        });
        next = view.findViewById(R.id.next);
        next.setOnClickListener(view12 -> {
            // In user-list mode, the dialog opens first and is filled when getAudienceList
            // answers. An error leaves it unchanged.
            if (next.getText().toString().equals("用户列表")) {
                listDialog.show();
                mActivityInterface.getLiveRoom().getAudienceList(new GetAudienceListCallback() {
                    @Override
                    public void onError(int errCode, String errInfo) {

                    }

                    @Override
                    public void onSuccess(ArrayList<AudienceInfo> audienceInfoList) {
                        listDialog.updateData(audienceInfoList);
                    }
                });
            }else{
                // Follow toggle. type is 1 while the label reads follow and 0 otherwise, and the
                // label flips only after a code-200 reply. The room ID is sent without its first
                // character.
                LinkedHashMap<String,Object> linkedHashMap = new LinkedHashMap<>();
                linkedHashMap.put("rid",mRoomInfo.roomID.substring(1));
                linkedHashMap.put("type","关注".equals(next.getText().toString())?1:0);
                OKWrapper.http(OKWrapper.api().RoomFocus(HttpParamsUtils.addCommonParams(linkedHashMap)), new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseResult<Object> result) {
                        if (result != null && result.code == 200) {
                            next.setText("关注".equals(next.getText().toString()) ? "已关注" : "关注");
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });
        tv_title = view.findViewById(R.id.tv_title);
        tv_room_id = view.findViewById(R.id.tv_room_id);
        mBeautyPanelView =  view.findViewById(R.id.layoutFaceBeauty);
        // Routes beauty panel changes to the room's pusher through LiveRoomBeautyKit.
        final MLVBLiveRoom liveRoom = mActivityInterface.getLiveRoom();
        LiveRoomBeautyKit livePusherBeautyKit = new LiveRoomBeautyKit(liveRoom);
        mBeautyPanelView.setProxy(livePusherBeautyKit);
        ff_find = view.findViewById(R.id.ff_find);
        bt_find = view.findViewById(R.id.bt_find);
        view.findViewById(R.id.fl_share).setOnClickListener(view1 -> shareRoomFlow());
        bt_find.setOnClickListener(new View.OnClickListener() {
            // One button with four meanings. The owner opens the waiting list. A linked viewer (2)
            // leaves the link, an idle viewer (0) picks camera or voice in PreTalkDialog, and a
            // viewer with a pending request (1) withdraws it.
            @Override
            public void onClick(View v) {
                if (mCreateRoom) {
                    setTalkIcon(R.drawable.i_talk_list);
                    showWaitDialog();
                }else {
                    if (mOnLinkMic == 2){
                        setTalkIcon(R.drawable.i_sure_talk);
                        stopLinkMic();
                        mAnonymousCover.setVisibility(View.GONE);
                    } else if (mOnLinkMic == 0) {
                        PreTalkDialog.newDialog(mActivity, isCam -> onStartLinkMic(isCam)).show();
                    }else if (mOnLinkMic == 1){
                        mOnLinkMic = 0;
                        setTalkIcon(R.drawable.i_sure_talk);
                        // Type 3 addressed to the owner makes the owner's client drop this viewer
                        // from mWaitingList; see onRecvRoomCustomMsg.
                        LinkmicMessage linkmicMessage = new LinkmicMessage();
                        linkmicMessage.type = 3;
                        linkmicMessage.sex = UserManager.getInstance().getUserInfo().sex;
                        linkmicMessage.toUserId = roomCreator;
                        sendRoomCustomMsg("FLliveRoomCustomCMDJoinAnchor", new Gson().toJson(linkmicMessage));
                        AppUtils.showToast("取消申请成功");
                    }
                }
            }
        });
        view.findViewById(R.id.send_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-width input dialog. Its send callback goes to sendMessage, which
                // both broadcasts the text and echoes it into the local chat.
                showInputMsgDialog();
                showOnlinePushers(false);
            }
        });
        mTextMsgInputDialog = new TextMsgInputDialog(mActivity, R.style.InputDialog);
        mTextMsgInputDialog.setmOnTextSendListener(new TextMsgInputDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg, boolean tanmuOpen) {
                sendMessage(msg);
            }
        });
        kickOutDialog = new KickOutDialog(mActivity,new KickOutDialog.KickOutCallBack() {
            // Kicks through the server first. Only on code 200 does it broadcast
            // LiveAdminKickOutUser, which closes the kicked user's room on their side, and add the
            // notice to this chat.
            @Override
            public void onKickout(UserName userName,String uid,String rid) {
                LinkedHashMap<String,Object> linkedHashMap = new LinkedHashMap<>();
                linkedHashMap.put("to_uid",uid);
                linkedHashMap.put("rid",rid);
                OKWrapper.http(OKWrapper.api().RoomKick(HttpParamsUtils.addCommonParams(linkedHashMap)),new HttpCallBack<Object>(){
                    @Override
                    public void onSuccess(ResponseResult<Object> result) {
                        if (result.code == 200) {
                            KickOut kickOut = new KickOut();
                            kickOut.kick_userid = uid;
                            kickOut.kickUserName = userName.name;
                            kickOut.kick_userSex = userName.sex;
                            sendRoomCustomMsg("LiveAdminKickOutUser", new Gson().toJson(kickOut));
                            // The other user's name goes through escapeHtml before it enters the
                            // HTML chat line. A sex field of "1" picks the blue colour and
                            // anything else the pink.
                            String s = "1".equals(kickOut.kick_userSex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(kickOut.kickUserName) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(kickOut.kickUserName) + "</font>";
                            String s2 = s + "<font size=\"10\" color=\"#FF5A68\">被</font>";
                            String s1 = "1".equals(UserManager.getInstance().getUserInfo().sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + UserManager.getInstance().getUserInfo().name + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + UserManager.getInstance().getUserInfo().name + "</font>";
                            String msg = s2 + s1 + "<font size=\"10\" color=\"#FF5A68\">踢出直播间</font>";
                            addMessageItem(new Gson().toJson(userName), msg, UserManager.getInstance().getUserInfo().avatar, UserManager.getInstance().getUserInfo().id + "", RoomListViewAdapter.TextChatMsg.Aligment.LEFT);
                            AppUtils.showToast("踢出成功");
                        }else {
                            AppUtils.showToast("踢出失败，请稍后再试");
                        }

                    }

                    @Override
                    public void onError() {
                        AppUtils.showToast("踢出失败，请稍后再试");
                    }
                });
            }
        });
        // Assigns and tests in one step. The owner hides follow and the owner-target heart and
        // gift buttons, because those buttons send to the owner.
        if (mCreateRoom = getArguments().getBoolean("createRoom")) {
            //房主
            mLeftUserView.hideAddFriend(true);
            next.setVisibility(View.GONE);
            ll_creat_gift.setVisibility(View.GONE);
            ll_creat_heart.setVisibility(View.GONE);
            // The owner's exit always ends the live show, so confirming only calls closeView.
            finishDialog = new CloseVideoDialog(getActivity(),"退出房间","退出房间后将结束直播，","确认退出房间吗？", new CloseVideoDialog.FinishCallBack() {
                @Override
                public void onFinish() {
                    closeView();
                }
            });
        }else {
            inviteDialog = new InviteDialog(getActivity(), new InviteDialog.InviteCallBack() {
                @Override
                public void onAgree() {
                    boolean isFind = false;
                    for (AnchorInfo pusherList : mPusherList) {
                        String sex = new Gson().fromJson(pusherList.userName, UserName.class).sex;
                        if (sex.equals(UserManager.getInstance().getUserInfo().sex) && !mSelfUserID.equalsIgnoreCase(pusherList.userID)) {
                            isFind = true;
                            break;
                        }
                    }
                    // Blocks only users who are not free, whose sex field is "1", and whose
                    // balance is below useHeartNum, so a balance of 10 against a cost of 20 stops
                    // here. Both strings must parse as decimal integers.
                    if (UserManager.getInstance().getUserInfo().isFree != 1 && "1".equals(UserManager.getInstance().getUserInfo().sex) && Integer.parseInt(UserManager.getInstance().getUserInfo().rose) < Integer.parseInt(useHeartNum)) {
                        AppUtils.showToast("您的小心心不足，请充值");
                        return;
                    }
                    if (isFind) {
                        startLinkMic(false);
                    } else {
                        startLinkMic(true);
                    }
                }

                @Override
                public void onReject(String selfUserID) {
                    LinkmicMessage linkmicMessage = new LinkmicMessage();
                    linkmicMessage.toUserId = selfUserID;
                    linkmicMessage.type = 5;
                    sendRoomCustomMsg("FLliveRoomCustomCMDJoinAnchor", new Gson().toJson(linkmicMessage));
                }
            });
            next.setVisibility(View.GONE);
            // The viewer's exit first undoes any link work. A pending request is withdrawn with a
            // type 3 message, and an active link is left through stopLinkMic. The room is closed
            // in either case.
            finishDialog = new CloseVideoDialog(getActivity(),"关闭房间","确认要关闭直播间吗？","", new CloseVideoDialog.FinishCallBack() {
                @Override
                public void onFinish() {
                    if (mOnLinkMic == 1){
                        mOnLinkMic = 0;
                        setTalkIcon(R.drawable.i_sure_talk);
                        LinkmicMessage linkmicMessage = new LinkmicMessage();
                        linkmicMessage.type = 3;
                        linkmicMessage.sex = UserManager.getInstance().getUserInfo().sex;
                        linkmicMessage.useHeartNum = useHeartNum;
                        linkmicMessage.toUserId = roomCreator;
                        sendRoomCustomMsg("FLliveRoomCustomCMDJoinAnchor", new Gson().toJson(linkmicMessage));
                        AppUtils.showToast("取消申请成功");
                    }else if (mOnLinkMic == 2){
                        setTalkIcon(R.drawable.i_sure_talk);
                        stopLinkMic();
                        mAnonymousCover.setVisibility(View.GONE);
                    }
                    closeView();
                }
            });
        }


        mChatMsgList = new ArrayList<>();
        personDialog = new PersonDialog(getActivity(), new PersonDialog.HeaderCallBack() {
            @Override
            public void setATName(String userName) {
                // Opens the input dialog prefilled with the tapped user's name.
                showInputMsgDialog();
                mTextMsgInputDialog.setText(userName);
            }
            @Override
            public void setAdministrators(UserName userName,String uid,String rid,boolean isAdmin) {
                // is_admin is sent inverted: a user who is already admin sends 0 to revoke,
                // otherwise 1 to grant. On code 200 it broadcasts LiveSetAdmin, adds a local
                // notice and reloads roleList.
                LinkedHashMap<String,Object> linkedHashMap = new LinkedHashMap<>();
                linkedHashMap.put("to_uid",uid);
                linkedHashMap.put("rid",rid);
                linkedHashMap.put("is_admin",isAdmin?0:1);
                OKWrapper.http(OKWrapper.api().RoomOp(HttpParamsUtils.addCommonParams(linkedHashMap)), new HttpCallBack<Object>() {
                    @Override
                    public void onError() {
                        AppUtils.showToast("提升失败，请稍后再试");
                    }

                    @Override
                    public void onSuccess(ResponseResult<Object> result) {
                        if (result.code == 200) {
                            SetAdmin setAdmin = new SetAdmin();
                            setAdmin.admin_name = userName.name;
                            setAdmin.admin_sex = userName.sex;
                            setAdmin.admin_uid = uid;
                            setAdmin.isAdmin = isAdmin?0:1;
                            UserName name = new UserName();
                            name.age = UserManager.getInstance().getUserInfo().age ;
                            name.sex = UserManager.getInstance().getUserInfo().sex;
                            name.name = UserManager.getInstance().getUserInfo().name;
                            name.city = UserManager.getInstance().getUserInfo().city;
                            name.avatar = UserManager.getInstance().getUserInfo().avatar;
                            sendRoomCustomMsg("LiveSetAdmin", new Gson().toJson(setAdmin));
                            String text = isAdmin?"取消了管理员":"提升为管理员";
                            String s = "1".equals(setAdmin.admin_sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(setAdmin.admin_name) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(setAdmin.admin_name) + "</font>";
                            String s2 = s + "<font size=\"10\" color=\"#FF5A68\">被</font>";
                            String s1 = "1".equals(UserManager.getInstance().getUserInfo().sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + UserManager.getInstance().getUserInfo().name + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + UserManager.getInstance().getUserInfo().name + "</font>";
                            String msg = s2 + s1 + "<font size=\"10\" color=\"#FF5A68\">"+text+"</font>";
                            addMessageItem(new Gson().toJson(name), msg, UserManager.getInstance().getUserInfo().avatar, UserManager.getInstance().getUserInfo().id + "", RoomListViewAdapter.TextChatMsg.Aligment.LEFT);
                            getRole();
                        }else{
                            AppUtils.showToast("提升失败，请稍后再试");
                        }
                    }
                });
            }
            @Override
            public void onKickout(UserName userName,String uid,String rid) {
                // Only opens the confirmation. The actual kick runs in kickOutDialog's callback.
                kickOutDialog.show();
                kickOutDialog.setDateSource(userName,uid,rid);
            }
            @Override
            public void onReport(String uid) {
                Intent intent = new Intent(mActivity, MyReportActivity.class);
                intent.putExtra("data",uid);
                startActivity(intent);
            }

        });
        // A tap on a chat line rebuilds a UserName from the message and opens the profile. Whether
        // this user is owner or admin decides which actions the profile offers.
        mChatMsgAdapter = new RoomListViewAdapter.ChatMessageAdapter(mActivity, mChatMsgList,(ItemCallBack<RoomListViewAdapter.TextChatMsg>) itemView -> {
            UserName userName = new UserName();
            userName.sex = itemView.getSex();
            userName.age = itemView.getAge();
            userName.city = itemView.getCity();
            userName.name = itemView.getName();
            boolean isCreator = mSelfUserID.equals(roomCreator);
            boolean isAdmin = roleList.indexOf(mSelfUserID) != -1;
            userName.isAdmin = roleList.indexOf(itemView.getUserid()) != -1;
            personDialog.show();
            personDialog.setDateSource(userName,itemView.getUserAvatar(),itemView.getUserid(),mRoomInfo.roomID.substring(1),isCreator,mSelfUserID.equals(itemView.getUserid()),isAdmin);
        });
        mChatListView = (ListView) view.findViewById(R.id.chat_list_view);
        mChatListView.setAdapter(mChatMsgAdapter);
        // Returns false, so the list still scrolls and handles taps after the call.
        mChatListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showOnlinePushers(false);
                return false;
            }
        });

        // Uses a view from the activity's layout, so the host must contain it. A tap hides the
        // beauty panel.
        mActivity.findViewById(R.id.liveroom_global_log_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBeautyPanelView.setVisibility(View.INVISIBLE);
                showOnlinePushers(false);
            }
        });

        giftLayout =view.findViewById(R.id.gift_layout);
        payTypeLayout =view.findViewById(R.id.pay_type_layout);
        giftPager =view.findViewById(R.id.pager);
        jdGift =view.findViewById(R.id.jd_gift_v);
        zsGift =view.findViewById(R.id.zs_gift_v);
        jdGiftTip =view.findViewById(R.id.jd_gift_tv);
        zsGiftTip =view.findViewById(R.id.zs_gift_tv);
        div =view.findViewById(R.id.div);
        indicatorLayout =view.findViewById(R.id.indicator_layout);
        indicator =view.findViewById(R.id.indicator);
        amount =view.findViewById(R.id.amount);
        giftAmount =view.findViewById(R.id.gift_amount);
        giftClose =view.findViewById(R.id.iv_gift_close);
        view.findViewById(R.id.fl_gift).setOnClickListener(giftListener);
        view.findViewById(R.id.fl_heart).setOnClickListener(giftListener);
        view.findViewById(R.id.pay).setOnClickListener(giftListener);
        view.findViewById(R.id.jd_gift).setOnClickListener(giftListener);
        view.findViewById(R.id.zs_gift).setOnClickListener(giftListener);
        view.findViewById(R.id.wechat_pay).setOnClickListener(giftListener);
        view.findViewById(R.id.ali_pay).setOnClickListener(giftListener);
        view.findViewById(R.id.comfirm_pay).setOnClickListener(giftListener);
        view.findViewById(R.id.live_pay_close).setOnClickListener(giftListener);
        // The panel containers get the shared listener so taps inside them are consumed rather
        // than closing the panel through div.
        payTypeLayout.setOnClickListener(giftListener);
        giftLayout.setOnClickListener(giftListener);
        div.setOnClickListener(giftListener);
        giftClose.setOnClickListener(giftListener);
        roomUser1Layout = view.findViewById(R.id.room_user_1_v);
        roomUser2Layout = view.findViewById(R.id.room_user_2_v);

        roomUserLayoutList.add(roomUser1Layout);
        roomUserLayoutList.add(roomUser2Layout);
        roomUser1Image = view.findViewById(R.id.room_user_1_image);
        roomUser2Image = view.findViewById(R.id.room_user_2_image);
        roomUserImageList.add(roomUser1Image);
        roomUserImageList.add(roomUser2Image);

        wechatPayTv = view.findViewById(R.id.wechat_pay_tv);
        wechatPay = view.findViewById(R.id.wechat_pay);

        aliPay = view.findViewById(R.id.ali_pay);
        aliPayTv = view.findViewById(R.id.ali_pay_tv);
        barrageView =view.findViewById(R.id.barrage_area);
        // Slot 0 is the default gift recipient until another slot is tapped.
        setGiftSelect(0);
        room_user_1_layout = view.findViewById(R.id.room_user_1_layout);
        room_user_2_layout = view.findViewById(R.id.room_user_2_layout);
        room_user_1_layout.setOnClickListener(giftListener);
        room_user_2_layout.setOnClickListener(giftListener);
        roomUserList.add(room_user_1_layout);
        roomUserList.add(room_user_2_layout);
        payTypes = view.findViewById(R.id.pay_types);
        // Top-up packages are laid out three to a row.
        payTypes.setLayoutManager(new GridLayoutManager(mActivity,3));

        setTalkIcon(R.drawable.i_sure_talk);
        // WeChat is the default payment, so payment is never null when pay runs.
        selectPay(0);
        loadGifts();
        laodRose();


        // The payment result arrives as a PayEvent on the bus. onDestroy unregisters this
        // subscription.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<PayEvent>() {
            @Override
            public void onEvent(PayEvent payEvent) {
                PayManager.AliPayResult(payEvent.result, () -> AppUtils.showToast("支付成功"));
            }
        });
        return view;
    }

    /**
     * A self-started request is sent as non-invited, so the owner must approve it. isCam chooses
     * video or voice-only.
     */
    private void onStartLinkMic(boolean isCam) {
        setTalkIcon(R.drawable.i_cancle_talk);
        startLinkMic(false, isCam);
        AppUtils.showToast("申请成功");
    }

    /**
     * Shows the owner the current requests. Positions in this dialog index mWaitingList, which
     * isAgreeInvite relies on.
     */
    private void showWaitDialog() {
        userInviteListDialog.show();
        userInviteListDialog.setTitle("上麦申请");
        userInviteListDialog.updateData(mWaitingList);
    }

    /**
     * Clears both rings, then marks the chosen one. Only positions 0 and 1 map to the two rings in
     * roomUserLayoutList.
     */
    private void setGiftSelect(int position) {
        selectUser = position;
        roomUser1Layout.setBackgroundResource(0);
        roomUser2Layout.setBackgroundResource(0);
        roomUserLayoutList.get(position).setBackgroundResource(R.drawable.shape_select_red_oval);
    }

    private void shareRoomFlow() {
        // Asks the server for share text for this room. The share callback codes 1, 2 and 3 map to
        // success, failure and cancel toasts. A missing payload shows the server message, or a
        // default if there is none.
        LinkedHashMap<String,Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("room_id",mRoomInfo.roomID.substring(1));
        OKWrapper.http(OKWrapper.api().shareRoom(HttpParamsUtils.addCommonParams(linkedHashMap)), new HttpCallBack<ShareRoomModel>() {
            @Override
            public void onSuccess(ResponseResult<ShareRoomModel> result) {
                ShareRoomModel data = result.data;
                if (data!=null) {
                    ShareManager.getInstance().shareLinkWithCirCle(mActivity,data.url,data.title,data.content,data.avatar,(code,msg)->{
                        if (code == 1) {
                            ToastUtil.toastShortMessage("分享成功");
                        } else if(code == 2){
                            ToastUtil.toastShortMessage("分享失败");
                        }else if(code == 3){
                            ToastUtil.toastShortMessage("分享取消");
                        }

                    });
                }else
                    ToastUtil.toastShortMessage(result.msg==null?"分享失败":result.msg);
            }

            @Override
            public void onError() {

            }
        });
    }

    private void laodRose() {
        // Loads the balance and top-up packages. The first package is preselected in rose so pay
        // has a target without a tap. An empty or missing list leaves everything unchanged.
        LinkedHashMap<String, Object> stringObjectLinkedHashMap = new LinkedHashMap<>();
        OKWrapper.http(OKWrapper.api().rose(HttpParamsUtils.addCommonParams(stringObjectLinkedHashMap)), new HttpCallBack<Rose>() {
            @Override
            public void onSuccess(ResponseResult<Rose> result) {
                if (result != null && result.data != null && result.data.list != null && result.data.list.size() != 0) {
                    amount.setText(result.data.user.rose);
                    giftAmount.setText(result.data.user.rose);
                    rose = result.data.list.get(0);
                    payTypes.setAdapter(new PayTypeAdapter(mActivity, result.data.list, false, new ItemCallBack<RoseList>() {
                        @Override
                        public void itemClick(RoseList view) {
                            rose = view;
                        }
                    }));
                }
            }

            @Override
            public void onError() {

            }
        });

    }
    /**
     * The first normal gift is used as the heart gift by sendGiftHeart and sendHeart. While it is
     * null, hearts only show a toast.
     */
    private RoomGiftsNormal smallHeart;
    private RoomGifts mRoomGifts;
    private void loadGifts() {
        // Keeps the whole gift set for the tab switches and builds the pager from the normal list.
        // The three callbacks all refuse a recipient that is this user.
        LinkedHashMap<String, Object> stringObjectLinkedHashMap = new LinkedHashMap<>();
        OKWrapper.http(OKWrapper.api().roomGifts(HttpParamsUtils.addCommonParams(stringObjectLinkedHashMap)), new HttpCallBack<RoomGifts>() {
            @Override
            public void onSuccess(ResponseResult<RoomGifts> result) {
                if (result != null && result.data != null) {
                    if (result.data.normal.size() > 0) {
                        smallHeart = result.data.normal.get(0);
                    }
                    mRoomGifts = result.data;
                    mGiftPagerAdapter = new GiftPagerAdapter(result.data.normal, new GiftsAdapter.GiftListener() {
                        @Override
                        public void click(RoomGiftsNormal gift) {
                            // Sending requires pushers loaded by openGift and a selected slot
                            // within its size. Otherwise the self-check is skipped and giveGift
                            // returns without sending.
                            if (pushers != null && selectUser < pushers.size() && pushers.get(selectUser).userID.equals(mSelfUserID)) {
                                AppUtils.showToast("不能给自己送礼物");
                                return;
                            } else {
                                giveGift(gift, 1);
                            }
                        }

                        @Override
                        public void doubleClick(RoomGiftsNormal gift, int count) {
                            if (pushers != null && selectUser < pushers.size() && pushers.get(selectUser).userID.equals(mSelfUserID)) {
                                AppUtils.showToast("不能给自己送礼物");
                                return;
                            } else {
                                giveGift(gift, count);
                            }
                        }

                        @Override
                        public void showGiftTap(RoomGiftsNormal tap, int count) {
                            // Adds a local chat line for a gift. The recipient's name is escaped,
                            // while this user's own name is written as stored.
                            if (pushers != null && selectUser < pushers.size()) {
                                AnchorInfo anchorInfo = pushers.get(selectUser);
                                if (anchorInfo.userID.equals(mSelfUserID)) {
                                    AppUtils.showToast("不能给自己送礼物");
                                    return;
                                }
                                UserName userName = new Gson().fromJson(anchorInfo.userName, UserName.class);
                                String s1 = "1".equals(userName.sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(userName.name) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(userName.name) + "</font>";
                                String msg = "<font size=\"10\" color=\"#FFDE82\">送给</font>" + s1 + "<font size=\"10\" color=\"#FFDE82\">" + escapeHtml(tap.name) + "</font>";
                                String s = "1".equals(UserManager.getInstance().getUserInfo().sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + UserManager.getInstance().getUserInfo().name + "：</font>" : "<font size=\"10\" color=\"#F396EC\">" + UserManager.getInstance().getUserInfo().name + "：</font>";
                                String s2 = s + msg;
                                addMessageItem(mActivityInterface.getSelfUserName(), s2, mActivityInterface.getSelfUserAvatar(), mActivityInterface.getSelfUserID(), RoomListViewAdapter.TextChatMsg.Aligment.LEFT);
                            }
                        }
                    });
                    giftPager.setAdapter(mGiftPagerAdapter);
                    // The indicator track is 23 dp per page. Three pages give a 69 dp track, and
                    // selecting page 2 sets the bar's left margin to 46 dp (in pixels).
                    ViewGroup.LayoutParams initialParams = indicatorLayout.getLayoutParams();
                    int width = Utils.dp2px(getActivity(), 23);
                    initialParams.width = giftPager.getAdapter().getCount() * width;
                    indicatorLayout.setLayoutParams(initialParams);
                    giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)indicator.getLayoutParams();
                            params.leftMargin = position * width;
                            indicator.setLayoutParams(params);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void giveGift(RoomGiftsNormal tap, int giftCount) {
        // Returns quietly when there is no gift, no pusher list, or no pusher at the selected
        // slot. An empty recipient ID shows a toast instead.
        if (tap == null || pushers == null || selectUser >= pushers.size()) {
            return;
        }
        AnchorInfo anchorInfo = pushers.get(selectUser);
        LinkedHashMap<String, Object> stringObjectLinkedHashMap = new LinkedHashMap<>();
        if ("".equals(anchorInfo.userID)) {
            AppUtils.showToast("请选择送礼物的人");
            return;
        }
        stringObjectLinkedHashMap.put("to_uid", anchorInfo.userID);
        stringObjectLinkedHashMap.put("gift_id", tap.id);
        stringObjectLinkedHashMap.put("room_id", mRoomInfo.roomID.substring(1));
        stringObjectLinkedHashMap.put("cnt", giftCount);
        // Only the server request is made. The reply is not read, so this method adds no chat line
        // and sends no broadcast.
        OKWrapper.http(OKWrapper.api().roomGiftGive(HttpParamsUtils.addCommonParams(stringObjectLinkedHashMap)), new HttpCallBack<RoomGiftGive>() {
            @Override
            public void onSuccess(ResponseResult<RoomGiftGive> result) {
            }

            @Override
            public void onError() {

            }
        });
    }


    private void openGift() {
        // The panel starts sliding up at once, while the pusher fetch runs in parallel and fills
        // the recipient slots when it returns.
        mActivityInterface.getLiveRoom().getPushUrl(mRoomInfo.roomID, new HttpRequests.OnResponseCallback<HttpResponse.PusherList>() {
            @Override
            public void onResponse(int retCode, String retMsg, HttpResponse.PusherList response) {
                if (retCode != HttpResponse.CODE_OK || response == null || response.mixedPlayURL == null) {
                    return;
                }
                // Posting to mHandler moves the view updates onto the main thread. A missing or
                // empty pusher list leaves the previous pushers untouched.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.pushers == null || response.pushers.size() == 0) {
                            return;
                        }
                        pushers = response.pushers;
                        // Slot i is shown for pusher i unless that pusher is this user. A userName
                        // that is not valid JSON skips the slot without an error.
                        for (int i =0;i<response.pushers.size();i++) {
                            AnchorInfo anchorInfo = response.pushers.get(i);
                            try {
                                JSONObject jsonObject = new JSONObject(anchorInfo.userName);
                                if (!mSelfUserID.equals(anchorInfo.userID)) {
                                    roomUserList.get(i).setVisibility(View.VISIBLE);
                                    GlideUtils.getInstance().displaycirclePhoto(getActivity(), response.pushers.get(i).userAvatar, roomUserImageList.get(i), jsonObject.getString("sex"));
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                });
            }
        });
        AnimatorUtils.showBottomUp(giftLayout, new AnimatorCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                div.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * rose is the selected top-up package and payment is the method string, either "wechat" or
     * "alipay".
     */
    private RoseList rose;
    String payment;

    private void pay() {
        // Without a selected package, which laodRose preselects, nothing is sent.
        if (rose == null) {
            return;
        }
        LinkedHashMap<String, Object> stringObjectLinkedHashMap = new LinkedHashMap<>();
        stringObjectLinkedHashMap.put("xid", rose.id);
        stringObjectLinkedHashMap.put("type", "rose");
        stringObjectLinkedHashMap.put("payment", payment);
        stringObjectLinkedHashMap.put("sys", "android");
        stringObjectLinkedHashMap.put("sense", "1");
        OKWrapper.http(OKWrapper.api().pay(HttpParamsUtils.addCommonParams(stringObjectLinkedHashMap)), new HttpCallBack<Pay>() {
            @Override
            public void onSuccess(ResponseResult<Pay> result) {
                if (result == null || result.data == null) {
                    return;
                }
                // The server reply carries the data for the chosen SDK: one query string for the
                // alipay path, or the signed fields for the other path. The outcome comes back
                // later as a PayEvent.
                if ("alipay".equals(payment)) {
                    PayManager.aliPay(result.data.query, getActivity());
                } else {
                    PayManager.wxPay(result.data.appid, result.data.partnerid, result.data.prepayid, result.data.packages, result.data.noncestr, result.data.timestamp, result.data.sign);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void selectPay(int type) {
        // type 0 selects wechat and any other value selects alipay, and the two buttons swap
        // selected styles.
        if (type == 0) {
            payment = "wechat";
            wechatPayTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_ff337e));
            aliPayTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_ffffff));
            wechatPay.setBackgroundResource(R.drawable.shape_red_circle_radius);
            aliPay.setBackgroundResource(R.drawable.shape_red_circle_radius_unselect);
        } else {
            payment = "alipay";
            wechatPayTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_ffffff));
            aliPayTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_ff337e));
            aliPay.setBackgroundResource(R.drawable.shape_red_circle_radius);
            wechatPay.setBackgroundResource(R.drawable.shape_red_circle_radius_unselect);
        }
    }


    private void doInvite(AudienceInfo audienceInfo) {
        // A user already in mWaitingList is not invited again. Otherwise a type 1 message goes to
        // that user and their ID is recorded so their coming request is auto-accepted.
        listDialog.dismiss();
        UserName userName = new Gson().fromJson(audienceInfo.userName, UserName.class);
        boolean isFind = false;
        for (AnchorInfo pusherList: mWaitingList) {
            if (pusherList.userID.equals(audienceInfo.userID)) {
                isFind = true;
                AppUtils.showToast("用户已经上麦");
                break;
            }
        }
        if (!isFind) {
            LinkmicMessage linkmicMessage = new LinkmicMessage();
            linkmicMessage.type = 1;
            linkmicMessage.toUserId = audienceInfo.userID;
            invitedUserIds.add(audienceInfo.userID);
            linkmicMessage.useHeartNum = useHeartNum;
            sendRoomCustomMsg("FLliveRoomCustomCMDJoinAnchor", new Gson().toJson(linkmicMessage));
        }
    }
    private void isAgreeInvite(AnchorInfo anchorInfo, int mPostion) {
        // For an entry already accepted, a tap removes that guest: onAnchorExit clears local state
        // and kickoutJoinAnchor tells the room.
        if (anchorInfo.isInvite){
            String userId = anchorInfo.userID;
            if (userId != null) {
                for (AnchorInfo info : mPusherList
                     ) {
                    if (userId.equalsIgnoreCase(info.userID)) {
                        onAnchorExit(info);
                        break;
                    }
                }
                mActivityInterface.getLiveRoom().kickoutJoinAnchor(userId);
            }
            userInviteListDialog.dismiss();
            return;
        }
        // Guards against a list that shrank after the dialog was filled. With two entries,
        // position 2 gives 1 < 2, so a toast is shown and the dialog closes.
        if (mWaitingList.size() - 1 < mPostion){
            AppUtils.showToast("用户不在直播间");
            userInviteListDialog.dismiss();
            return;
        }
        AnchorInfo anchor = mWaitingList.get(mPostion);
        // Accepts the tapped user and marks the list entry at that position as accepted, so the
        // next tap on it becomes a kick.
        mActivityInterface.getLiveRoom().responseJoinAnchor(anchorInfo.userID, anchorInfo.userName, true, "");
        mPendingLinkMicReq = false;
        ll_advice_gift.setVisibility(View.VISIBLE);
        ll_advice_heart.setVisibility(View.VISIBLE);
        anchor.isInvite = true;
        userInviteListDialog.updateData(mWaitingList);
        userInviteListDialog.dismiss();

    }

    /**
     * Both overloads show the same profile. isCreator and isAdmin describe this user, while
     * userName.isAdmin describes the profile's owner.
     */
    private void showPersonInfo(AnchorInfo info) {
        listDialog.dismiss();
        UserName userName = new Gson().fromJson(info.userName, UserName.class);
        boolean isCreator = mSelfUserID.equals(roomCreator);
        boolean isAdmin = roleList.indexOf(mSelfUserID) != -1;
        userName.isAdmin = roleList.indexOf(info.userID) != -1;
        personDialog.show();
        personDialog.setDateSource(userName,info.userAvatar,info.userID,mRoomInfo.roomID.substring(1),isCreator,info.userID.equals(mSelfUserID),isAdmin);
    }
    private void showPersonInfo(AudienceInfo info) {
        listDialog.dismiss();
        UserName userName = new Gson().fromJson(info.userName, UserName.class);
        boolean isCreator = mSelfUserID.equals(roomCreator);
        boolean isAdmin = roleList.indexOf(mSelfUserID) != -1;
        userName.isAdmin = roleList.indexOf(info.userID) != -1;
        personDialog.show();
        personDialog.setDateSource(userName,info.userAvatar,info.userID,mRoomInfo.roomID.substring(1),isCreator,info.userID.equals(mSelfUserID),isAdmin);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Activity activity = getActivity();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Bundle bundle = getArguments();
        mRoomInfo = bundle.getParcelable("roomInfo");
        mSelfUserID = bundle.getString("userID");
        mCreateRoom = bundle.getBoolean("createRoom");
        mType = bundle.getInt("type");
        // Stops without a user ID, or when a viewer has no room info. The later steps read both.
        if (mSelfUserID == null || (!mCreateRoom && mRoomInfo == null)) {
            return;
        }
        // Cancels requests left from an earlier setup before replacing the HttpRequests instance.
        if (mHttpRequest != null) {
            mHttpRequest.cancelAllRequests();
        }
        mHttpRequest = new HttpRequests(mServerDomain);
        mHttpRequest.setHeartBeatCallback(this);
        mHandler = new Handler();
        tv_title.setText(mRoomInfo.roomInfo);
        mActivityInterface.setTitleGone(true);
        final TXCloudVideoView videoView = (TXCloudVideoView) mActivity.findViewById(R.id.video_view_full_screen);
        videoView.setLogMargin(12, 12, 80, 60);
        UserInfo info = UserManager.getInstance().getUserInfo();
        LinkedHashMap<String, Object> objectLinkedHashMap = new LinkedHashMap<>();
        if (mCreateRoom) {
            // The owner always counts as admin in their own profile, and pushing starts before
            // createRoom so the preview is live.
            UserName userName = UserName.fromUserInfo(info);
            userName.isAdmin = true;
            mLeftUserView.setData(userName)
                    .setOnAddClick(v -> onAddFiendLeft(userName));
            mActivityInterface.getLiveRoom().startLocalPreview(true,videoView);
            mActivityInterface.getLiveRoom().setCameraMuteImage(BitmapFactory.decodeResource(getResources(), R.drawable.i_leave_pic));
            mActivityInterface.getLiveRoom().setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
            mActivityInterface.getLiveRoom().muteLocalAudio(mPusherMute);
            mActivityInterface.getLiveRoom().setMirror(true);
            mActivityInterface.getLiveRoom().createRoom(mRoomInfo.roomID, mRoomInfo.roomInfo, new CreateRoomCallback() {
                @Override
                public void onSuccess(String roomId) {
                    // The server may assign the room ID, so the ID returned here replaces the one
                    // passed in. roomCreator and roleList become available only from this point.
                    mRoomInfo.roomID = roomId;
                    roomCreator = mSelfUserID;
                    tv_room_id.setText(mRoomInfo.roomID.replace("Y",""));
                    mLeftUserView.setOnAvatarClick(v -> onAvatarClick(userName,mActivityInterface.getSelfUserAvatar(), mSelfUserID,roomId.substring(1),true,true,true));
                    getRole();

                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // closeView exits the room and finishes the activity, and errorGoBack then
                    // shows the closing dialog.
                    closeView();
                    errorGoBack("创建直播间错误", errorCode, errorMsg);
                }
            });
        }else {
            tv_room_id .setText(mRoomInfo.roomID.replace("Y",""));
            objectLinkedHashMap.put("uid", mSelfUserID);
            objectLinkedHashMap.put("rid", mRoomInfo.roomID.replace("Y",""));
            OKWrapper.http(OKWrapper.api().RoomEnter(HttpParamsUtils.addCommonParams(objectLinkedHashMap)), new HttpCallBack<Audience>() {
                // The viewer registers with the server before joining the room SDK. A missing
                // payload counts as an error. A non-200 code with a payload does nothing, so the
                // viewer stays without entering.
                @Override
                public void onSuccess(ResponseResult<Audience> result) {
                    if (result == null || result.data == null || result.data.user == null){
                        AppUtils.showToast("进入直播间错误");
                        errorGoBack("进入直播间错误", 1, "进入直播间错误");
                        return;
                    }else if (result.code == 200) {
                        // Stores the viewer's balance and free flag in the shared user record,
                        // which onAgree and the invite text later read.
                        UserManager.getInstance().getUserInfo().rose = result.data.user.rose;
                        UserManager.getInstance().getUserInfo().isFree = result.data.user.isFree;
                        useHeartNum = result.data.rose;
                        next.setVisibility(View.VISIBLE);
                        next.setText(result.data.isFocus == 1 ? "已关注" : "关注");
                        mActivityInterface.getLiveRoom().enterRoom(mRoomInfo.roomID, videoView, new EnterRoomCallback() {
                            @Override
                            public void onSuccess(HttpResponse.PusherList response) {
                                roomCreator = response.roomCreator;
                                //房主信息
                                List<AnchorInfo> anchorInfos = response.pushers;
                                // pushers.get(0) is taken as the owner, so the list must be
                                // non-empty. The owner's profile always shows them as admin.
                                UserName userName = UserName.fromJson(anchorInfos.get(0).userName);
                                userName.avatar = response.pushers.get(0).userAvatar;
                                mLeftUserView.setData(userName)
                                        .setOnAddClick(v -> onAddFiendLeft(userName))
                                        .setOnAvatarClick(v -> {
                                            boolean isAdmin = roleList.indexOf(mSelfUserID) != -1;
                                            userName.isAdmin = true;
                                            personDialog.show();
                                            personDialog.setDateSource(userName,response.pushers.get(0).userAvatar,roomCreator,mRoomInfo.roomID.substring(1),false,false,isAdmin);
                                        });
                                getRole();
                                // Announces the entry to the room as an ordinary chat message.
                                sendMessage("进入房间");
                                // Every pusher except the owner is handed to onAnchorEnter so an
                                // already-linked guest appears at once.
                                for (int i=0; i<response.pushers.size(); i++) {
                                    if (!roomCreator.equals(response.pushers.get(i).userID)) {
                                        onAnchorEnter(response.pushers.get(i));
                                    }
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                errorGoBack("进入直播间错误", errorCode, errorMsg);
                            }
                        });
                    }
                }

                @Override
                public void onError() {
                    AppUtils.showToast("网络错误");
                    closeView();
                }
            });
        }
    }


    private void onAddFiendLeft(UserName userName) {
        // Both add-friend buttons open the gift panel.
        openGift();

    }

    private void onAddFiendRight(UserName userName) {
        openGift();
    }
    private void onAvatarClick(UserName userName,String avatar,String id,String rId,boolean isCreator,boolean self,boolean isAdmin) {
        personDialog.show();
        personDialog.setDateSource(userName,avatar,id,rId,isCreator,self,isAdmin);
    }
    /**
     * IDs of room admins, replaced as a whole by each successful getRole. It is empty until the
     * first reply, and admin checks before then see nobody.
     */
    private ArrayList<String> roleList = new ArrayList<>();
    /**
     * Reloads the admin list for this room. A non-200 reply shows the server message and keeps the
     * old list.
     */
    public void getRole(){
        LinkedHashMap<String,Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("room_id",mRoomInfo.roomID.substring(1));
        OKWrapper.http(OKWrapper.api().RoomRole(HttpParamsUtils.addCommonParams(linkedHashMap)), new HttpCallBack<ArrayList<String>>() {
            @Override
            public void onSuccess(ResponseResult<ArrayList<String>> result) {
                if (result !=null && result.code == 200) {
                    roleList = result.data;
                } else if (result != null) {
                    AppUtils.showToast(result.msg);
                }
            }

            @Override
            public void onError() {
                AppUtils.showToast("获取管理员失败");
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        if (rewardLayout != null) {
            rewardLayout.onResume();
        }
        mActivityInterface.getLiveRoom().resumePusher();
    }
    @Override
    public void onPause() {
        super.onPause();
        if (rewardLayout != null) {
            rewardLayout.onPause();
        }

        mActivityInterface.getLiveRoom().pausePusher();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPlayerViews.clear();
        mActivityInterface.getLiveRoom().stopLocalPreview();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardLayout != null) {
            rewardLayout.onDestroy();
        }
        recycleVideoView();
        RxBus.getDefault().unregister(this);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        hideNoticeToast();
        mActivity = null;
        mActivityInterface = null;
    }
    public void onBackPressed() {
        boolean isShowFinish = false;
        if (mOnLinkMic == 1 || mOnLinkMic == 2) {
            finishDialog.show();
            isShowFinish = true;
        }
        if (mCreateRoom){
            finishDialog.show();
            isShowFinish = true;
        }
        if (!isShowFinish){
            closeView();
        }
    }

    /**
     * Leaves the room when possible, tells other listeners through CloseRoomEvent, releases player
     * slots, then finishes the activity through backStack.
     */
    public void closeView() {
        if (mActivityInterface != null && mRoomInfo.roomID != null) {
            mActivityInterface.getLiveRoom().exitRoom(null);
        }
        RxBus.getDefault().post(new CloseRoomEvent());
        recycleVideoView();
        backStack();
    }

    private void errorGoBack(String toastMessage, int errorCode, String errorMsg) {
        // Leaves the room first, then shows CloseRoomDialog. Its finish callback releases the
        // slots and closes the activity.
        mActivityInterface.getLiveRoom().exitRoom(null);
        String content = errorMsg + "[" + errorCode + "]";
        // 专门针对错误码 -5 这个错误码做的详细说明
        if (errorCode == -5) {
            int startIndex = (content + " 详情请点击[").length();
            int endIndex = (content + " 详情请点击[License 使用指南").length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(content + " 详情请点击[License 使用指南]");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://cloud.tencent.com/document/product/454/34750"));
                    startActivity(intent);
                }
            };
            ssb.setSpan(new ForegroundColorSpan(Color.BLUE), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (errorCode == 10036) {
            SpannableStringBuilder ssb = new SpannableStringBuilder("您当前使用的云通讯账号未开通音视频聊天室功能，创建聊天室数量超过限额，请前往腾讯云官网开通【IM音视频聊天室】");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://buy.cloud.tencent.com/avc"));
                    startActivity(intent);
                }
            };
            ssb.setSpan(new ForegroundColorSpan(Color.BLUE), 46, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(clickableSpan, 46, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        }
        TextView view = new TextView(mActivity);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText("房间关闭");
        view.setPadding(20, 0, 20, 0);

        new CloseRoomDialog(mActivity, new CloseRoomDialog.FinishCallBack() {
            @Override
            public void onFinish() {
                recycleVideoView();
                backStack();
            }
        }).show();
    }

    /**
     * Runs on the UI thread and checks mActivity again inside, because onDetach may clear it
     * between posting and running. It pops this fragment and finishes the activity.
     */
    private void backStack() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null) {
                        FragmentManager fragmentManager = mActivity.getFragmentManager();
                        fragmentManager.popBackStack();
                        fragmentManager.beginTransaction().commit();
                        mActivity.finish();
                    }
                }
            });
        }
    }

    private int mShowLogFlag = 0;
    private void switchLog() {
        // The prefix increment runs before the modulo, so the flag cycles 0, 1, 2, 0: flag 2
        // becomes 3 % 3 = 0. State 0 hides every log, 1 shows only the global log, and 2 shows
        // only the video-view logs.
        mShowLogFlag  = ++mShowLogFlag % 3;
        switch(mShowLogFlag) {
            case 0:
                TXCloudVideoView videoView1 = (TXCloudVideoView) mActivity.findViewById(R.id.video_view_full_screen);
                videoView1.showLog(false);
                TXCloudVideoView videoView2 = (TXCloudVideoView) mActivity.findViewById(R.id.video_view_pk);
                videoView2.showLog(false);
                for (RoomVideoView videoView : mPlayerViews) {
                    if (videoView.isUsed) {
                        videoView.videoView.showLog(false);
                    }
                }
                if (mActivityInterface != null) {
                    mActivityInterface.showGlobalLog(false);
                }
                break;
            case 1:
                videoView1 = (TXCloudVideoView) mActivity.findViewById(R.id.video_view_full_screen);
                videoView1.showLog(false);
                videoView2 = (TXCloudVideoView) mActivity.findViewById(R.id.video_view_pk);
                videoView2.showLog(false);
                for (RoomVideoView videoView : mPlayerViews) {
                    if (videoView.isUsed) {
                        videoView.videoView.showLog(false);
                    }
                }
                if (mActivityInterface != null) {
                    mActivityInterface.showGlobalLog(true);
                }
                break;
            case 2:
                videoView1 = (TXCloudVideoView) mActivity.findViewById(R.id.video_view_full_screen);
                videoView1.showLog(true);
                videoView2 = (TXCloudVideoView) mActivity.findViewById(R.id.video_view_pk);
                videoView2.showLog(true);
                for (RoomVideoView videoView : mPlayerViews) {
                    if (videoView.isUsed) {
                        videoView.videoView.showLog(true);
                    }
                }
                if (mActivityInterface != null) {
                    mActivityInterface.showGlobalLog(false);
                }
                break;
        }
    }


    private void addMessageItem(final String userName, final String message,final String userAvatar, final String userid, final RoomListViewAdapter.TextChatMsg.Aligment aligment) {
        // Callers include network and SDK callbacks, so the list is changed on the UI thread. The
        // scroll is posted to run after the adapter has laid out the new row.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                mChatMsgList.add(new RoomListViewAdapter.TextChatMsg(userName, df.format(new Date()),userAvatar, message, userid, aligment));
                mChatMsgAdapter.notifyDataSetChanged();
                mChatListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mChatListView.setSelection(mChatMsgList.size() - 1);
                    }
                });
            }
        });
    }

    private void sendRoomCustomMsg(String cmd, String msg) {
        // Fire-and-forget: both outcomes are ignored, so a failed broadcast is not reported.
        mActivityInterface.getLiveRoom().sendRoomCustomMsg(cmd, msg, new SendRoomCustomMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    private void sendMessage(String msg) {
        // Broadcasts the raw text, which receivers escape in the CustomCmdTextMsg branch. The
        // local echo escapes the message itself.
        String s = "1".equals(UserManager.getInstance().getUserInfo().sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + UserManager.getInstance().getUserInfo().name + "：</font>" : "<font size=\"10\" color=\"#F396EC\">" + UserManager.getInstance().getUserInfo().name + "：</font>";
        String s1 = s + "<font size=\"10\" color=\"#FFFFFF\">" + escapeHtml(msg) + "</font>";
        sendRoomCustomMsg("CustomCmdTextMsg", msg);
        addMessageItem(mActivityInterface.getSelfUserName(), s1, mActivityInterface.getSelfUserAvatar(), mActivityInterface.getSelfUserID(), RoomListViewAdapter.TextChatMsg.Aligment.LEFT);
    }

    /**
     * String.valueOf turns null into the text null before encoding. htmlEncode escapes characters
     * that would otherwise form tags, so a<b becomes a&lt;b.
     */
    private static String escapeHtml(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }
    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
        errorGoBack("直播间错误", errorCode, errorMsg);
    }
    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }
    @Override
    public void onDebugLog(String log) {

    }

    @Override
    public void onRoomDestroy(String roomID) {
        if (!mCreateRoom){
            new HintDialog.Builder(mActivity).setTittle("系统消息").setContent(String.format("房间关闭")).setButtonText("返回").setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    closeView();
                }
            }).show();
        }
    }

    @Override
    public void onAnchorEnter(final AnchorInfo anchorInfo) {
        if (anchorInfo == null || anchorInfo.userID == null) {
            return;
        }
        // 正在 PK 时把新上麦的主播踢下
        if (mIsBeingPK) {
            mActivityInterface.getLiveRoom().kickoutJoinAnchor(anchorInfo.userID);
        }
        final UserName userName = new Gson().fromJson(anchorInfo.userName,UserName.class);
        final RoomVideoView videoView = applyVideoView(anchorInfo.userID, userName.sex);
        if (videoView == null) {
            return;
        }
        // Each guest appears only once. A repeat entry just shows the advice heart and gift
        // buttons again.
        if (mPusherList != null){
            boolean isUsed = false;
            for (AnchorInfo pusherInfo : mPusherList
            ) {
                if (anchorInfo.userID.equalsIgnoreCase(pusherInfo.userID)) {
                    ll_advice_heart.setVisibility(View.VISIBLE);
                    ll_advice_gift.setVisibility(View.VISIBLE);
                    isUsed = true;
                    break;
                }
            }
            if (!isUsed) {
                mPusherList.add(anchorInfo);
            }
        }
        // 开始显示视频的 Loading 动画
        videoView.startLoading();
        // A guest who joined without camera is shown by the anonymous cover in place of their
        // video.
        boolean isMale = TextUtils.equals(userName.sex, "1");
        boolean isIncog = userName.isIncog;
        mAnonymousCover.setVisibility(isIncog ? View.VISIBLE : View.GONE);
        videoView.videoView.setVisibility(isIncog ? View.INVISIBLE : View.VISIBLE);
        mAnonymousCover.setImageResource(isMale ? R.drawable.bg_name_man : R.drawable.bg_name_female);
        mRightUserView.setData(userName).setOnAvatarClick(v -> onAvatarClick(userName,userName.avatar, anchorInfo.userID, mRoomInfo.roomID.substring(1),mSelfUserID.equals(roomCreator),false,roleList.indexOf(mSelfUserID) != -1))
                .setOnAddClick(v -> onAddFiendRight(userName));
        mActivityInterface.getLiveRoom().startRemoteView(anchorInfo, videoView.videoView, new PlayCallback() {
            @Override
            public void onBegin() {
                // 开始播放时隐藏 Loading 动画。
                videoView.stopLoading(mCreateRoom);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                onAnchorExit(anchorInfo);
                if (mCreateRoom) {
                    mActivityInterface.getLiveRoom().kickoutJoinAnchor(anchorInfo.userID);
                }
            }

            @Override
            public void onEvent(int event, Bundle extraInfo) {

            }
        });

        if (mPusherList != null && mPusherList.size() > 0) {
            mIsBeingLinkMic =true;
            showOnlinePushers(false);
        }
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
        if (mPusherList != null) {
            for (AnchorInfo pusherInfo : mPusherList) {
                if (anchorInfo.userID.equalsIgnoreCase(pusherInfo.userID)) {
                    for (AnchorInfo anchor : mWaitingList){
                        if (anchorInfo.userID.equalsIgnoreCase(anchor.userID)) {
                            mWaitingList.remove(anchor);
                            break;
                        }
                    }
                    mPusherList.remove(pusherInfo);
                    break;
                }
            }
        }
        mActivityInterface.getLiveRoom().stopRemoteView(anchorInfo);
        mAnonymousCover.setVisibility(View.GONE);
        mRightUserView.setVisibility(View.GONE);
        ll_advice_heart.setVisibility(View.GONE);
        ll_advice_gift.setVisibility(View.GONE);
        recycleVideoView(anchorInfo.userID);
        // Clears the linking flag once no guest is left, which lets onRequestRoomPK accept again.
        if (mPusherList != null && mPusherList.size() == 0) {
            mIsBeingLinkMic = false;
        }
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {
        Reason reason1 = new Gson().fromJson(reason,Reason.class);
        if (reason1.isInvite && invitedUserIds.remove(anchorInfo.userID)){
            anchorInfo.isInvite = true;
            mActivityInterface.getLiveRoom().responseJoinAnchor(anchorInfo.userID, anchorInfo.userName, true, "");
        }
        boolean isFind = false;
        for (int i =0 ;i<mWaitingList.size();i++){
            AnchorInfo anchor =  mWaitingList.get(i);
            if (anchor.userID.equalsIgnoreCase(anchorInfo.userID)) {
                isFind =true;
            }
        }
        if (!isFind) {
            mWaitingList.add(anchorInfo);
        }

    }

    @Override
    public void onKickoutJoinAnchor() {
        stopLinkMic();
    }

    @Override
    public void onRequestRoomPK(final AnchorInfo anchorInfo) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setCancelable(true)
                .setTitle("提示")
                .setMessage(anchorInfo.userName + "向您发起PK请求")
                .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPKAnchorInfo = anchorInfo;
                        mActivityInterface.getLiveRoom().responseRoomPK(anchorInfo.userID, true, "");
                        startPK(anchorInfo);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mActivityInterface.getLiveRoom().responseRoomPK(anchorInfo.userID, false, "主播拒绝了您的PK请求");
                        mPendingPKReq = false;
                    }
                });

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPendingLinkMicReq || mIsBeingLinkMic) {
                    mActivityInterface.getLiveRoom().responseRoomPK(anchorInfo.userID, false, "请稍后，主播正在处理其它人的连麦请求");
                    return;
                }

                if (mPendingPKReq || mIsBeingPK) {
                    mActivityInterface.getLiveRoom().responseRoomPK(anchorInfo.userID, false, "请稍后，主播正在处理其它人的PK请求");
                    return;
                }

                final AlertDialog alertDialog = builder.create();
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                mPendingPKReq = true;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertDialog.dismiss();
                        mPendingPKReq = false;
                    }
                }, 10000);
            }
        });
    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {
        stopPK(false, anchorInfo);
    }

    /**
     * Builds this user's profile JSON in the UserName shape used for room profiles.
     */
    public String getSelfInfo() {
        UserName selfName = new UserName();
        selfName.sex = UserManager.getInstance().getUserInfo().sex;
        selfName.name = UserManager.getInstance().getUserInfo().name;
        selfName.city = UserManager.getInstance().getUserInfo().city;
        selfName.age = UserManager.getInstance().getUserInfo().age;
        selfName.isFree = UserManager.getInstance().getUserInfo().isFree;
        return new Gson().toJson(selfName);
    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName,String userAvatar, String message) {

    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName,String userAvatar, String cmd, String message) {
        if ("FLliveRoomCustomCMDJoinAnchor".equals(cmd)) {
            LinkmicMessage linkmicMessage = new Gson().fromJson(message, LinkmicMessage.class);
            if (!linkmicMessage.toUserId.equals(mSelfUserID)){
                return;
            }
            UserName userName1 = new Gson().fromJson(userName, UserName.class);
            // Type 1 is an invitation and opens inviteDialog with the inviter's ID. The cost line
            // depends on the same free-flag and sex test that onAgree uses.
            if (linkmicMessage.type == 1 ){
                inviteDialog.show();
                inviteDialog.setDateSource("红娘邀请你上麦",UserManager.getInstance().getUserInfo().isFree != 1 && "1".equals(UserManager.getInstance().getUserInfo().sex) ? "（消耗20颗小心心）" : "（免费上麦，不消耗小心心）"
                        ,UserManager.getInstance().getUserInfo().isFree != 1 && "1".equals(UserManager.getInstance().getUserInfo().sex)?R.color.red_ff5a68:R.color.blue_5a91ff,userID);
            }else if (linkmicMessage.type == 5){
                AppUtils.showToast(userName1.name + "拒绝了你的邀请");
            }else if (linkmicMessage.type == 3){
                // Type 3 withdraws a request, so the sender is dropped from mWaitingList; the loop
                // breaks straight after the remove.
                for (AnchorInfo anchor : mWaitingList
                     ) {
                    if (userID.equalsIgnoreCase(anchor.userID)) {
                        mWaitingList.remove(anchor);
                        break;
                    }
                }
            }
        }else if ("LiveAdminKickOutUser".equals(cmd)){
            if (!userID.equals(roomCreator) && roleList.indexOf(userID) == -1){
                return;
            }
            KickOut kickOut = new Gson().fromJson(message, KickOut.class);
            UserName userName2 = new UserName();
            UserName userName1 = new Gson().fromJson(userName, UserName.class);
            userName2.name = kickOut.kickUserName;
            String s = "1".equals(kickOut.kick_userSex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(kickOut.kickUserName) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(kickOut.kickUserName) + "</font>";
            String s2 = s + "<font size=\"10\" color=\"#FF5A68\">被</font>";
            String s1 = "1".equals(userName1.sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(userName1.name) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(userName1.name) + "</font>";
            String msg = s2 + s1 + "<font size=\"10\" color=\"#FF5A68\">踢出直播间</font>";
            addMessageItem(new Gson().toJson(userName2), msg, userAvatar, userID, RoomListViewAdapter.TextChatMsg.Aligment.LEFT);
            // Every client shows the kick notice. Only the kicked user's client also closes the
            // room.
            if (mSelfUserID.equals(kickOut.kick_userid)){
                AppUtils.showToast("你已被提出直播间");
                closeView();
            }
        }else if ("LiveSetAdmin".equals(cmd)){
            SetAdmin setAdmin = new Gson().fromJson(message, SetAdmin.class);
            UserName userName2 = new UserName();
            UserName userName1 = new Gson().fromJson(userName, UserName.class);
            userName2.name = setAdmin.admin_name;
            String text = setAdmin.isAdmin == 1?"提升为管理员":"取消了管理员";
            // Reloads roleList so later permission checks, such as accepting kicks, see the
            // change.
            getRole();
            String s = "1".equals(setAdmin.admin_sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(setAdmin.admin_name) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(setAdmin.admin_name) + "</font>";
            String s2 = s + "<font size=\"10\" color=\"#FF5A68\">被</font>";
            String s1 = "1".equals(userName1.sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(userName1.name) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(userName1.name) + "</font>";
            String msg = s2 + s1 + "<font size=\"10\" color=\"#FF5A68\">"+text+"</font>";
            addMessageItem(new Gson().toJson(userName2), msg, userAvatar, userID, RoomListViewAdapter.TextChatMsg.Aligment.LEFT);
        }
        else if ("FLliveRoomCustomCMDSendGift".equals(cmd)) {
            SendGift sendGift = new Gson().fromJson(message, SendGift.class);
            UserName name = new UserName();
            name.name = sendGift.name;
            name.sex = sendGift.sex;

            String s = "1".equals(sendGift.sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(sendGift.name) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(sendGift.name) + "</font>";
            String s1 = s + "<font size=\"10\" color=\"#FF5A68\">送给</font>";
            String s2 = "1".equals(sendGift.toSex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(sendGift.toName) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(sendGift.toName) + "</font>";

            String msg = s1 + s2 + "<font size=\"10\" color=\"#FF5A68\">" + escapeHtml(sendGift.giftName) + "</font>"+"<img src=\""+escapeHtml(sendGift.url)+"\"/>";
            addMessageItem(new Gson().toJson(name), msg, sendGift.userAvatar, sendGift.userID, RoomListViewAdapter.TextChatMsg.Aligment.LEFT);
            // Only gifts with tap "1" get a banner. count and userID must parse as integers. Likes
            // are sent with tap "0" and appear only in chat.
            if ("1".equals(sendGift.tap)) {
                SendGiftBean gift = new SendGiftBean(Integer.parseInt(sendGift.userID), sendGift.giftId, sendGift.name,
                        "送给"+sendGift.toName, sendGift.url, Integer.parseInt(sendGift.count),sendGift.userAvatar,sendGift.sex, 3000);
                rewardLayout.put(gift);
            }
        } else if ("CustomCmdTextMsg".equals(cmd)) {
            UserName userName1 = new Gson().fromJson(userName, UserName.class);
            String s = "1".equals(userName1.sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(userName1.name) + "：</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(userName1.name) + "：</font>";
            String s2 = "";
            s2 = s + "<font size=\"10\" color=\"#FFFFFF\">" + escapeHtml(message) + "</font>";
            // Incoming text is escaped before it goes into the HTML line. The raw userName JSON is
            // stored with the item for the profile tap.
            addMessageItem(userName, s2, userAvatar, userID, RoomListViewAdapter.TextChatMsg.Aligment.LEFT);
        }
    }

    private void setTalkIcon(int icon) {
        // The owner always gets the list icon, whatever is passed in.
        bt_find.setBackgroundResource(mCreateRoom?R.drawable.i_talk_list:icon);
    }

    private void startLinkMic(final boolean isInvite) {
        startLinkMic(isInvite, true);
    }

    /**
     * Sets state 1, publishes this user's profile (built to hide identity when isCam is false),
     * and asks the owner to accept. Acceptance still needs the server's RoomAgree. Only code 200
     * joins, and code 400 just updates the balance.
     */
    private void startLinkMic(final boolean isInvite, final boolean isCam) {
        Reason reason = new Reason();
        reason.isInvite = isInvite;
        mOnLinkMic = 1;
        final MLVBLiveRoom liveRoom = mActivityInterface.getLiveRoom();
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        UserName userName = UserName.fromUserInfo(userInfo, !isCam);
        liveRoom.setSelfProfile(userName.toJson(), userInfo.avatar);
        mActivityInterface.getLiveRoom().requestJoinAnchor(new Gson().toJson(reason), roomCreator, new RequestJoinAnchorCallback() {
            @Override
            public void onAccept() {
                hideNoticeToast();
                LinkedHashMap<String,Object> linkedHashMap = new LinkedHashMap<>();
                linkedHashMap.put("room_id",mRoomInfo.roomID.substring(1));
                OKWrapper.http(OKWrapper.api().RoomAgree(HttpParamsUtils.addCommonParams(linkedHashMap)), new HttpCallBack<RoseResult>() {
                    @Override
                    public void onSuccess(ResponseResult<RoseResult> result) {
                        if (result == null || result.data == null){
                            AppUtils.showToast(result == null ? "连麦失败" : result.msg);
                            return;
                        } else if (result.code == 400 && result.data != null) {
                            AppUtils.showToast(result.msg);
                            // 更新余额
                            UserManager.getInstance().getUserInfo().rose = result.data.rose;
                            return;
                        } else if (result.code == 200 && result.data != null) {
                            mRightUserView.setData(userName).hideAddFriend(true);
                            // 更新余额
                            UserManager.getInstance().getUserInfo().rose = result.data.rose;
                            UserManager.getInstance().getUserInfo().isFree = 0;
                            if (!isInvite) {
                                Toast.makeText(mActivity, "上麦成功", Toast.LENGTH_SHORT).show();
                            }
                            // The viewer's own video reuses the single player slot. The anonymous
                            // cover stands in when the camera is off.
                            final RoomVideoView videoView = mPlayerViews.get(0);
                            videoView.setUsed(true);
                            videoView.userID = mSelfUserID;
                            boolean isMale = TextUtils.equals(userInfo.sex, "1");
                            mAnonymousCover.setVisibility(isCam ? View.GONE : View.VISIBLE);
                            videoView.videoView.setVisibility(isCam ? View.VISIBLE : View.INVISIBLE);
                            mAnonymousCover.setImageResource(isMale ? R.drawable.bg_name_man : R.drawable.bg_name_female);
                            mActivityInterface.getLiveRoom().startLocalPreview(true, videoView.videoView);
                            mActivityInterface.getLiveRoom().setCameraMuteImage(BitmapFactory.decodeResource(getResources(), R.drawable.i_leave_pic));
                            mActivityInterface.getLiveRoom().setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
                            mActivityInterface.getLiveRoom().setMirror(true);
                            // Only a successful join moves the state to 2 and hides the advice
                            // buttons. A failure undoes everything through stopLinkMic.
                            mActivityInterface.getLiveRoom().joinAnchor(new JoinAnchorCallback() {
                                @Override
                                public void onSuccess() {
                                    bt_find.setEnabled(true);
                                    setTalkIcon(R.drawable.i_over_talk);
                                    mIsBeingLinkMic = true;
                                    mOnLinkMic = 2;
                                    ll_advice_heart.setVisibility(View.GONE);
                                    ll_advice_gift.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(int errCode, String errInfo) {
                                    stopLinkMic();
                                    bt_find.setEnabled(true);
                                    if (mActivity != null) {
                                        Toast.makeText(mActivity, "连麦失败：" + errInfo, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError() {
                        AppUtils.showToast("连麦失败");
                    }
                });
            }

            @Override
            public void onReject(String reason) {
                bt_find.setEnabled(true);
                mOnLinkMic = 0;
                setTalkIcon(R.drawable.i_sure_talk);
                hideNoticeToast();
                if (mActivity != null) {
                    Toast.makeText(mActivity, reason, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTimeOut() {
                bt_find.setEnabled(true);
                mOnLinkMic = 0;
                setTalkIcon(R.drawable.i_sure_talk);
                hideNoticeToast();
                if (mActivity != null) {
                    Toast.makeText(mActivity, "连麦请求超时，主播没有做出回应", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errCode, String errInfo) {
                hideNoticeToast();
                mOnLinkMic = 0;
                setTalkIcon(R.drawable.i_sure_talk);
                bt_find.setEnabled(true);
                Toast.makeText(mActivity, "连麦失败：" + errInfo, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Resets link state, frees this user's player slot and stops the camera before asking the room
     * to end the link. The advice buttons are hidden only when that call succeeds.
     */
    private void stopLinkMic() {
        mIsBeingLinkMic = false;
        mOnLinkMic = 0;
        bt_find.setEnabled(true);
        setTalkIcon(R.drawable.i_sure_talk);
        recycleVideoView(mSelfUserID);
        mAnonymousCover.setVisibility(View.GONE);
        mRightUserView.setVisibility(View.GONE);
        mActivityInterface.getLiveRoom().stopLocalPreview();
        mActivityInterface.getLiveRoom().quitJoinAnchor(new QuitAnchorCallback() {
            @Override
            public void onSuccess() {
                ll_advice_heart.setVisibility(View.GONE);
                ll_advice_gift.setVisibility(View.GONE);
            }

            @Override
            public void onError(int code, String errorInfo) {

            }
        });
    }

    /**
     * Marks a PK as pending and repeats a notice until the reply. Every outcome other than accept
     * clears the flag and shows the reason.
     */
    private void sendPKRequest(final String userId) {
        mPendingPKReq = true;
        showNoticeToast("PK请求已发出，等待对方接受......");
        mActivityInterface.getLiveRoom().requestRoomPK(userId, new RequestRoomPKCallback() {
            @Override
            public void onAccept(AnchorInfo anchorInfo) {
                mPKAnchorInfo = anchorInfo;
                mPendingPKReq = false;
                hideNoticeToast();
                if (mActivity != null) {
                    Toast.makeText(mActivity, "对方接受了您的PK请求，开始PK", Toast.LENGTH_SHORT).show();
                }
                startPK(anchorInfo);
            }

            @Override
            public void onReject(String reason) {
                handlePKResponse(reason);
            }

            @Override
            public void onTimeOut() {
                handlePKResponse("PK请求超时，对方没有做出回应");
            }

            @Override
            public void onError(int errCode, String errInfo) {
                handlePKResponse(errInfo);
            }

            private void handlePKResponse(String info) {
                mPendingPKReq = false;
                hideNoticeToast();
                if (mActivity != null) {
                    Toast.makeText(mActivity, info, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void startPK(final AnchorInfo anchorInfo) {
        // Shrinks the main video to make room, shows the loading spinner, and plays the peer into
        // the PK view. A playback error ends the PK and notifies the peer.
        mPendingPKReq = false;
        mIsBeingPK = true;
        mPKUserId = anchorInfo.userID;
        showOnlinePushers(false);
        adjustFullScreenVideoView(false);
        showPKLoadingAnimation(true);

        TXCloudVideoView videoView = (TXCloudVideoView) mActivity.findViewById(R.id.video_view_pk);
        videoView.setLogMargin(12, 12, 35, 12);
        mActivityInterface.getLiveRoom().startRemoteView(anchorInfo, videoView, new PlayCallback() {
            @Override
            public void onBegin() {
                showPKLoadingAnimation(false);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                stopPK(true, anchorInfo);
            }

            @Override
            public void onEvent(int i, Bundle bundle) {

            }
        });
    }

    private void stopPK(boolean stopRequester, AnchorInfo anchorInfo) {
        // Ignores anyone who is not the current peer. quitRoomPK is called only when this side is
        // ending the PK.
        if (!mPKUserId.equals(anchorInfo.userID)) {
            return;
        }
        mPendingPKReq = false;
        mIsBeingPK = false;
        adjustFullScreenVideoView(true);
        showPKLoadingAnimation(false);
        mActivityInterface.getLiveRoom().stopRemoteView(anchorInfo);
        if (stopRequester) {
            mActivityInterface.getLiveRoom().quitRoomPK(new QuitRoomPKCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int errCode, String errInfo) {

                }
            });
        }
        mPKAnchorInfo = null;
    }

    private void adjustFullScreenVideoView(boolean useAspectFill) {
        // true restores full size by copying the view's top anchor into its right and bottom
        // anchors and clearing the guideline anchors. false anchors it to the two guidelines
        // instead. The log margins follow the size.
        FrameLayout frameLayout = (FrameLayout) mActivity.findViewById(R.id.frame_layout_push);
        TXCloudVideoView videoView = (TXCloudVideoView) mActivity.findViewById(R.id.video_view_full_screen);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) frameLayout.getLayoutParams();
        if (useAspectFill) {
            params.rightToRight = params.bottomToBottom = params.topToTop;
            params.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            videoView.setLogMargin(12, 12, 80, 60);
        } else {
            params.rightToLeft = R.id.guideline_v;
            params.bottomToTop = R.id.guideline_h;
            params.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            videoView.setLogMargin(12, 12, 35, 12);
        }
        frameLayout.setLayoutParams(params);
    }

    private void showPKLoadingAnimation(boolean show) {
        // The image is set again on every call, so the AnimationDrawable cast always reads the
        // loading animation.
        FrameLayout frameLayout = (FrameLayout) mActivity.findViewById(R.id.loading_background_pk);
        ImageView imageView = (ImageView) mActivity.findViewById(R.id.loading_imageview_pk);
        frameLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        imageView.setVisibility(show ? View.VISIBLE : View.GONE);
        imageView.setImageResource(R.drawable.linkmic_loading);
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        if (show) {
            drawable.start();
        } else {
            drawable.stop();
        }
    }

    private void showNoticeToast(String notice) {
        // The toast and timer are created once and then reused. Each call schedules another task
        // that repeats every 3000 ms from now, so a second call without hideNoticeToast adds a
        // second repeating task.
        if (mNoticeToast == null) {
            mNoticeToast = Toast.makeText(mActivity, notice, Toast.LENGTH_LONG);
        }
        if (mNoticeTimer == null) {
            //由于 Toast 会在指定时常之后消失，我们通过定时 Toast 的方式进行显示。
            mNoticeTimer = new Timer();
        }
        mNoticeToast.setText(notice);
        mNoticeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mNoticeToast.show();
            }
        }, 0, 3000);
    }

    private void hideNoticeToast() {
        // Cancels both and sets them to null, so the next showNoticeToast starts fresh.
        if (mNoticeToast != null) {
            mNoticeToast.cancel();
            mNoticeToast = null;
        }
        if (mNoticeTimer != null) {
            mNoticeTimer.cancel();
            mNoticeTimer = null;
        }
    }

    private void showOnlinePushers(boolean isShow) {
    }

    private void showInputMsgDialog() {
        // Stretches the dialog to the display width and asks for the soft keyboard to be visible
        // when it opens.
        WindowManager windowManager = mActivity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mTextMsgInputDialog.getWindow().getAttributes();

        lp.width = display.getWidth(); //设置宽度
        mTextMsgInputDialog.getWindow().setAttributes(lp);
        mTextMsgInputDialog.setCancelable(true);
        mTextMsgInputDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mTextMsgInputDialog.show();
    }
    public void sendGiftHeart(View view) {
        // Resolves the recipient from the live pusher list. ll_creat_heart sends to the owner
        // unless this user is the owner. ll_advice_heart sends to the first non-owner pusher whose
        // sex field is "1" and who is not this user. The first match sends and stops.
        if (smallHeart == null) {
            AppUtils.showToast("礼物为空，网络错误");
            return;
        }
        mActivityInterface.getLiveRoom().getPushUrl(mRoomInfo.roomID, new HttpRequests.OnResponseCallback<HttpResponse.PusherList>() {
            @Override
            public void onResponse(int retCode, String retMsg, HttpResponse.PusherList response) {
                if (retCode != HttpResponse.CODE_OK || response == null || response.mixedPlayURL == null) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.pushers == null || response.pushers.size() == 0) {
                            return;
                        }
                        pushers = response.pushers;
                        for (int i=0; i<response.pushers.size(); i++) {
                            AnchorInfo anchorInfo = response.pushers.get(i);
                            UserName userName11 = new Gson().fromJson(anchorInfo.userName, UserName.class);
                            if (anchorInfo.userID.equals(roomCreator) && view.getId() == R.id.ll_creat_heart && !mSelfUserID.equals(anchorInfo.userID)) {
                                sendHeart(anchorInfo);
                                return;
                            }
                            if (!anchorInfo.userID.equals(roomCreator) && "1".equals(userName11.sex) && view.getId() == R.id.ll_advice_heart && mSelfUserID.equals(anchorInfo.userID) == false) {
                                sendHeart(anchorInfo);
                                return;
                            }
                        }
                    }
                });
            }
        });
    }
    public void sendHeart(AnchorInfo userInfo) {
        // The server is charged for one heart. After code 200 it broadcasts a SendGift whose count
        // is the combo counter, so the third quick tap sends cnt 1 but shows x3. It also adds a
        // banner when tap is "1" and appends the chat line.
        LinkedHashMap<String,Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("to_uid",userInfo.userID);
        linkedHashMap.put("gift_id",smallHeart.id);
        linkedHashMap.put("room_id",mRoomInfo.roomID.substring(1));
        linkedHashMap.put("cnt",1);
        OKWrapper.http(OKWrapper.api().roomGiftGive(HttpParamsUtils.addCommonParams(linkedHashMap)), new HttpCallBack<RoomGiftGive>() {
            @Override
            public void onSuccess(ResponseResult<RoomGiftGive> result) {
                if (result == null || result.code != 200){
                    return;
                }
                UserName userName = new Gson().fromJson(userInfo.userName,UserName.class);
                String s1 = "<font size=\"10\" color=\"#FFDE82\">送给</font>" ;
                String  s2 = ("1".equals(userName.sex)?"<font size=\"10\" color=\"#6CE0FF\">":"<font size=\"10\" color=\"#F396EC\">") + escapeHtml(userName.name) + "：</font>";
                String msg = s1+s2+"<font size=\"10\" color=\"#FFDE82\">"+smallHeart.name+"</font>";
                String s3 = "1".equals(UserManager.getInstance().getUserInfo().sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + UserManager.getInstance().getUserInfo().name + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + UserManager.getInstance().getUserInfo().name + "</font>";
                String s4 = s3 + msg;
                SendGift sendGift = new SendGift();
                sendGift.userID = mSelfUserID;
                sendGift.name  = UserManager.getInstance().getUserInfo().name;
                sendGift.userAvatar =UserManager.getInstance().getUserInfo().avatar;
                sendGift.sex = UserManager.getInstance().getUserInfo().sex;
                sendGift.toId = userInfo.userID;
                sendGift.toName = userName.name;
                sendGift.toAvatar = userName.avatar;
                sendGift.toSex = userName.sex;
                sendGift.url =smallHeart.file;
                sendGift.giftName=smallHeart.name;
                sendGift.tap = smallHeart.tap;
                sendGift.svg = smallHeart.svga;
                sendGift.type = smallHeart.type;
                sendGift.count =  count+"";
                sendGift.groupID = mRoomInfo.roomID.substring(1);
                sendGift.sort =smallHeart.sort;
                sendGift.giftId = smallHeart.id;
                sendGift.fromVip = UserManager.getInstance().getUserInfo().vip;
                sendGift.roomId = mRoomInfo.roomID.substring(1);
                sendRoomCustomMsg("FLliveRoomCustomCMDSendGift", new Gson().toJson(sendGift));
                if ("1".equals(sendGift.tap)) {
                    SendGiftBean gift = new SendGiftBean(Integer.parseInt(sendGift.userID), sendGift.giftId, sendGift.name,
                            "送给"+sendGift.toName, sendGift.url, count,sendGift.userAvatar,sendGift.sex, 3000);
                    rewardLayout.put(gift);
                }
                addMessageItem(mActivityInterface.getSelfUserName(), s4, mActivityInterface.getSelfUserAvatar(), mActivityInterface.getSelfUserID(), RoomListViewAdapter.TextChatMsg.Aligment.LEFT);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Heart buttons use the same 3000 ms combo rule as giftListener and then send to the
            // target tied to the tapped view.
            case R.id.ll_creat_heart:
            case R.id.ll_advice_heart:
                // 3 秒内连续点同一个按钮时累加连击数
                if (System.currentTimeMillis() - time <= 3000L && v.getId() == lastHeart.getId() || time == 0L) {
                    count ++;
                } else {
                    count = 1;
                }
                time = System.currentTimeMillis();
                lastHeart = v;
                sendGiftHeart(v);
                break;
            case R.id.ll_creat_gift:
            case R.id.ll_advice_gift:
                openGift();
                break;
            case R.id.ll_creat_screen:
                // Sends a like to the owner, unless this user is the owner.
                mActivityInterface.getLiveRoom().getPushUrl(mRoomInfo.roomID, new HttpRequests.OnResponseCallback<HttpResponse.PusherList>() {
                    @Override
                    public void onResponse(int retCode, String retMsg, HttpResponse.PusherList response) {
                        if (retCode != HttpResponse.CODE_OK || response == null || response.mixedPlayURL == null) {
                            return;
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (response.pushers == null || response.pushers.size() == 0) {
                                    return;
                                }
                                pushers = response.pushers;
                                for (int i=0; i<response.pushers.size(); i++) {
                                    AnchorInfo anchorInfo = response.pushers.get(i);
                                    if (anchorInfo.userID.equals(roomCreator) && mSelfUserID.equals(roomCreator) == false) {
                                        giveLike(anchorInfo);
                                    }
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.frame_layout_1:
                // Sends a like to every pusher who is neither the owner nor this user.
                mActivityInterface.getLiveRoom().getPushUrl(mRoomInfo.roomID, new HttpRequests.OnResponseCallback<HttpResponse.PusherList>() {
                    @Override
                    public void onResponse(int retCode, String retMsg, HttpResponse.PusherList response) {
                        if (retCode != HttpResponse.CODE_OK || response == null || response.mixedPlayURL == null) {
                            return;
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (response.pushers == null || response.pushers.size() == 0) {
                                    return;
                                }
                                pushers = response.pushers;
                                for (int i=0; i<response.pushers.size(); i++) {
                                    AnchorInfo anchorInfo = response.pushers.get(i);
                                    if (anchorInfo.userID.equals(roomCreator) == false && mSelfUserID.equals(anchorInfo.userID) == false) {
                                        giveLike(anchorInfo);
                                    }
                                }
                            }
                        });
                    }
                });
                break;
        }
    }
    /**
     * Likes are broadcast only and never sent to the server, with tap "0" so receivers show no
     * banner. Any exception is swallowed.
     */
    private void giveLike(AnchorInfo anchorInfo) {
        try {
            UserName userName = new Gson().fromJson(anchorInfo.userName, UserName.class);
            String s1 = "<font size=\"10\" color=\"#FFDE82\">送给</font>";
            String s2 = "1".equals(userName.sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(userName.name) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(userName.name) + "</font>";
            String msg = s1 + s2 + "<font size=\"10\" color=\"#FFDE82\">一个赞</font>";
            String s3 = "1".equals(UserManager.getInstance().getUserInfo().sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + UserManager.getInstance().getUserInfo().name + "：</font>" : "<font size=\"10\" color=\"#F396EC\">" + UserManager.getInstance().getUserInfo().name + "：</font>";
            String s4 = s3 + msg;
            SendGift sendGift = new SendGift();
            sendGift.userID = mSelfUserID;
            sendGift.name = UserManager.getInstance().getUserInfo().name;
            sendGift.userAvatar = UserManager.getInstance().getUserInfo().avatar;
            sendGift.sex = UserManager.getInstance().getUserInfo().sex;
            sendGift.toId = anchorInfo.userID;
            sendGift.toName = userName.name;
            sendGift.toAvatar =userName.avatar;
            sendGift.toSex= userName.sex;
            sendGift.giftName="一个赞";
            sendGift.tap = "0";
            sendGift.groupID = mRoomInfo.roomID.substring(1);
            sendGift.fromVip = UserManager.getInstance().getUserInfo().vip;
            sendGift.roomId = mRoomInfo.roomID.substring(1);
            sendRoomCustomMsg("FLliveRoomCustomCMDSendGift", new Gson().toJson(sendGift));
            addMessageItem(mActivityInterface.getSelfUserName(), s4, mActivityInterface.getSelfUserAvatar(), mActivityInterface.getSelfUserID(), RoomListViewAdapter.TextChatMsg.Aligment.LEFT);
        }catch (Exception e){

        }
    }

    /**
     * Player slots claimed by applyVideoView and released by recycleVideoView.
     */
    private List<RoomVideoView> mPlayerViews = new ArrayList<>();
    /**
     * Beauty settings passed to setBeautyStyle when the owner starts and when a viewer joins a
     * link.
     */
    private int mBeautyLevel = 5;
    private int mWhiteningLevel = 3;
    private int mRuddyLevel = 2;
    private int mBeautyStyle = 0;
    private View giftLayout,payTypeLayout,div,indicatorLayout,giftClose;
    /**
     * Base address for the HttpRequests created in onActivityCreated.
     */
    protected static final String mServerDomain = "https://liveroom.qcloud.com/weapp/live_room";

    private TextView wechatPayTv;
    private View wechatPay;
    private View aliPay;
    private TextView aliPayTv;
    private RecyclerView payTypes;


    /**
     * One video slot: the player view, kick button and loading overlay, plus which user holds it.
     * userID and isUsed together mark the slot as taken.
     */
    private class RoomVideoView {
        TXCloudVideoView videoView;
        Button kickButton;
        FrameLayout loadingBkg;
        ImageView loadingImg;
        String userID;
        boolean isUsed;

        public RoomVideoView(TXCloudVideoView videoView, Button kickButton, FrameLayout loadingBkg, ImageView loadingImg) {
            this.videoView = videoView;
            videoView.setVisibility(View.GONE);
            this.loadingBkg = loadingBkg;
            this.loadingImg = loadingImg;
            this.isUsed = false;
            this.kickButton = kickButton;
        }

        public void startLoading() {
            kickButton.setVisibility(View.INVISIBLE);
            loadingBkg.setVisibility(View.VISIBLE);
            loadingImg.setVisibility(View.VISIBLE);
            loadingImg.setImageResource(R.drawable.linkmic_loading);
            AnimationDrawable drawable = (AnimationDrawable) loadingImg.getDrawable();
            drawable.start();
        }

        /**
         * Keeps the dark background visible and hides only the button and spinner. The argument is
         * not read.
         */
        public void stopLoading(boolean createRomm) {
            kickButton.setVisibility(View.GONE);
            loadingBkg.setVisibility(View.VISIBLE);
            loadingImg.setVisibility(View.GONE);
            AnimationDrawable drawable = (AnimationDrawable) loadingImg.getDrawable();
            if (drawable != null) {
                drawable.stop();
            }
        }

        public void stopLoading() {
            kickButton.setVisibility(View.GONE);
            loadingBkg.setVisibility(View.GONE);
            loadingImg.setVisibility(View.GONE);
            AnimationDrawable drawable = (AnimationDrawable) loadingImg.getDrawable();
            if (drawable != null) {
                drawable.stop();
            }
        }

        /**
         * Showing the view marks the slot taken. Releasing it also hides the video and stops the
         * spinner.
         */
        private void setUsed(boolean used) {
            videoView.setVisibility(used ? View.VISIBLE : View.GONE);
            if (!used) {
                stopLoading(false);
            }
            isUsed = used;
        }
    }
    /**
     * Returns the first free slot, or the slot already bound to this user. With the one registered
     * slot, a second user gets null while a guest holds it. Synchronized on the fragment, like
     * both recycle methods.
     */
    public synchronized RoomVideoView applyVideoView(String userID,String userName) {
        if (userID == null) {
            return null;
        }
        for (RoomVideoView videoView : mPlayerViews) {
            if (!videoView.isUsed) {
                videoView.setUsed(true);
                videoView.userID = userID;
                return videoView;
            }
            if (videoView.userID != null && videoView.userID.equals(userID)) {
                videoView.setUsed(true);
                return videoView;
            }
        }
        return null;
    }


    /**
     * Releases only slots bound to this user. An unknown ID changes nothing.
     */
    public synchronized void recycleVideoView(String userID) {
        for (RoomVideoView videoView : mPlayerViews) {
            if (videoView.userID != null && videoView.userID.equals(userID)) {
                videoView.userID = null;
                videoView.setUsed(false);
            }
        }
    }

    /**
     * Releases every slot whatever user holds it. closeView, errorGoBack and onDestroy use it.
     */
    public synchronized void recycleVideoView() {
        for (RoomVideoView videoView : mPlayerViews) {
            videoView.userID = null;
            videoView.setUsed(false);
        }
    }


    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
    }

    @Override
    public void onHeartBeatResponse(String cmd) {
    }
}
