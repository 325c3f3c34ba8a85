/*
 * Runs one live room screen for both the room creator and its viewers. It creates or enters the
 * room, shows up to two linked guests beside the host, and carries chat, hearts, likes, gifts,
 * payment, admin and kick actions, link-mic applications and PK. Setup is split in two:
 * onCreateView finds views, wires listeners and branches on the createRoom argument, and
 * onActivityCreated reads the rest of the arguments, creates mHandler and creates or enters the
 * room through the host activity's room object. Room events arrive through the listener callbacks,
 * and custom commands are parsed in onRecvRoomCustomMsg to match what sendRoomCustomMsg
 * broadcasts. Shared fields tie these paths together: roomCreator, roleList, pushers, the two
 * applicant lists, the two video slots and mOnLinkMic (0 idle, 1 application pending, 2 on mic).
 */
package lvb.liveroom.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lvb.liveroom.IMLVBLiveRoomListener;
import lvb.liveroom.MLVBLiveRoom;
import lvb.liveroom.dialog.UserInviteListDialog;
import lvb.liveroom.dialog.UserListDialog;
import lvb.liveroom.roomutil.commondef.AnchorInfo;
import lvb.liveroom.roomutil.commondef.AudienceInfo;
import lvb.liveroom.roomutil.commondef.RoomInfo;
import lvb.liveroom.roomutil.http.HttpRequests;
import lvb.liveroom.roomutil.http.HttpResponse;
import lvb.liveroom.roomutil.misc.HintDialog;
import lvb.liveroom.roomutil.widget.RoomListViewAdapter;
import lvb.liveroom.roomutil.widget.RoomListViewAdapter.TextChatMsg;
import lvb.liveroom.roomutil.widget.SwipeAnimationController;
import lvb.liveroom.roomutil.widget.TextMsgInputDialog;
import lvb.liveroom.ui.LiveRoomActivityInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间界面：连麦、送礼、聊天消息与房间管理。
 */
public class LiveRoomChatFragment extends Fragment implements HttpRequests.HeartBeatCallback, IMLVBLiveRoomListener, View.OnClickListener {
    private static final String TAG = LiveRoomChatFragment.class.getSimpleName();
    /**
     * Base address for the HttpRequests helper built in onActivityCreated, which also registers
     * this fragment as its heartbeat callback.
     */
    protected static final String mServerDomain = "https://liveroom.qcloud.com/weapp/live_room";

    /**
     * Guests whose remote video has been placed in a slot. onAnchorEnter appends an entry only
     * when its userID, compared ignoring case, is new, and onAnchorExit removes it. Whether the
     * list is empty drives mIsBeingLinkMic, and the invite dialog scans it for a same-sex guest
     * already on the mic.
     */
    private List<AnchorInfo> mPusherList = new ArrayList<AnchorInfo>();
    /**
     * Holds exactly the two slots built in onCreateView, at index 0 and index 1. applyVideoView
     * and startLinkMic read those indexes directly, so both slots must exist before any guest
     * arrives or this user joins the mic.
     */
    private List<RoomVideoView> mPlayerViews = new ArrayList<RoomVideoView>();

    /**
     * Log display mode that switchLog cycles through 0, 1 and 2.
     */
    private int mShowLogFlag = 0;
    /**
     * Beauty settings, passed in this order to setBeautyStyle for the creator's preview in
     * onActivityCreated and for a guest's own preview in startLinkMic.
     */
    private int mBeautyLevel = 5;
    private int mWhiteningLevel = 3;
    private int mRuddyLevel = 2;
    private int mBeautyStyle = 0;

    /**
     * Read from the arguments in both onCreateView and onActivityCreated. True selects the creator
     * layout, dialogs and room creation; false selects the viewer layout and room entry.
     */
    private boolean mCreateRoom = false;
    private boolean mPusherMute = false;
    private boolean mPendingLinkMicReq = false;
    private boolean mIsBeingLinkMic = false;
    /**
     * Link-mic state for this user as a viewer. startLinkMic sets 1 while the application waits,
     * joinAnchor success sets 2, and cancel, reject, timeout, error and stopLinkMic return it to
     * 0. The close button, the back key, bt_find and the viewer close dialog all branch on it.
     */
    private int mOnLinkMic = 0;

    /**
     * PK flags. The pending flag is true while a PK request dialog or an outgoing request waits;
     * the being-PK flag is true from startPK until stopPK; mPKUserId lets stopPK ignore events
     * about any other anchor.
     */
    private boolean mPendingPKReq = false;
    private boolean mIsBeingPK = false;
    private String mPKUserId = "";
    protected HttpRequests mHttpRequest = null;
    /**
     * User ID of the room owner. It is set to this user after createRoom succeeds, or taken from
     * the enterRoom result, and stays null until then, so comparisons with it fail before the room
     * is joined.
     */
    private String roomCreator;//房主id

    private LiveRoomActivityInterface mActivityInterface;
    //当前直播间信息
    private RoomInfo mRoomInfo;
    private AnchorInfo mPKAnchorInfo;
    private String mSelfUserID;
    /**
     * Main-thread handler created in onActivityCreated. Every getPushUrl result posts its UI work
     * through it, so the heart, like, gift and profile flows must not start before that method has
     * run.
     */
    private Handler mHandler;
    /**
     * Creator-side audience list: choosing an entry invites that user through doInvite, and the
     * second action opens their profile.
     */
    UserListDialog listDialog;
    /**
     * Creator-side applicant list, loaded with one sex at a time; its first callback goes to
     * isAgreeInvite with the chosen entry and its position, which either accepts or removes that
     * applicant.
     */
    private UserInviteListDialog userInviteListDialog;
    private BeautyPanel mBeautyPanelView;
    /**
     * Toast and Timer pair created lazily by showNoticeToast and torn down together by
     * hideNoticeToast.
     */
    private Toast mNoticeToast;
    private Timer mNoticeTimer;
    private int mType;

    /**
     * Host activity, set in onAttach and cleared in onDetach. backStack and several network
     * callbacks check it for null because results can arrive after the fragment has detached.
     */
    Activity mActivity;

    private TextView tv_title;
    private TextView tv_man;
    private TextView tv_women;
    private ImageView room_avatar;
    private TextView tv_room_id;
    private TextView tv_add_friends;
    private FrameLayout fl_close;
    private Button bt_find;
    private FrameLayout ff_find;
    /**
     * Serves two roles. For the creator its label is the user-list text and a tap opens the
     * audience list; for a viewer its label holds the follow state and a tap toggles it on the
     * server.
     */
    TextView next;

    //底部互动按钮
    private FrameLayout fl_share_icon;

    private LinearLayout ll_creat_heart;
    private LinearLayout ll_creat_gift;
    private TextView tv_room_user_name;

    //第一位主播
    private TextView tv_man_name;
    private ImageView iv_man_avatar;
    private TextView tv_man_friends;
    private LinearLayout ll_man_gift;
    private LinearLayout ll_man_heart;
    private LinearLayout ll_man_name;
    private TextView tv_man_age;
    private TextView tv_man_area;

    //第二位主播
    private TextView tv_women_name;
    private ImageView iv_women_avatar;
    private TextView tv_women_friends;
    private LinearLayout ll_women_gift;
    private LinearLayout ll_women_name;
    private LinearLayout ll_women_heart;
    private TextView tv_women_age;
    private TextView tv_women_area;
    private RewardLayout rewardLayout;

    //聊天
    private BarrageLayout barrageView;
    private ListView mChatListView;
    private LinearLayout mOperatorLayout;
    private TextMsgInputDialog mTextMsgInputDialog;
    private SwipeAnimationController mSwipeAnimationController;
    private ArrayList<TextChatMsg> mChatMsgList;
    private RoomListViewAdapter.ChatMessageAdapter mChatMsgAdapter;

    //礼物面板
    private View aliPay;
    private TextView aliPayTv;
    private TextView amount;
    private TextView giftAmount;
    private View div;
    private FrameLayout giftClose;
    private TextView jdGiftTip;
    private TextView zsGiftTip;
    private View giftLayout;
    private View indicator;
    private RelativeLayout indicatorLayout;
    private View jdGift;
    private View payTypeLayout;
    private View lastHeart;
    private ViewPager giftPager;
    private GiftPagerAdapter mGiftPagerAdapter;
    private RecyclerView payTypes;
    private View wechatPay;
    private TextView wechatPayTv;
    private View zsGift;

    //连麦PK按钮
    private Button mBtnLinkMic;
    private Button mBtnPK;

    /**
     * Time in milliseconds of the last heart tap. Together with count and lastHeart it groups taps
     * into combos, and it is shared by onClick and the fl_heart branch of giftListener; 0 means no
     * tap has happened yet.
     */
    private long time;

    private PersonDialog personDialog;

    private KickOutDialog kickOutDialog;

    /**
     * Latest pusher list from getPushUrl, refreshed by the heart, like, gift-panel and profile
     * flows. selectUser indexes into it, so the gift panel's slot numbers follow this list's
     * order.
     */
    List<AnchorInfo> pushers;


    private View roomUser1Layout;
    private ImageView roomUser1Image;
    private FrameLayout room_user_1_layout;

    private View roomUser2Layout;
    private ImageView roomUser2Image;
    private FrameLayout room_user_2_layout;

    private View roomUser3Layout;
    private ImageView roomUser3Image;
    private FrameLayout room_user_3_layout;

    /**
     * Index of the gift recipient chosen in the gift panel, 0 to 2, set only through
     * setGiftSelect.
     */
    private int selectUser;
    /**
     * Running heart combo count: it grows while taps land on the same view within 3 seconds and
     * restarts at 1 otherwise. sendHeart sends it as the combo count, not as the charged amount.
     */
    private int count;
    /**
     * First entry of the normal gift list from loadGifts, used as the heart gift. It stays null
     * until that call returns a non-empty list, and sendGiftHeart refuses to run without it.
     */
    private RoomGiftsNormal smallHeart;

    /**
     * Heart cost returned by the room-enter call as a string. The balance checks in bt_find and
     * the invite dialog parse it and compare it with the user's rose count.
     */
    private String useHeartNum;
    /**
     * Pending link-mic applicants, split by sex. onRequestJoinAnchor adds entries without
     * duplicates, and cancel messages and onAnchorExit remove them. The tv_man and tv_women
     * counters and the applicant dialog show these lists.
     */
    private List<AnchorInfo> manList = new ArrayList<>();
    private List<AnchorInfo> womenList = new ArrayList<>();
    /**
     * User IDs returned by getRole. Membership here is the admin test for the local user and for
     * any tapped user, and kick notices from IDs outside it that are not the creator are ignored.
     */
    private ArrayList<String> roleList = new ArrayList<>();
    /**
     * Three parallel lists for the gift panel's recipient slots: the ring background, the avatar
     * image and the clickable container. Index j in each belongs to pusher j.
     */
    private List<View> roomUserLayoutList = new ArrayList<>();
    private List<ImageView> roomUserImageList = new ArrayList<>();
    private List<FrameLayout> roomUserList = new ArrayList<>();

    /**
     * Payment channel name sent to the pay call; selectPay sets it to wechat or alipay.
     */
    String payment;
    /**
     * Heart package chosen in the pay panel. laodRose defaults it to the first listed package, a
     * grid tap replaces it, and pay does nothing while it is null.
     */
    private RoseList rose;

    /**
     * Full gift response, kept so the two tab buttons can switch the pager between its normal and
     * vip lists.
     */
    private RoomGifts mRoomGifts;

    private InviteDialog inviteDialog;

    /**
     * Side requested by the last guest avatar tap, true for the male side; getPersonInfo copies it
     * before its async call.
     */
    private boolean showManInfo;
    /**
     * IDs this creator has invited with a type 1 message. onRequestJoinAnchor removes an ID when
     * its invited request arrives and accepts it at once, so each invitation allows one automatic
     * accept.
     */
    private List<String> invitedUserIds = new ArrayList<>();

    /**
     * 传递房间号，是否创建房间，以及直播模式
     */
    public static LiveRoomChatFragment newInstance(RoomInfo roomInfo, String userID, boolean createRoom, int type) {
        LiveRoomChatFragment liveRoomControllerFragment = new LiveRoomChatFragment();
        // These bundle keys must match the reads in onActivityCreated, and createRoom is also read
        // in onCreateView.
        Bundle bundle = new Bundle();
        bundle.putParcelable("roomInfo", roomInfo);
        bundle.putString("userID", userID);
        bundle.putBoolean("createRoom", createRoom);
        bundle.putInt("type", type);
        liveRoomControllerFragment.setArguments(bundle);
        return liveRoomControllerFragment;
    }


    /**
     * Both onAttach overloads store the host. On this platform's Fragment, onAttach(Context) calls
     * onAttach(Activity) when the host is an activity, so both can run and assign the same values.
     * The cast throws ClassCastException if the host does not implement LiveRoomActivityInterface.
     */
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

    /**
     * Builds the UI for each view creation: it finds views, wires listeners and dialogs, branches
     * on createRoom, and then starts the gift and heart-package loads and subscribes to payment
     * events. mHandler and mRoomInfo are not set yet here, as they come from onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_room_chat, container, false);

        // Only the first two entries of each three-element array are filled, and only those two
        // become RoomVideoView slots.
        TXCloudVideoView[] videoViewArray = new TXCloudVideoView[]{null, null, null};
        videoViewArray[0] = view.findViewById(R.id.video_player1);
        videoViewArray[1] = view.findViewById(R.id.video_player2);

        Button[] kickOutBtnArray = new Button[]{null, null, null};
        kickOutBtnArray[0] = view.findViewById(R.id.btn_kick_out1);
        kickOutBtnArray[1] = view.findViewById(R.id.btn_kick_out2);

        FrameLayout[] loadingBkgArray = new FrameLayout[]{null, null, null};
        loadingBkgArray[0] = view.findViewById(R.id.loading_background1);
        loadingBkgArray[1] = view.findViewById(R.id.loading_background2);

        ImageView[] loadingImgArray = new ImageView[]{null, null, null};
        loadingImgArray[0] = view.findViewById(R.id.loading_imageview1);
        loadingImgArray[1] = view.findViewById(R.id.loading_imageview2);

        // Slot order matters: applyVideoView and startLinkMic give index 1 to sex "2" and index 0
        // to every other value.
        mPlayerViews.add(new RoomVideoView(videoViewArray[0], kickOutBtnArray[0], loadingBkgArray[0], loadingImgArray[0]));
        mPlayerViews.add(new RoomVideoView(videoViewArray[1], kickOutBtnArray[1], loadingBkgArray[1], loadingImgArray[1]));

        // Audience list actions: the first invites the chosen user, the second opens their
        // profile.
        listDialog = new UserListDialog(mActivity, info -> doInvite(info),
                info -> showPersonInfo(info));

        // The second lambda argument reaches isAgreeInvite as the applicant's position in the list
        // currently shown.
        userInviteListDialog = new UserInviteListDialog(mActivity, (info, isCheckBox) -> isAgreeInvite(info, isCheckBox),
                info -> showPersonInfo(info));

        room_avatar = view.findViewById(R.id.room_avatar);
        ll_creat_heart = view.findViewById(R.id.ll_creat_heart);
        ll_creat_gift = view.findViewById(R.id.ll_creat_gift);
        ll_creat_gift.setOnClickListener(this);
        tv_room_user_name = view.findViewById(R.id.tv_room_user_name);
        tv_add_friends = view.findViewById(R.id.tv_add_friends);
        tv_add_friends.setOnClickListener(this);
        tv_man = (TextView) view.findViewById(R.id.tv_man);
        tv_women = (TextView) view.findViewById(R.id.tv_women);

        tv_man_name = view.findViewById(R.id.tv_man_name);
        iv_man_avatar = view.findViewById(R.id.iv_man_avatar);
        iv_man_avatar.setOnClickListener(this);
        tv_man_friends = view.findViewById(R.id.tv_man_friends);
        iv_women_avatar = view.findViewById(R.id.iv_women_avatar);
        iv_women_avatar.setOnClickListener(this);
        tv_women_friends = view.findViewById(R.id.tv_women_friends);
        tv_women_name = view.findViewById(R.id.tv_women_name);

        view.findViewById(R.id.ll_creat_screen).setOnClickListener(this);

        view.findViewById(R.id.frame_layout_1).setOnClickListener(this);
        view.findViewById(R.id.frame_layout_2).setOnClickListener(this);

        ll_man_gift = view.findViewById(R.id.ll_man_gift);
        ll_man_heart = view.findViewById(R.id.ll_man_heart);
        ll_man_name = view.findViewById(R.id.ll_man_name);
        tv_man_age = view.findViewById(R.id.tv_man_age);
        tv_man_area = view.findViewById(R.id.tv_man_area);

        ll_women_gift = view.findViewById(R.id.ll_women_gift);
        ll_women_name = view.findViewById(R.id.ll_women_name);
        ll_women_heart = view.findViewById(R.id.ll_women_heart);
        tv_women_age = view.findViewById(R.id.tv_women_age);
        tv_women_area = view.findViewById(R.id.tv_women_area);

        rewardLayout = view.findViewById(R.id.llgiftcontent);

        // Combo display for gifts whose tap flag is "1". sendHeart, giveGift and incoming gift
        // messages put beans here.
        rewardLayout.setGiftAdapter(new RewardLayout.GiftAdapter<SendGiftBean>() {
            // Fills a new row from the bean: the amount label shows x followed by the bean's
            // count, next to the sender's avatar and name, the gift image and the gift name.
            @Override
            public View onInit(View view, SendGiftBean bean) {
                ImageView giftImg = view.findViewById(R.id.iv_gift_img);
                TextView giftAmount = view.findViewById(R.id.tv_gift_amount);
                TextView userName = view.findViewById(R.id.tv_user_name);
                TextView giftName = view.findViewById(R.id.tv_gift_name);
                RoundedImageView myAvatar = view.findViewById(R.id.riv_gift_my_avatar);
                giftAmount.setText("x" + bean.getTheGiftCount());
                bean.setTheGiftCount(bean.getTheGiftCount());
                GlideUtils.getInstance().displaycirclePhoto(mActivity, bean.getUserAvatar(), myAvatar, bean.getUserSex());
                GlideUtils.getInstance().displayImageDefault(mActivity, bean.getGiftImg(), giftImg);
                userName.setText(bean.getUserName());
                giftName.setText(bean.getGiftName());
                return view;
            }

            @Override
            public View onUpdate(View view, SendGiftBean originBean, SendGiftBean newBean) {
                ImageView giftImg = view.findViewById(R.id.iv_gift_img);
                TextView giftAmount = view.findViewById(R.id.tv_gift_amount);
                // Merges a repeated gift into its existing row. The total is the row's count plus
                // the new send size; for example, a row at 3 that receives a send size of 2 shows
                // x5 and stores 5 as its new count.
                int totalGiftSize = Integer.valueOf(originBean.getTheGiftCount()) + originBean.getTheSendGiftSize();
                giftAmount.setText("x" + totalGiftSize);
                GlideUtils.getInstance().displayImageDefault(mActivity, originBean.getGiftImg(), giftImg);
                // Pops the number each time a row is updated.
                new NumAnim().start(giftAmount);
                originBean.setTheGiftCount(totalGiftSize);
                return view;
            }

            @Override
            public void onKickEnd(SendGiftBean bean) {
                Log.e("giftlog", "onKickEnd:" + bean.getTheGiftId() + "," + bean.getGiftName() + "," + bean.getUserName()
                        + "," + bean.getTheGiftCount());
            }

            @Override
            public void addAnim(View view) {
                // The row and the gift image both use the enter animation, but the image starts
                // 500 ms later. The amount is hidden while the image animates and comes back with
                // a number pop when that animation ends.
                final TextView giftAmount = view.findViewById(R.id.tv_gift_amount);
                ImageView giftImg = view.findViewById(R.id.iv_gift_img);
                RoundedImageView myAvatar = view.findViewById(R.id.riv_gift_my_avatar);
                Animation animSet = AnimUtils.getInAnimation(mActivity);
                Animation anim2 = AnimUtils.getInAnimation(mActivity);
                NumAnim numAnim = new NumAnim();
                anim2.setStartTime(500);
                anim2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        giftAmount.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        giftAmount.setVisibility(View.VISIBLE);
                        numAnim.start(giftAmount);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                view.startAnimation(animSet);
                giftImg.startAnimation(anim2);
            }

            @Override
            public AnimationSet outAnim() {
                return AnimUtils.getOutAnimation(mActivity);
            }

            @Override
            public SendGiftBean generateBean(SendGiftBean originBean) {
                try {
                    // Gives the layout its own copy of the bean; if cloning fails it returns null.
                    return (SendGiftBean) originBean.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public boolean checkUnique(SendGiftBean originBean, SendGiftBean otherBean) {
                return false;
            }

            @Override
            public void onComboEnd(SendGiftBean bean) {

            }
        });

        tv_women_friends.setOnClickListener(this);
        tv_man_friends.setOnClickListener(this);
        ll_women_gift.setOnClickListener(this);
        ll_man_gift.setOnClickListener(this);
        ll_women_heart.setOnClickListener(this);
        ll_man_heart.setOnClickListener(this);

        // Opens the applicant dialog with the male list and its count in the title; the same
        // dialog instance is reused for both lists.
        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userInviteListDialog.show();
                userInviteListDialog.setTitle("男嘉宾申请（" + manList.size() + ")");
                userInviteListDialog.updateData(manList);
            }
        });
        // Same dialog, loaded with the female applicant list.
        tv_women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userInviteListDialog.show();
                userInviteListDialog.setTitle("女嘉宾申请（" + womenList.size() + ")");
                userInviteListDialog.updateData(womenList);
            }
        });
        fl_close = view.findViewById(R.id.fl_close);
        // Mirrors onBackPressed: a pending or active link-mic, or the creator role, opens the
        // confirm dialog, and otherwise the room is left at once.
        fl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isClose = false;
                if (mOnLinkMic == 1 || mOnLinkMic == 2) {
                    finishDialog.show();
                    isClose = true;
                }
                if (mCreateRoom) {
                    finishDialog.show();
                    isClose = true;
                }
                if (!isClose)
                    closeView();
            }
        });
        next = view.findViewById(R.id.next);
        // The button's current label picks the action, so any setText on it elsewhere changes what
        // a tap does.
        next.setOnClickListener(v -> {
            if (next.getText().toString().equals("用户列表")) {
                listDialog.show();
                // The dialog opens with its previous data, and onSuccess replaces it once the
                // audience list arrives.
                mActivityInterface.getLiveRoom().getAudienceList(new IMLVBLiveRoomListener.GetAudienceListCallback() {
                    @Override
                    public void onError(int errCode, String errInfo) {
                        AppUtils.showToast("获取列表失败");
                    }

                    @Override
                    public void onSuccess(ArrayList<AudienceInfo> audienceInfoList) {
                        listDialog.updateData(audienceInfoList);
                    }
                });

            } else {
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                // Server calls take the room ID without its first character.
                params.put("rid", mRoomInfo.roomID.substring(1));
                // Sends type 1 to follow when the label shows the not-followed text, and 0 to
                // unfollow when it shows the followed text.
                params.put("type", next.getText().toString().equals("关注") ? 1 : 0);
                OKWrapper.http(OKWrapper.api().RoomFocus(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Object>() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess(ResponseResult<Object> result) {
                        if (result.code == 200) {
                            AppUtils.showToast(result.data == null ? result.msg : String.valueOf(result.data));
                            // The label flips only after a 200, so a failed call leaves the shown
                            // follow state unchanged.
                            next.setText(next.getText().toString().equals("关注") ? "已关注" : "关注");

                        } else {
                            AppUtils.showToast("操作失败，请稍后再试");
                        }


                    }
                });

            }

        });

        tv_title = view.findViewById(R.id.tv_title);
        tv_room_id = view.findViewById(R.id.tv_room_id);
        mBeautyPanelView = view.findViewById(R.id.layoutFaceBeauty);
        // The beauty panel drives the live room object through LiveRoomBeautyKit.
        MLVBLiveRoom mlvbLiveRoom = mActivityInterface.getLiveRoom();
        LiveRoomBeautyKit liveRoomBeautyKit = new LiveRoomBeautyKit(mlvbLiveRoom);
        mBeautyPanelView.setProxy(liveRoomBeautyKit);
        ff_find = view.findViewById(R.id.ff_find);
        bt_find = view.findViewById(R.id.bt_find);

        fl_share_icon = view.findViewById(R.id.fl_share_icon);
        view.findViewById(R.id.fl_share).setOnClickListener(v -> shareRoomFlow());


        bt_find.setOnClickListener(new View.OnClickListener() {
            // Treats mOnLinkMic as three states. At 2 this user leaves the mic; at 0 it applies
            // after a heart balance check; at 1 it cancels the pending application with a type 3
            // message to the creator.
            @Override
            public void onClick(View v) {
                if (mOnLinkMic == 2) {
                    bt_find.setBackgroundResource(R.drawable.i_sure_find);
                    stopLinkMic();
                } else if (mOnLinkMic == 0) {
                    // Balance check for users not marked free whose sex is "1". With rose "15" and
                    // useHeartNum "20" the application is refused; a free user, or any other sex,
                    // skips the check.
                    if (UserManager.getInstance().getUserInfo().isFree != 1 && "1".equals(UserManager.getInstance().getUserInfo().sex) && Integer.parseInt(UserManager.getInstance().getUserInfo().rose) < Integer.parseInt(useHeartNum)) {
                        AppUtils.showToast("您的小心心不足，请充值");
                        return;
                    }
                    // The button image changes before the request goes out; startLinkMic's reject,
                    // timeout and error callbacks restore it.
                    bt_find.setBackgroundResource(R.drawable.i_cancle_find);
                    startLinkMic(false);
                    AppUtils.showToast("申请成功");

                } else if (mOnLinkMic == 1) {
                    // Cancelling takes effect locally at once. On receiving type 3, the creator
                    // removes the sender from the applicant list for the sex carried in the
                    // message.
                    mOnLinkMic = 0;
                    bt_find.setBackgroundResource(R.drawable.i_sure_find);
                    LinkmicMessage linkmicMessage = new LinkmicMessage();
                    linkmicMessage.type = 3;
                    linkmicMessage.sex = UserManager.getInstance().getUserInfo().sex;
                    linkmicMessage.useHeartNum = useHeartNum;
                    linkmicMessage.toUserId = roomCreator;
                    sendRoomCustomMsg("FLliveRoomCustomCMDJoinAnchor", new Gson().toJson(linkmicMessage));

                    AppUtils.showToast("取消申请成功");
                }

            }
        });

        view.findViewById(R.id.send_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputMsgDialog();
                showOnlinePushers(false);
            }
        });
        // Input dialog. Its send callback broadcasts and echoes the text through sendMessage, and
        // the second flag is not used.
        mTextMsgInputDialog = new TextMsgInputDialog(mActivity, R.style.InputDialog);
        mTextMsgInputDialog.setmOnTextSendListener(new TextMsgInputDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg, boolean tanmuOpen) {
                sendMessage(msg);
            }
        });
        // Kick confirmed in the dialog. The server call comes first, and only a 200 broadcasts
        // LiveAdminKickOutUser, so other clients, including the kicked one, can act on it.
        kickOutDialog = new KickOutDialog(mActivity, (userName, toUid, roomId) -> {
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("to_uid", toUid);
            params.put("rid", roomId);
            OKWrapper.http(OKWrapper.api().RoomKick(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Object>() {
                @Override
                public void onError() {
                    AppUtils.showToast("踢出失败，请稍后再试");
                }

                @Override
                public void onSuccess(ResponseResult<Object> result) {
                    if (result.code == 200) {
                        KickOut kickOut = new KickOut();
                        kickOut.kick_userid = toUid;
                        kickOut.kickUserName = userName.name;
                        kickOut.kick_userSex = userName.sex;
                        sendRoomCustomMsg("LiveAdminKickOutUser", new Gson().toJson(kickOut));
                        String content = "";
                        // Names are HTML-escaped before being wrapped in font tags. Sex "1" names
                        // get one color and every other value another, and every chat line built
                        // in this file follows this pattern.
                        content = content + ("1".equals(kickOut.kick_userSex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(kickOut.kickUserName) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(kickOut.kickUserName) + "</font>") + "<font size=\"10\" color=\"#FF5A68\">被</font>";
                        content = content + ("1".equals(UserManager.getInstance().getUserInfo().sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(UserManager.getInstance().getUserInfo().name) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(UserManager.getInstance().getUserInfo().name) + "</font>") + "<font size=\"10\" color=\"#FF5A68\">踢出直播间</font>";
                        // The sender label is the kicked user's UserName JSON, while the avatar
                        // and ID are the local user's.
                        addMessageItem(new Gson().toJson(userName), content, UserManager.getInstance().getUserInfo().avatar, UserManager.getInstance().getUserInfo().id + "", TextChatMsg.Aligment.LEFT);
                        AppUtils.showToast("踢出成功");
                    } else {
                        AppUtils.showToast("踢出失败，请稍后再试");
                    }


                }
            });

        });

        // Read here, ahead of onActivityCreated, because the layout branch below depends on it.
        mCreateRoom = getArguments().getBoolean("createRoom");
        // Creator layout: it hides the heart and gift buttons aimed at itself, turns the follow
        // button into the user list, shows the share icon, and its close dialog simply leaves.
        if (mCreateRoom) {
            tv_add_friends.setVisibility(View.GONE);
            next.setText("用户列表");
            ll_creat_heart.setVisibility(View.GONE);
            ll_creat_gift.setVisibility(View.GONE);

            fl_share_icon.setVisibility(View.VISIBLE);
            finishDialog = new CloseVideoDialog(getActivity(), "退出房间", "退出房间后将结束直播，", "确认退出房间吗？", new CloseVideoDialog.FinishCallBack() {
                @Override
                public void onFinish() {
                    closeView();
                }
            });
        } else {
            // Viewer layout: the invite dialog answers a creator's invitation.
            inviteDialog = new InviteDialog(getActivity(), new InviteDialog.InviteCallBack() {

                @Override
                public void onAgree() {

                    // If another user of the same sex already holds a mic, the request goes out as
                    // an ordinary application with isInvite false. Otherwise it goes out as
                    // invited, and the creator accepts it automatically while this user's ID is
                    // still in its invitedUserIds.
                    boolean isOnLinkMic = false;
                    //判断是否已有同性别的其他主播在麦上
                    for (int i = 0; i < mPusherList.size(); i++) {
                        AnchorInfo anchorInfo = mPusherList.get(i);
                        UserName userName = new Gson().fromJson(anchorInfo.userName, UserName.class);
                        if (userName.sex.equals(UserManager.getInstance().getUserInfo().sex)) {
                            if (!mSelfUserID.equalsIgnoreCase(anchorInfo.userID)) {
                                isOnLinkMic = true;
                                break;
                            }
                        }
                    }
                    // Same heart balance check as bt_find, applied before accepting an invitation.
                    if (UserManager.getInstance().getUserInfo().isFree != 1 && "1".equals(UserManager.getInstance().getUserInfo().sex) && Integer.parseInt(UserManager.getInstance().getUserInfo().rose) < Integer.parseInt(useHeartNum)) {
                        AppUtils.showToast("您的小心心不足，请充值");
                        return;
                    }
                    if (isOnLinkMic) {
                        startLinkMic(false);
                    } else {
                        startLinkMic(true);
                    }

                }

                @Override
                public void onReject(String id) {
                    // Type 5 tells the inviter that the invitation was refused; the receiver only
                    // shows a toast naming this user.
                    LinkmicMessage linkmicMessage = new LinkmicMessage();
                    linkmicMessage.toUserId = id;
                    linkmicMessage.type = 5;
                    sendRoomCustomMsg("FLliveRoomCustomCMDJoinAnchor", new Gson().toJson(linkmicMessage));
                }
            });


            // Viewers get no applicant counters and no user list. The follow label appears only
            // after the room-enter call returns.
            tv_man.setVisibility(View.GONE);
            tv_women.setVisibility(View.GONE);
            next.setVisibility(View.GONE);

            ff_find.setVisibility(View.VISIBLE);

            // Viewer close: a pending application is cancelled, or the mic is left, before
            // closeView exits, so the creator's lists and the guest slot are cleaned up first.
            finishDialog = new CloseVideoDialog(getActivity(), "关闭房间", "确认要关闭直播间吗？", "", new CloseVideoDialog.FinishCallBack() {
                @Override
                public void onFinish() {
                    // State 1 sends the same type 3 cancel as bt_find; state 2 goes through
                    // stopLinkMic.
                    if (mOnLinkMic == 1) {
                        //正在申请
                        mOnLinkMic = 0;
                        bt_find.setBackgroundResource(R.drawable.i_sure_find);
                        LinkmicMessage linkmicMessage = new LinkmicMessage();
                        linkmicMessage.type = 3;
                        linkmicMessage.sex = UserManager.getInstance().getUserInfo().sex;
                        linkmicMessage.useHeartNum = useHeartNum;
                        linkmicMessage.toUserId = roomCreator;
                        sendRoomCustomMsg("FLliveRoomCustomCMDJoinAnchor", new Gson().toJson(linkmicMessage));
                        AppUtils.showToast("取消申请成功");
                    } else if (mOnLinkMic == 2) {

                        bt_find.setBackgroundResource(R.drawable.i_sure_find);
                        stopLinkMic();
                    }
                    closeView();
                }
            });
        }

        mChatMsgList = new ArrayList<TextChatMsg>();
        // Profile dialog actions shared by the chat list, the user lists, the header avatar and
        // the guest avatars.
        personDialog = new PersonDialog(getActivity(), new PersonDialog.HeaderCallBack() {
            @Override
            public void onReport(String userid) {
                //举报，去举报界面填写原因
                Intent intent = new Intent(mActivity, MyReportActivity.class);
                // Opens the report screen with the target user's ID in the data extra.
                intent.putExtra("data", userid);
                startActivity(intent);

            }

            // Opens the kick confirmation with the target's name, ID and room ID; the
            // kickOutDialog callback above does the rest.
            @Override
            public void onKickout(UserName userName, String toUid, String roomId) {
                //踢人
                kickOutDialog.show();
                kickOutDialog.setDateSource(userName, toUid, roomId);

            }

            // Toggles the admin role on the server and, on 200, broadcasts LiveSetAdmin, adds a
            // chat line and refetches roles.
            @Override
            public void setAdministrators(UserName userName, String toUid, String roomId, boolean isAdmin) {
                //设置管理员
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("to_uid", toUid);
                params.put("rid", roomId);
                // is_admin is the inverse of the target's current state: 0 removes the admin role
                // and 1 grants it.
                params.put("is_admin", isAdmin ? 0 : 1);
                OKWrapper.http(OKWrapper.api().RoomOp(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Object>() {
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
                            setAdmin.admin_uid = toUid;
                            setAdmin.isAdmin = isAdmin ? 0 : 1;
                            UserName selfName = new UserName();
                            selfName.age = UserManager.getInstance().getUserInfo().age;
                            selfName.sex = UserManager.getInstance().getUserInfo().sex;
                            selfName.name = UserManager.getInstance().getUserInfo().name;
                            selfName.city = UserManager.getInstance().getUserInfo().city;
                            selfName.avatar = UserManager.getInstance().getUserInfo().avatar;
                            // Other clients show the same line and call getRole when they receive
                            // LiveSetAdmin.
                            sendRoomCustomMsg("LiveSetAdmin", new Gson().toJson(setAdmin));
                            String adminStatus = isAdmin ? "取消了管理员" : "提升为管理员";
                            String content = "";
                            content = content + ("1".equals(setAdmin.admin_sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(setAdmin.admin_name) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(setAdmin.admin_name) + "</font>") + "<font size=\"10\" color=\"#FF5A68\">被</font>";
                            content = content + ("1".equals(UserManager.getInstance().getUserInfo().sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(UserManager.getInstance().getUserInfo().name) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(UserManager.getInstance().getUserInfo().name) + "</font>") + "<font size=\"10\" color=\"#FF5A68\">" + adminStatus + "</font>";
                            addMessageItem(new Gson().toJson(selfName), content, UserManager.getInstance().getUserInfo().avatar, UserManager.getInstance().getUserInfo().id + "", TextChatMsg.Aligment.LEFT);
                            // Refetches roleList so later admin checks see the change.
                            getRole();
                        } else {
                            AppUtils.showToast("提升失败，请稍后再试");
                        }
                    }
                });

            }

            // Opens the input dialog pre-filled with the name to mention.
            @Override
            public void setATName(String userName) {
                showInputMsgDialog();
                mTextMsgInputDialog.setText(userName);
            }
        });
        // Tapping a chat line opens that sender's profile. Both admin flags come from roleList,
        // and the room ID is passed without its first character.
        mChatMsgAdapter = new RoomListViewAdapter.ChatMessageAdapter(mActivity, mChatMsgList, new ItemCallBack<TextChatMsg>() {
            @Override
            public void itemClick(TextChatMsg textChatMsg) {
                UserName userName = new UserName();
                userName.sex = textChatMsg.getSex();
                userName.age = textChatMsg.getAge();
                userName.city = textChatMsg.getCity();
                userName.name = textChatMsg.getName();
                boolean isCreator = mSelfUserID.equals(roomCreator);
                //判断自己是不是管理员或主播
                boolean isAdmin = roleList.indexOf(mSelfUserID) != -1;
                //判断点击哪个用户是不是管理员
                userName.isAdmin = roleList.indexOf(textChatMsg.getUserid()) != -1;
                personDialog.show();
                personDialog.setDateSource(userName, textChatMsg.getUserAvatar(), textChatMsg.getUserid(), mRoomInfo.roomID.substring(1), isCreator, mSelfUserID.equals(textChatMsg.getUserid()), isAdmin);
            }
        });
        this.mChatListView = (ListView) view.findViewById(R.id.chat_list_view);
        this.mChatListView.setAdapter(mChatMsgAdapter);
        this.mChatListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showOnlinePushers(false);
                return false;
            }
        });

        // A tap on the host activity's log view hides the beauty panel.
        mActivity.findViewById(R.id.liveroom_global_log_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBeautyPanelView.setVisibility(View.INVISIBLE);
                showOnlinePushers(false);
            }
        });
        giftLayout = view.findViewById(R.id.gift_layout);
        payTypeLayout = view.findViewById(R.id.pay_type_layout);
        giftPager = view.findViewById(R.id.pager);
        jdGift = view.findViewById(R.id.jd_gift_v);
        zsGift = view.findViewById(R.id.zs_gift_v);
        jdGiftTip = view.findViewById(R.id.jd_gift_tv);
        zsGiftTip = view.findViewById(R.id.zs_gift_tv);
        div = view.findViewById(R.id.div);
        indicatorLayout = view.findViewById(R.id.indicator_layout);
        indicator = view.findViewById(R.id.indicator);
        amount = view.findViewById(R.id.amount);
        giftAmount = view.findViewById(R.id.gift_amount);
        giftClose = view.findViewById(R.id.iv_gift_close);
        // One listener, giftListener, handles the gift panel, the pay panel, the recipient slots
        // and the overlay by view ID.
        view.findViewById(R.id.fl_gift).setOnClickListener(giftListener);
        view.findViewById(R.id.fl_heart).setOnClickListener(giftListener);
        view.findViewById(R.id.pay).setOnClickListener(giftListener);
        view.findViewById(R.id.jd_gift).setOnClickListener(giftListener);
        view.findViewById(R.id.zs_gift).setOnClickListener(giftListener);
        view.findViewById(R.id.wechat_pay).setOnClickListener(giftListener);
        view.findViewById(R.id.ali_pay).setOnClickListener(giftListener);
        view.findViewById(R.id.comfirm_pay).setOnClickListener(giftListener);
        view.findViewById(R.id.live_pay_close).setOnClickListener(giftListener);
        payTypeLayout.setOnClickListener(giftListener);
        giftLayout.setOnClickListener(giftListener);
        div.setOnClickListener(giftListener);
        giftClose.setOnClickListener(giftListener);

        roomUser1Layout = view.findViewById(R.id.room_user_1_v);
        roomUser2Layout = view.findViewById(R.id.room_user_2_v);
        roomUser3Layout = view.findViewById(R.id.room_user_3_v);

        roomUserLayoutList.add(roomUser1Layout);
        roomUserLayoutList.add(roomUser2Layout);
        roomUserLayoutList.add(roomUser3Layout);

        roomUser1Image = view.findViewById(R.id.room_user_1_image);
        roomUser2Image = view.findViewById(R.id.room_user_2_image);
        roomUser3Image = view.findViewById(R.id.room_user_3_image);
        roomUserImageList.add(roomUser1Image);
        roomUserImageList.add(roomUser2Image);
        roomUserImageList.add(roomUser3Image);

        wechatPayTv = view.findViewById(R.id.wechat_pay_tv);
        wechatPay = view.findViewById(R.id.wechat_pay);
        aliPay = view.findViewById(R.id.ali_pay);
        aliPayTv = view.findViewById(R.id.ali_pay_tv);
        barrageView = view.findViewById(R.id.barrage_area);

        // Defaults the recipient to slot 0; it must run after the three ring views are added to
        // roomUserLayoutList.
        setGiftSelect(0);

        room_user_1_layout = view.findViewById(R.id.room_user_1_layout);
        room_user_2_layout = view.findViewById(R.id.room_user_2_layout);
        room_user_3_layout = view.findViewById(R.id.room_user_3_layout);

        room_user_1_layout.setOnClickListener(giftListener);
        room_user_2_layout.setOnClickListener(giftListener);
        room_user_3_layout.setOnClickListener(giftListener);

        roomUserList.add(room_user_1_layout);
        roomUserList.add(room_user_2_layout);
        roomUserList.add(room_user_3_layout);

        payTypes = view.findViewById(R.id.pay_types);
        // Heart packages are laid out in three columns.
        payTypes.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Defaults the channel to wechat and colors the pay buttons, so the pay views above must
        // be found first.
        selectPay(0);
        // Both loads are async. Until they finish, smallHeart and rose are null, and the heart and
        // pay actions return early.
        loadGifts();
        laodRose();
        // Payment results arrive as PayEvent on RxBus; onDestroy unregisters this subscriber.
        RxBus.getDefault().subscribe(LiveRoomChatFragment.this, new RxBus.Callback<PayEvent>() {
            @Override
            public void onEvent(PayEvent payEvent) {
                PayManager.AliPayResult(payEvent.result, () -> AppUtils.showToast("支付成功"));

            }
        });

        return view;
    }

    /**
     * Picks a heart recipient from a fresh pusher list: the creator for ll_creat_heart, a
     * non-creator with sex "1" for ll_man_heart, or a non-creator of any other sex for
     * ll_women_heart, never the local user. It sends one heart to the first match and stops. A
     * failed response, a missing mixed play URL or an empty list sends nothing.
     */
    public void sendGiftHeart(View view) {
        if (smallHeart == null) {
            AppUtils.showToast("礼物为空，网络错误");
            return;
        }
        mActivityInterface.getLiveRoom().getPushUrl(mRoomInfo.roomID, new HttpRequests.OnResponseCallback<HttpResponse.PusherList>() {
            @Override
            public void onResponse(int retCode, String retMsg, HttpResponse.PusherList params) {
                if (retCode == HttpResponse.CODE_OK && params != null && params.mixedPlayURL != null) {
                    // The response may arrive off the main thread, so the loop and the views it
                    // touches run through mHandler.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (params.pushers == null || params.pushers.size() == 0) {
                                return;
                            }
                            // Refreshes the shared pusher list that the gift panel's recipient
                            // slots index into.
                            pushers = params.pushers;
                            for (int j = 0; j < params.pushers.size(); j++) {
                                AnchorInfo anchorInfo = params.pushers.get(j);
                                UserName userName = new Gson().fromJson(anchorInfo.userName, UserName.class);

                                if (anchorInfo.userID.equals(roomCreator) && view.getId() == R.id.ll_creat_heart && !mSelfUserID.equals(anchorInfo.userID)) {
                                    sendHeart(anchorInfo);
                                    return;
                                } else if (!anchorInfo.userID.equals(roomCreator) && "1".equals(userName.sex) && view.getId() == R.id.ll_man_heart && !mSelfUserID.equals(anchorInfo.userID)) {
                                    sendHeart(anchorInfo);
                                    return;
                                } else if (!anchorInfo.userID.equals(roomCreator) && !"1".equals(userName.sex) && view.getId() == R.id.ll_women_heart && !mSelfUserID.equals(anchorInfo.userID)) {
                                    sendHeart(anchorInfo);
                                    return;
                                }

                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Charges one heart on the server, since cnt is 1 here. On 200 it broadcasts a gift message
     * whose count is the current combo count, puts a combo row when the heart's tap flag is "1",
     * and echoes a chat line. For example, a third quick tap charges 1 but broadcasts count 3.
     */
    public void sendHeart(AnchorInfo anchorInfo) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("to_uid", anchorInfo.userID);
        params.put("gift_id", smallHeart.id);
        params.put("room_id", mRoomInfo.roomID.substring(1));
        params.put("cnt", 1);
        OKWrapper.http(OKWrapper.api().roomGiftGive(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<RoomGiftGive>() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(ResponseResult<RoomGiftGive> result) {
                if (result == null || result.code != 200) {
                    return;
                }
                UserName userName = new Gson().fromJson(anchorInfo.userName, UserName.class);
                String content = "";
                // The line reads sender, the give word, recipient and gift name; the sender part
                // is built next and prepended.
                content = content + "<font size=\"10\" color=\"#FFDE82\">送给</font>" + ("1".equals(userName.sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(userName.name) + "：</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(userName.name) + "：</font>") + "<font size=\"10\" color=\"#FFDE82\">" + escapeHtml(smallHeart.name) + "</font>";
                content = ("1".equals(UserManager.getInstance().getUserInfo().sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(UserManager.getInstance().getUserInfo().name) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(UserManager.getInstance().getUserInfo().name) + "</font>") + content;

                SendGift sendGift = new SendGift();
                sendGift.userID = mSelfUserID;
                sendGift.name = UserManager.getInstance().getUserInfo().name;
                sendGift.userAvatar = UserManager.getInstance().getUserInfo().avatar;
                sendGift.sex = UserManager.getInstance().getUserInfo().sex;
                sendGift.toId = anchorInfo.userID;
                sendGift.toName = userName.name;
                sendGift.toAvatar = userName.avatar;
                sendGift.toSex = userName.sex;
                sendGift.url = smallHeart.file;
                sendGift.giftName = smallHeart.name;
                sendGift.tap = smallHeart.tap;
                sendGift.svg = smallHeart.svga;
                sendGift.type = smallHeart.type;
                sendGift.count = count + "";
                sendGift.groupID = mRoomInfo.roomID.substring(1);
                sendGift.sort = smallHeart.sort;
                sendGift.giftId = smallHeart.id;
                sendGift.fromVip = UserManager.getInstance().getUserInfo().vip;
                sendGift.roomId = mRoomInfo.roomID.substring(1);

                // Other clients turn this message into their own chat line and combo row in
                // onRecvRoomCustomMsg.
                sendRoomCustomMsg("FLliveRoomCustomCMDSendGift", new Gson().toJson(sendGift));
                if ("1".equals(sendGift.tap)) {
                    SendGiftBean sendGiftBean = new SendGiftBean(Integer.parseInt(sendGift.userID), sendGift.giftId, sendGift.name, "送给" + sendGift.toName, sendGift.url, count, sendGift.userAvatar, sendGift.sex, 3000);
                    rewardLayout.put(sendGiftBean);
                }

                addMessageItem(mActivityInterface.getSelfUserName(), content, mActivityInterface.getSelfUserAvatar(), mActivityInterface.getSelfUserID(), TextChatMsg.Aligment.LEFT);

            }
        });


    }

    /**
     * Handles the guest and host header buttons: hearts, gift openers, likes and guest avatar
     * taps.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Combo rule: another tap on the same view within 3000 ms adds one, and anything else
            // restarts the count at 1. On the first tap time is 0, so the elapsed test fails
            // before lastHeart, still null, is read, and the time == 0 clause lifts count from 0
            // to 1.
            case R.id.ll_creat_heart:
                //房主点赞
            case R.id.ll_man_heart:
                //第一个男嘉宾点赞
            case R.id.ll_women_heart:
                //第二个用户点赞
                if (System.currentTimeMillis() - time <= 3000 && v.getId() == lastHeart.getId() || time == 0) {
                    count++;
                } else {
                    count = 1;
                }
                // time, count and lastHeart are shared with the fl_heart branch of giftListener,
                // so taps in both places feed one combo.
                lastHeart = v;
                time = System.currentTimeMillis();
                // The tapped view's ID tells sendGiftHeart which anchor to target.
                sendGiftHeart(v);

                break;
            // Every gift and add-friend button opens the same gift panel; the recipient is then
            // picked inside it.
            case R.id.ll_creat_gift:
            case R.id.ll_man_gift:
            case R.id.ll_women_gift:
            case R.id.tv_man_friends:
            case R.id.tv_women_friends:
            case R.id.tv_add_friends:
                //赠送礼物
                openGift();
                break;

            // Likes the creator only, and only when the local user is not the creator; giveLike
            // makes no server call.
            case R.id.ll_creat_screen:
                //房主点赞
                mActivityInterface.getLiveRoom().getPushUrl(mRoomInfo.roomID, new HttpRequests.OnResponseCallback<HttpResponse.PusherList>() {
                    @Override
                    public void onResponse(int retCode, String retMsg, HttpResponse.PusherList params) {
                        if (retCode == HttpResponse.CODE_OK && params != null && params.mixedPlayURL != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (params.pushers == null || params.pushers.size() == 0) {
                                        return;
                                    }
                                    pushers = params.pushers;
                                    for (int j = 0; j < params.pushers.size(); j++) {
                                        AnchorInfo anchorInfo = params.pushers.get(j);
                                        if (anchorInfo.userID.equals(roomCreator) && !mSelfUserID.equals(roomCreator)) {

                                            giveLike(anchorInfo);
                                        }
                                    }

                                }
                            });
                        }
                    }
                });

                break;

            // Likes every non-creator pusher with sex "1" other than the local user.
            case R.id.frame_layout_1:
                mActivityInterface.getLiveRoom().getPushUrl(mRoomInfo.roomID, new HttpRequests.OnResponseCallback<HttpResponse.PusherList>() {
                    @Override
                    public void onResponse(int retCode, String retMsg, HttpResponse.PusherList params) {
                        if (retCode == HttpResponse.CODE_OK && params != null && params.mixedPlayURL != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (params.pushers == null || params.pushers.size() == 0) {
                                        return;
                                    }
                                    pushers = params.pushers;
                                    for (int j = 0; j < params.pushers.size(); j++) {
                                        AnchorInfo anchorInfo = params.pushers.get(j);
                                        UserName userName = new Gson().fromJson(anchorInfo.userName, UserName.class);
                                        if (!anchorInfo.userID.equals(roomCreator) && "1".equals(userName.sex) && !mSelfUserID.equals(anchorInfo.userID)) {
                                            giveLike(anchorInfo);
                                        }
                                    }
                                }
                            });
                        }
                    }
                });

                break;
            // Likes every non-creator pusher of any other sex, again skipping the local user.
            case R.id.frame_layout_2:
                mActivityInterface.getLiveRoom().getPushUrl(mRoomInfo.roomID, new HttpRequests.OnResponseCallback<HttpResponse.PusherList>() {
                    @Override
                    public void onResponse(int retCode, String retMsg, HttpResponse.PusherList params) {
                        if (retCode == HttpResponse.CODE_OK && params != null && params.mixedPlayURL != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (params.pushers == null || params.pushers.size() == 0) {
                                        return;
                                    }
                                    pushers = params.pushers;
                                    for (int j = 0; j < params.pushers.size(); j++) {
                                        AnchorInfo anchorInfo = params.pushers.get(j);
                                        UserName userName = new Gson().fromJson(anchorInfo.userName, UserName.class);
                                        if (!anchorInfo.userID.equals(roomCreator) && !"1".equals(userName.sex) && !mSelfUserID.equals(anchorInfo.userID)) {
                                            giveLike(anchorInfo);
                                        }
                                    }
                                }
                            });
                        }
                    }
                });

                break;
            case R.id.iv_man_avatar:
            case R.id.iv_women_avatar:
                // The field carries the requested side to getPersonInfo, which copies it before
                // its async call.
                showManInfo = v.getId() == R.id.iv_man_avatar;
                getPersonInfo();
                break;

        }
    }

    /**
     * Broadcasts a like as a gift message with tap "0", so no combo row appears on any client, and
     * echoes a chat line. No server call is made. Any exception, such as unparsable userName JSON,
     * is caught and the like is dropped.
     */
    private void giveLike(AnchorInfo anchorInfo) {
        try {
            UserName userName = new Gson().fromJson(anchorInfo.userName, UserName.class);
            String content = "";
            content = content + "<font size=\"10\" color=\"#FFDE82\">送给</font>" + ("1".equals(userName.sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(userName.name) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(userName.name) + "</font>") + "<font size=\"10\" color=\"#FFDE82\">一个赞</font>";
            content = ("1".equals(UserManager.getInstance().getUserInfo().sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(UserManager.getInstance().getUserInfo().name) + "：</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(UserManager.getInstance().getUserInfo().name) + "：</font>") + content;

            SendGift sendGift = new SendGift();
            sendGift.userID = mSelfUserID;
            sendGift.name = UserManager.getInstance().getUserInfo().name;
            sendGift.userAvatar = UserManager.getInstance().getUserInfo().avatar;
            sendGift.sex = UserManager.getInstance().getUserInfo().sex;
            sendGift.toId = anchorInfo.userID;
            sendGift.toName = userName.name;
            sendGift.toAvatar = userName.avatar;
            sendGift.toSex = userName.sex;
            sendGift.giftName = "一个赞";
            sendGift.tap = "0";
            sendGift.groupID = mRoomInfo.roomID.substring(1);
            sendGift.fromVip = UserManager.getInstance().getUserInfo().vip;
            sendGift.roomId = mRoomInfo.roomID.substring(1);

            sendRoomCustomMsg("FLliveRoomCustomCMDSendGift", new Gson().toJson(sendGift));
            addMessageItem(mActivityInterface.getSelfUserName(), content, mActivityInterface.getSelfUserAvatar(), mActivityInterface.getSelfUserID(), TextChatMsg.Aligment.LEFT);

        } catch (Exception e) {

        }
    }

    /**
     * Clears the ring from all three slots and rings only the chosen one. number must be 0 to 2,
     * otherwise get throws IndexOutOfBoundsException.
     */
    private void setGiftSelect(int number) {
        selectUser = number;
        roomUser1Layout.setBackgroundResource(0);
        roomUser2Layout.setBackgroundResource(0);
        roomUser3Layout.setBackgroundResource(0);
        roomUserLayoutList.get(number).setBackgroundResource(R.drawable.shape_select_red_oval);
    }

    /**
     * Loads heart packages and the balance. For a non-empty list it shows the balance in both
     * amount labels, selects the first package and lets a grid tap replace the choice; an empty or
     * missing list leaves rose null.
     */
    private void laodRose() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        OKWrapper.http(OKWrapper.api().rose(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Rose>() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(ResponseResult<Rose> result) {
                if (result != null && result.data != null && result.data.list != null && result.data.list.size() != 0) {
                    amount.setText(result.data.user.rose);
                    giftAmount.setText(result.data.user.rose);
                    rose = result.data.list.get(0);
                    //选择多少心心
                    payTypes.setAdapter(new PayTypeAdapter(mActivity, result.data.list, false, new ItemCallBack<RoseList>() {
                        @Override
                        public void itemClick(RoseList roseList) {
                            rose = roseList;
                        }
                    }));
                }

            }
        });
    }

    /**
     * Loads the gift catalog. smallHeart becomes the first normal gift, the pager shows the normal
     * list, and the page indicator is sized at 23 dp per page. Clicks and double clicks go to
     * giveGift unless the chosen recipient is the local user.
     */
    private void loadGifts() {

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        OKWrapper.http(OKWrapper.api().roomGifts(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<RoomGifts>() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(ResponseResult<RoomGifts> result) {
                if (result != null && result.data != null) {
                    // An empty normal list leaves smallHeart null, so hearts stay unavailable.
                    if (result.data.normal.size() > 0) {
                        smallHeart = result.data.normal.get(0);
                    }
                    mRoomGifts = result.data;
                    mGiftPagerAdapter = new GiftPagerAdapter(result.data.normal, new GiftsAdapter.GiftListener() {
                        @Override
                        public void click(RoomGiftsNormal gift) {
                            // The self check runs only when pushers is loaded and selectUser is in
                            // range; otherwise giveGift's own guard returns.
                            if (pushers != null && selectUser < pushers.size() && pushers.get(selectUser).userID.equals(mSelfUserID)) {
                                AppUtils.showToast("不能给自己送礼物");
                                return;
                            }
                            giveGift(gift, 1);
                        }

                        @Override
                        public void doubleClick(RoomGiftsNormal gift, int num) {
                            if (pushers != null && selectUser < pushers.size() && pushers.get(selectUser).userID.equals(mSelfUserID)) {
                                AppUtils.showToast("不能给自己送礼物");
                                return;
                            }
                            giveGift(gift, num);
                        }

                        // Only echoes a local chat line for the tap preview. Nothing is charged or
                        // broadcast here.
                        @Override
                        public void showGiftTap(RoomGiftsNormal gift, int num) {
                            if (pushers == null || selectUser >= pushers.size()) {
                                return;
                            }
                            AnchorInfo anchorInfo = pushers.get(selectUser);
                            if (anchorInfo.userID.equals(mSelfUserID)) {
                                AppUtils.showToast("不能给自己送礼物");
                                return;
                            }

                            UserName userName = new Gson().fromJson(anchorInfo.userName, UserName.class);
                            String content = "";
                            content = content + "<font size=\"10\" color=\"#FFDE82\">送给</font>" + ("1".equals(userName.sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(userName.name) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(userName.name) + "</font>") + "<font size=\"10\" color=\"#FFDE82\">" + escapeHtml(gift.name) + "</font>";
                            content = ("1".equals(UserManager.getInstance().getUserInfo().sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(UserManager.getInstance().getUserInfo().name) + "：</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(UserManager.getInstance().getUserInfo().name) + "：</font>") + content;
                            addMessageItem(mActivityInterface.getSelfUserName(), content, mActivityInterface.getSelfUserAvatar(), mActivityInterface.getSelfUserID(), TextChatMsg.Aligment.LEFT);
                        }
                    });
                    giftPager.setAdapter(mGiftPagerAdapter);

                    ViewGroup.LayoutParams layoutParams = indicatorLayout.getLayoutParams();
                    // For example, with 3 pages the indicator track is 3 × 23 dp = 69 dp wide, and
                    // selecting page 2 moves the marker to 2 × 23 = 46 dp. Both values are
                    // converted to pixels.
                    int indicatorWidth = Utils.dp2px(getActivity(), 23);
                    layoutParams.width = giftPager.getAdapter().getCount() * indicatorWidth;
                    indicatorLayout.setLayoutParams(layoutParams);
                    giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
                            layoutParams.leftMargin = indicatorWidth * position;
                            indicator.setLayoutParams(layoutParams);
                        }
                    });


                }

            }
        });
    }

    /**
     * Sends a gift to pusher selectUser. A missing gift, no pusher list or an out-of-range index
     * returns quietly, and an empty userID asks the user to pick someone. On 200 it broadcasts,
     * adds a combo row and echoes a line like sendHeart, using tapCount as the count.
     */
    private void giveGift(RoomGiftsNormal gift, int tapCount) {

        if (gift == null || pushers == null || selectUser >= pushers.size()) {
            return;
        }

        AnchorInfo anchorInfo = pushers.get(selectUser);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        if ("".equals(anchorInfo.userID)) {
            AppUtils.showToast("请选择送礼物的人");
            return;
        }
        params.put("to_uid", anchorInfo.userID);
        params.put("gift_id", gift.id);
        params.put("room_id", mRoomInfo.roomID.substring(1));
        // cnt is 1 for a single click and the adapter's count for a double click, so the server
        // charges the whole combo.
        params.put("cnt", tapCount);

        OKWrapper.http(OKWrapper.api().roomGiftGive(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<RoomGiftGive>() {

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(ResponseResult<RoomGiftGive> result) {
                if (result == null || result.code != 200) {
                    return;
                }
                UserName userName = new Gson().fromJson(anchorInfo.userName, UserName.class);
                String content = "";
                content = content + "<font size=\"10\" color=\"#FFDE82\">送给</font>" + ("1".equals(userName.sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(userName.name) + "：</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(userName.name) + "：</font>") + "<font size=\"10\" color=\"#FFDE82\">" + escapeHtml(gift.name) + "</font>";
                content = ("1".equals(UserManager.getInstance().getUserInfo().sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(UserManager.getInstance().getUserInfo().name) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(UserManager.getInstance().getUserInfo().name) + "</font>") + content;

                SendGift sendGift = new SendGift();
                sendGift.userID = mSelfUserID;
                sendGift.name = UserManager.getInstance().getUserInfo().name;
                sendGift.userAvatar = UserManager.getInstance().getUserInfo().avatar;
                sendGift.sex = UserManager.getInstance().getUserInfo().sex;
                sendGift.toId = anchorInfo.userID;
                sendGift.toName = userName.name;
                sendGift.toAvatar = userName.avatar;
                sendGift.toSex = userName.sex;
                sendGift.url = gift.file;
                sendGift.giftName = gift.name;
                sendGift.tap = gift.tap;
                sendGift.svg = gift.svga;
                sendGift.type = gift.type;
                sendGift.count = tapCount + "";
                sendGift.groupID = mRoomInfo.roomID.substring(1);
                sendGift.sort = gift.sort;
                sendGift.giftId = gift.id;
                sendGift.fromVip = UserManager.getInstance().getUserInfo().vip;
                sendGift.roomId = mRoomInfo.roomID.substring(1);

                sendRoomCustomMsg("FLliveRoomCustomCMDSendGift", new Gson().toJson(sendGift));
                // Only gifts with tap "1" enter the combo row; the others appear only in chat.
                if ("1".equals(sendGift.tap)) {
                    SendGiftBean sendGiftBean = new SendGiftBean(Integer.parseInt(sendGift.userID), sendGift.giftId, sendGift.name, "送给" + sendGift.toName, sendGift.url, tapCount, sendGift.userAvatar, sendGift.sex, 3000);
                    rewardLayout.put(sendGiftBean);
                }

                addMessageItem(mActivityInterface.getSelfUserName(), content, mActivityInterface.getSelfUserAvatar(), mActivityInterface.getSelfUserID(), TextChatMsg.Aligment.LEFT);
            }
        });

    }

    /**
     * Slides the gift panel up at once and refreshes the recipient slots in the background. Slot j
     * shows pusher j's avatar unless pusher j is the local user, whose slot is left as it was.
     */
    private void openGift() {
        mActivityInterface.getLiveRoom().getPushUrl(mRoomInfo.roomID, new HttpRequests.OnResponseCallback<HttpResponse.PusherList>() {
            @Override
            public void onResponse(int retCode, String retMsg, HttpResponse.PusherList params) {
                if (retCode == HttpResponse.CODE_OK && params != null && params.mixedPlayURL != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (params.pushers == null || params.pushers.size() == 0) {
                                return;
                            }
                            pushers = params.pushers;
                            for (int j = 0; j < params.pushers.size(); j++) {
                                AnchorInfo anchorInfo = params.pushers.get(j);
                                try {
                                    JSONObject jsonObject = new JSONObject(anchorInfo.userName);
                                    if (!mSelfUserID.equals(anchorInfo.userID)) {
                                        // roomUserList has three entries, so slot j here matches
                                        // selectUser j in giveGift.
                                        roomUserList.get(j).setVisibility(View.VISIBLE);
                                        GlideUtils.getInstance().displaycirclePhoto(getActivity(), params.pushers.get(j).userAvatar, roomUserImageList.get(j), jsonObject.getString("sex"));
                                    }

                                } catch (JSONException e) {
                                }
                            }
                        }
                    });
                }
            }
        });
        // The overlay becomes visible only after the slide-up ends, so its close handler cannot
        // fire during the animation.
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
     * Opens the profile of the first non-creator pusher on the requested side: sex "1" for the
     * male side, any other value for the female side. Unlike the chat and list paths, the admin
     * flag passed comes from the pusher's userName JSON, not from roleList.
     */
    private void getPersonInfo() {
        // Copied now so a later avatar tap cannot change which side this request resolves.
        final boolean man = showManInfo;
        mActivityInterface.getLiveRoom().getPushUrl(mRoomInfo.roomID, new HttpRequests.OnResponseCallback<HttpResponse.PusherList>() {
            @Override
            public void onResponse(int retCode, String retMsg, HttpResponse.PusherList params) {
                if (retCode == HttpResponse.CODE_OK && params != null && params.mixedPlayURL != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (params.pushers == null || params.pushers.size() == 0) {
                                return;
                            }
                            pushers = params.pushers;
                            for (int j = 0; j < params.pushers.size(); j++) {
                                AnchorInfo anchorInfo = params.pushers.get(j);
                                UserName userName = new Gson().fromJson(anchorInfo.userName, UserName.class);
                                if (man && !anchorInfo.userID.equals(roomCreator) && "1".equals(userName.sex)) {
                                    personDialog.show();
                                    personDialog.setDateSource(userName, userName.avatar, anchorInfo.userID, mRoomInfo.roomID.substring(1), mSelfUserID.equals(roomCreator), anchorInfo.userID.equals(mSelfUserID), userName.isAdmin);
                                    return;
                                } else if (!man && !anchorInfo.userID.equals(roomCreator) && !"1".equals(userName.sex)) {
                                    personDialog.show();
                                    personDialog.setDateSource(userName, userName.avatar, anchorInfo.userID, mRoomInfo.roomID.substring(1), mSelfUserID.equals(roomCreator), anchorInfo.userID.equals(mSelfUserID), userName.isAdmin);
                                    return;
                                }
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Creates an order for the selected package on the chosen channel. For alipay the returned
     * query string goes to PayManager.aliPay; any other channel passes the wechat fields to
     * PayManager.wxPay. The final result comes back later through the PayEvent subscription.
     */
    private void pay() {
        if (rose == null) {
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("xid", rose.id);
        params.put("type", "rose");
        params.put("payment", payment);
        params.put("sys", "android");
        params.put("sense", "1");
        OKWrapper.http(OKWrapper.api().pay(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Pay>() {
            @Override
            public void onError() {

            }


            @Override
            public void onSuccess(ResponseResult<Pay> result) {
                if (result != null && result.data != null) {
                    if ("alipay".equals(payment)) {
                        PayManager.aliPay(result.data.query, getActivity());
                    } else {
                        PayManager.wxPay(result.data.appid, result.data.partnerid, result.data.prepayid, result.data.packages, result.data.noncestr, result.data.timestamp, result.data.sign);
                    }

                }

            }
        });
    }

    /**
     * 0 selects wechat and any other value alipay. The chosen button gets red text and the filled
     * background, the other gets white text and the unselected background.
     */
    private void selectPay(int type) {

        if (type == 0) {
            payment = "wechat";
            wechatPayTv.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.red_ff337e));
            aliPayTv.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.white_ffffff));
            wechatPay.setBackgroundResource(R.drawable.shape_red_circle_radius);
            aliPay.setBackgroundResource(R.drawable.shape_red_circle_radius_unselect);
        } else {
            payment = "alipay";
            wechatPayTv.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.white_ffffff));
            aliPayTv.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.red_ff337e));
            aliPay.setBackgroundResource(R.drawable.shape_red_circle_radius);
            wechatPay.setBackgroundResource(R.drawable.shape_red_circle_radius_unselect);
        }
    }

    /**
     * Click handler for the gift and pay panels and the recipient slots, switched on view ID.
     */
    private View.OnClickListener giftListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.fl_gift:
                    openGift();
                    break;
                // Hearts from the bottom bar always target the creator, so the creator is refused
                // here.
                case R.id.fl_heart:
                    if (mSelfUserID.equals(roomCreator)) {
                        AppUtils.showToast("不能送给自己");
                        return;
                    }
                    //小心心
                    if (System.currentTimeMillis() - time <= 3000 && view.getId() == lastHeart.getId() || time == 0) {
                        // Same combo rule and shared fields as onClick; the recipient is then
                        // resolved as if ll_creat_heart had been tapped.
                        count++;
                    } else {
                        count = 1;
                    }

                    lastHeart = view;
                    time = System.currentTimeMillis();
                    sendGiftHeart(ll_creat_heart);

                    break;
                // Swaps panels: the gift panel slides down and the overlay hides, then the pay
                // panel slides up and the overlay returns. Nothing happens if the gift panel is
                // not showing.
                case R.id.pay:
                    if (giftLayout.getVisibility() == View.VISIBLE) {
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
                // The close icon and the overlay hide whichever of the two panels is visible, each
                // hiding the overlay when its slide ends.
                case R.id.iv_gift_close:
                case R.id.div:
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
                // The tabs swap the pager data between the normal and vip lists and set the
                // adapter again to redraw the pages; mRoomGifts must already be loaded.
                case R.id.jd_gift:
                    jdGift.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.red_ff337e));
                    zsGift.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                    jdGiftTip.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_ff337e));
                    zsGiftTip.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_999999));
                    mGiftPagerAdapter.setData(mRoomGifts.normal);
                    giftPager.setAdapter(mGiftPagerAdapter);
                    break;
                case R.id.zs_gift:

                    jdGift.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                    zsGift.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.red_ff337e));
                    jdGiftTip.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_999999));
                    zsGiftTip.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_ff337e));
                    mGiftPagerAdapter.setData(mRoomGifts.vip);
                    giftPager.setAdapter(mGiftPagerAdapter);
                    break;
                case R.id.wechat_pay:
                    selectPay(0);
                    break;
                case R.id.ali_pay:
                    selectPay(1);
                    break;
                case R.id.comfirm_pay:
                    pay();
                    break;
                case R.id.live_pay_close:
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
                // Slots map to indexes 0, 1 and 2 of pushers.
                case R.id.room_user_1_layout:
                    setGiftSelect(0);
                    break;
                case R.id.room_user_2_layout:
                    setGiftSelect(1);
                    break;
                case R.id.room_user_3_layout:
                    setGiftSelect(2);
                    break;

            }
        }
    };

    /**
     * Creator invites an audience member. If their ID is already in the applicant list for their
     * sex a toast reports it; otherwise a type 1 message goes to them and their ID is kept in
     * invitedUserIds.
     */
    private void doInvite(AudienceInfo info) {
        listDialog.dismiss();
        UserName userName = new Gson().fromJson(info.userName, UserName.class);
        boolean have = false;
        if ("1".equals(userName.sex)) {
            //判断该用户是不是已经在连麦
            for (AnchorInfo anchorInfo : manList) {
                if (anchorInfo.userID.equals(info.userID)) {
                    have = true;
                    AppUtils.showToast("用户已经上麦");
                    break;
                }
            }

        } else {
            for (AnchorInfo anchorInfo : womenList) {
                if (anchorInfo.userID.equals(info.userID)) {
                    have = true;
                    AppUtils.showToast("用户已经上麦");
                    break;
                }
            }

        }

        if (!have) {
            LinkmicMessage linkmicMessage = new LinkmicMessage();
            linkmicMessage.type = 1;
            linkmicMessage.toUserId = info.userID;
            invitedUserIds.add(info.userID);
            linkmicMessage.useHeartNum = useHeartNum;
            sendRoomCustomMsg("FLliveRoomCustomCMDJoinAnchor", new Gson().toJson(linkmicMessage));
        }


    }

    /**
     * Applicant dialog action. An entry already marked isInvite is removed: onAnchorExit runs for
     * the matching pusher and then kickoutJoinAnchor. Any other entry is marked at index in its
     * sex's list, the dialog is refreshed, and the request is accepted through responseJoinAnchor.
     */
    private void isAgreeInvite(AnchorInfo anchorInfo, int index) {
        if (anchorInfo.isInvite) {
            String pusher = anchorInfo.userID;
            if (pusher != null) {
                for (int tmpID = 0; tmpID < mPusherList.size(); tmpID++) {
                    AnchorInfo info = mPusherList.get(tmpID);
                    if (pusher.equalsIgnoreCase(info.userID)) {
                        onAnchorExit(info);
                        break;
                    }
                }
                mActivityInterface.getLiveRoom().kickoutJoinAnchor(pusher);
            }

            userInviteListDialog.dismiss();
        } else {
            UserName userName = new Gson().fromJson(anchorInfo.userName, UserName.class);
            if ("1".equals(userName.sex)) {
                // Range check: with 2 entries, index 2 gives 1 < 2, and the user is reported as no
                // longer in the room.
                if (manList.size() - 1 < index) {
                    AppUtils.showToast("用户不在直播间");
                    userInviteListDialog.dismiss();
                    return;
                }
                // Marking the entry makes the next action on it a removal instead of an accept.
                manList.get(index).isInvite = true;
                //刷新邀请连麦列表
                userInviteListDialog.updateData(manList);
            } else {
                if (womenList.size() - 1 < index) {
                    AppUtils.showToast("用户不在直播间");
                    userInviteListDialog.dismiss();
                    return;
                }
                womenList.get(index).isInvite = true;
                //刷新邀请连麦列表
                userInviteListDialog.updateData(womenList);
            }
            // 将结果传递到观众
            mActivityInterface.getLiveRoom().responseJoinAnchor(anchorInfo.userID, anchorInfo.userName, true, "");
            mPendingLinkMicReq = false;
            userInviteListDialog.dismiss();
        }


    }

    /**
     * Opens a profile from a list dialog, with the creator flag, the local user's admin flag and
     * the target's admin flag taken from roomCreator and roleList.
     */
    private void showPersonInfo(AnchorInfo anchorInfo) {
        listDialog.dismiss();
        UserName userName = new Gson().fromJson(anchorInfo.userName, UserName.class);
        boolean isCreator = mSelfUserID.equals(roomCreator);
        //判断自己是不是管理员或主播
        boolean isAdmin = roleList.indexOf(mSelfUserID) != -1;
        //判断点击哪个用户是不是管理员
        userName.isAdmin = roleList.indexOf(anchorInfo.userID) != -1;
        personDialog.show();
        personDialog.setDateSource(userName, anchorInfo.userAvatar, anchorInfo.userID, mRoomInfo.roomID.substring(1), isCreator, anchorInfo.userID.equals(mSelfUserID), isAdmin);


    }

    /**
     * Audience-list variant of the overload above, with the same flag rules.
     */
    private void showPersonInfo(AudienceInfo audienceInfo) {
        listDialog.dismiss();
        UserName userName = new Gson().fromJson(audienceInfo.userName, UserName.class);
        boolean isCreator = mSelfUserID.equals(roomCreator);
        //判断自己是不是管理员或主播
        boolean isAdmin = roleList.indexOf(mSelfUserID) != -1;
        //判断点击哪个用户是不是管理员
        userName.isAdmin = roleList.indexOf(audienceInfo.userID) != -1;
        personDialog.show();
        personDialog.setDateSource(userName, audienceInfo.userAvatar, audienceInfo.userID, mRoomInfo.roomID.substring(1), isCreator, audienceInfo.userID.equals(mSelfUserID), isAdmin);


    }


    /**
     * Second half of setup. It reads the arguments, creates the request helper and mHandler, then
     * either creates the room with a local preview, or registers entry on the server and enters as
     * a viewer. It returns early when there is no user ID, or no room info when joining.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //不息屏
        getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Bundle bundle = this.getArguments();
        mRoomInfo = bundle.getParcelable("roomInfo");
        mSelfUserID = bundle.getString("userID");
        mCreateRoom = bundle.getBoolean("createRoom");
        mType = bundle.getInt("type");
        if (mSelfUserID == null || (mRoomInfo == null && !mCreateRoom)) {
            return;
        }
        // Cancels requests from a previous helper before replacing it.
        if (mHttpRequest != null)
            mHttpRequest.cancelAllRequests();
        mHttpRequest = new HttpRequests(mServerDomain);
        mHttpRequest.setHeartBeatCallback(this);
        mHandler = new Handler();
        tv_title.setText(mRoomInfo.roomInfo);

        mActivityInterface.setTitleGone(true);
        TXCloudVideoView fullScreenContainer = (TXCloudVideoView) mActivity.findViewById(R.id.video_view_full_screen);
        fullScreenContainer.setLogMargin(12, 12, 80, 60);

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Creator path: the header shows this user, the camera previews into the full-screen view,
        // and the room is created.
        if (mCreateRoom) {
            //显示用户头像
            GlideUtils.getInstance().displaycirclePhoto(getActivity(), mActivityInterface.getSelfUserAvatar(), room_avatar, UserManager.getInstance().getUserInfo().sex);
            tv_room_user_name.setText(UserManager.getInstance().getUserInfo().name);
            //显示用户信息

            UserName userName = new UserName();
            // The creator's own profile is always shown with admin rights.
            userName.sex = UserManager.getInstance().getUserInfo().sex;
            userName.name = UserManager.getInstance().getUserInfo().name;
            userName.age = UserManager.getInstance().getUserInfo().age;
            userName.city = UserManager.getInstance().getUserInfo().city;
            //自己是管理员，不用判断
            userName.isAdmin = true;

            mActivityInterface.getLiveRoom().startLocalPreview(true, fullScreenContainer);
            MLVBLiveRoom mlvbLiveRoom = mActivityInterface.getLiveRoom();
            //设置退后台的默认图片
            mlvbLiveRoom.setCameraMuteImage(BitmapFactory.decodeResource(getResources(), R.drawable.i_leave_pic));
            mlvbLiveRoom.setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
            mlvbLiveRoom.muteLocalAudio(mPusherMute);
            mlvbLiveRoom.setMirror(true);
            // On success the returned ID replaces roomID, this user becomes roomCreator and roles
            // are fetched. On failure the view closes and the error dialog opens.
            mActivityInterface.getLiveRoom().createRoom(mRoomInfo.roomID, mRoomInfo.roomInfo, new CreateRoomCallback() {
                @Override
                public void onSuccess(String roomId) {
                    mRoomInfo.roomID = roomId;
                    roomCreator = mSelfUserID;
                    tv_room_id.setText(mRoomInfo.roomID.replace("Y", ""));
                    room_avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            personDialog.show();
                            personDialog.setDateSource(userName, mActivityInterface.getSelfUserAvatar(), mSelfUserID, roomId.substring(1), true, true, true);

                        }
                    });
                    getRole();
                }

                @Override
                public void onError(int errorCode, String errorInfo) {
                    closeView();
                    errorGoBack("创建直播间错误", errorCode, errorInfo);
                }
            });
        } else {

            // The shown ID removes every "Y", while server calls drop the first character; the two
            // agree only when the ID's sole "Y" is its first character.
            tv_room_id.setText(mRoomInfo.roomID.replace("Y", ""));
            params.put("uid", mSelfUserID);
            params.put("rid", mRoomInfo.roomID.replace("Y", ""));
            OKWrapper.http(OKWrapper.api().RoomEnter(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Audience>() {
                @Override
                public void onError() {
                    closeView();
                    AppUtils.showToast("网络错误");
                }

                @Override
                public void onSuccess(ResponseResult<Audience> result) {
                    // Missing user data ends entry with a toast and the error dialog.
                    if (result == null || result.data == null || result.data.user == null) {
                        AppUtils.showToast("进入直播间错误");
                        errorGoBack("进入直播间错误", 1, "进入直播间错误");
                        return;
                    }
                    if (result.code == 200) {
                        // Balance, free flag and heart cost feed the link-mic checks in bt_find
                        // and the invite dialog.
                        UserManager.getInstance().getUserInfo().rose = result.data.user.rose;
                        UserManager.getInstance().getUserInfo().isFree = result.data.user.isFree;
                        useHeartNum = result.data.rose;

                        //显示关注
                        next.setVisibility(View.VISIBLE);
                        // The follow label set here is what the next button's click handler reads.
                        next.setText(result.data.isFocus == 1 ? "已关注" : "关注");

                        // enterRoom plays the room in the full-screen view; guests go to the two
                        // slots.
                        mActivityInterface.getLiveRoom().enterRoom(mRoomInfo.roomID, fullScreenContainer, new EnterRoomCallback() {
                            @Override
                            public void onError(int errCode, String errInfo) {
                                errorGoBack("进入直播间错误", errCode, errInfo);
                            }

                            @Override
                            public void onSuccess(HttpResponse.PusherList params) {
                                // The first pusher is used as the host for the header avatar and
                                // name.
                                roomCreator = params.roomCreator;
                                //设置房主
                                UserName userName = new Gson().fromJson(params.pushers.get(0).userName, UserName.class);
                                //房主头像
                                GlideUtils.getInstance().displaycirclePhoto(getActivity(), params.pushers.get(0).userAvatar, room_avatar, userName.sex);
                                tv_room_user_name.setText(userName.name);
                                room_avatar.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //判断自己是不是管理员或主播
                                        boolean isAdmin = roleList.indexOf(mSelfUserID) != -1;
                                        // The host is always shown as admin; the local admin flag
                                        // comes from roleList at tap time.
                                        userName.isAdmin = true;
                                        personDialog.show();
                                        personDialog.setDateSource(userName, params.pushers.get(0).userAvatar, roomCreator, mRoomInfo.roomID.substring(1), false, false, isAdmin);

                                    }
                                });

                                getRole();
                                // Announces arrival by sending a fixed text as an ordinary chat
                                // message.
                                sendMessage("进入房间");
                                //添加到界面
                                for (int i = 0; i < params.pushers.size(); i++) {
                                    // Existing guests are placed in slots; the creator is skipped
                                    // because its stream uses the full-screen view.
                                    if (!roomCreator.equals(params.pushers.get(i).userID)) {
                                        onAnchorEnter(params.pushers.get(i));
                                    }
                                }

                            }
                        });

                    }

                }
            });
        }
    }

    /**
     * Replaces roleList with the server's list on 200. Other codes show the server message and
     * keep the old list; a failed call only shows a toast.
     */
    public void getRole() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("room_id", mRoomInfo.roomID.substring(1));
        OKWrapper.http(OKWrapper.api().RoomRole(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<ArrayList<String>>() {
            @Override
            public void onError() {
                AppUtils.showToast("获取管理员失败");
            }

            @Override
            public void onSuccess(ResponseResult<ArrayList<String>> result) {
                if (result != null && result.code == 200) {
                    roleList = result.data;
                } else if (result != null) {
                    AppUtils.showToast(result.msg);
                }

            }
        });
    }


    /**
     * Resumes combo animations and the local pusher together with the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (rewardLayout != null) {
            rewardLayout.onResume();
        }
        mActivityInterface.getLiveRoom().resumePusher();


    }

    /**
     * Pauses combo animations and the local pusher together with the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (rewardLayout != null) {
            rewardLayout.onPause();
        }
        mActivityInterface.getLiveRoom().pausePusher();
    }

    /**
     * Empties the slot list, whose views go with this view hierarchy, and stops the camera
     * preview.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPlayerViews.clear();
        mActivityInterface.getLiveRoom().stopLocalPreview();

    }

    /**
     * Frees the slots and ends the RxBus subscription made in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardLayout != null) {
            rewardLayout.onDestroy();
        }

        recycleVideoView();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Stops the repeating notice toast and clears the host references; later callbacks check
     * mActivity for null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        hideNoticeToast();
        this.mActivity = null;
        mActivityInterface = null;
    }

    /**
     * Same decision as the close button: confirm when a link-mic is pending or active or when this
     * user created the room, otherwise leave at once.
     */
    public void onBackPressed() {
        boolean finish = false;
        if (mOnLinkMic == 1 || mOnLinkMic == 2) {
            finishDialog.show();
            finish = true;
        }
        if (mCreateRoom) {
            finishDialog.show();
            finish = true;
        }
        if (!finish)
            closeView();
    }

    /**
     * Created in onCreateView with creator or viewer text and behavior; the close button and
     * onBackPressed both show it.
     */
    CloseVideoDialog finishDialog;

    //关闭本界面
    public void closeView() {
        // Exits the room only when the host interface and roomID both exist, posts CloseRoomEvent
        // on RxBus for other subscribers, frees both slots and finishes the host through
        // backStack.
        if (mActivityInterface != null && mRoomInfo.roomID != null) {
            mActivityInterface.getLiveRoom().exitRoom(null);
        }
        RxBus.getDefault().post(new CloseRoomEvent());
        recycleVideoView();
        backStack();

    }

    /**
     * Exits the room, appends the code in brackets (message abc with code 7 becomes abc[7]) and
     * shows CloseRoomDialog, whose finish callback frees the slots and leaves the screen.
     */
    private void errorGoBack(String title, int error, String errorMsg) {
        mActivityInterface.getLiveRoom().exitRoom(null);
        errorMsg += "[" + error + "]";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(errorMsg);
        if (error == -5) {
            int start = (errorMsg + " 详情请点击[").length();
            int end = (errorMsg + " 详情请点击[License 使用指南").length();
            String raw = errorMsg + " 详情请点击[License 使用指南]";
            stringBuilder = new SpannableStringBuilder(raw);
            final String licenseURL = "https://cloud.tencent.com/document/product/454/34750";
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent action = new Intent();
                    action.setAction(Intent.ACTION_VIEW);
                    action.setData(Uri.parse(licenseURL));
                    startActivity(action);
                }
            };
            stringBuilder.setSpan(new ForegroundColorSpan(0xFF0000FF), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (error == 10036) {
            stringBuilder = new SpannableStringBuilder("您当前使用的云通讯账号未开通音视频聊天室功能，创建聊天室数量超过限额，请前往腾讯云官网开通【IM音视频聊天室】");
            final String openLiveLearnMore = "https://buy.cloud.tencent.com/avc";
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent action = new Intent();
                    action.setAction(Intent.ACTION_VIEW);
                    action.setData(Uri.parse(openLiveLearnMore));
                    startActivity(action);
                }
            };
            stringBuilder.setSpan(new ForegroundColorSpan(0xFF0000FF), 46, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(clickableSpan, 46, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView msgText = new TextView(mActivity);
        msgText.setMovementMethod(LinkMovementMethod.getInstance());
        msgText.setText("房间关闭");
        msgText.setPadding(20, 0, 20, 0);
        CloseRoomDialog dialog = new CloseRoomDialog(mActivity, new CloseRoomDialog.FinishCallBack() {
            @Override
            public void onFinish() {
                recycleVideoView();
                backStack();
            }
        });
        dialog.show();
    }

    /**
     * Posts to the UI thread, pops the fragment stack and finishes the activity. mActivity is
     * checked again inside because onDetach may clear it before the runnable runs.
     */
    private void backStack() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null) {
                        FragmentManager fm = mActivity.getFragmentManager();
                        // An empty transaction is committed after the pop, and finish then ends
                        // the host.
                        fm.popBackStack();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.commit();
                        mActivity.finish();
                    }
                }
            });
        }
    }

    /**
     * Cycles 0 → 1 → 2 → 0; from 2 the increment gives 3, and 3 % 3 is 0. Mode 0 hides all logs, 1
     * shows only the global log, and 2 shows logs on the full-screen, PK and used slot views while
     * hiding the global one.
     */
    private void switchLog() {
        mShowLogFlag = (++mShowLogFlag) % 3;

        switch (mShowLogFlag) {
            case 0: {
                ((TXCloudVideoView) mActivity.findViewById(R.id.video_view_full_screen)).showLog(false);
                ((TXCloudVideoView) mActivity.findViewById(R.id.video_view_pk)).showLog(false);
                for (RoomVideoView playerView : mPlayerViews) {
                    if (playerView.isUsed) {
                        playerView.videoView.showLog(false);
                    }
                }
                if (mActivityInterface != null) {
                    mActivityInterface.showGlobalLog(false);
                }
            }
            break;

            case 1: {
                ((TXCloudVideoView) mActivity.findViewById(R.id.video_view_full_screen)).showLog(false);
                ((TXCloudVideoView) mActivity.findViewById(R.id.video_view_pk)).showLog(false);
                for (RoomVideoView playerView : mPlayerViews) {
                    if (playerView.isUsed) {
                        playerView.videoView.showLog(false);
                    }
                }
                if (mActivityInterface != null) {
                    mActivityInterface.showGlobalLog(true);
                }
            }
            break;

            case 2: {
                ((TXCloudVideoView) mActivity.findViewById(R.id.video_view_full_screen)).showLog(true);
                ((TXCloudVideoView) mActivity.findViewById(R.id.video_view_pk)).showLog(true);
                for (RoomVideoView playerView : mPlayerViews) {
                    if (playerView.isUsed) {
                        playerView.videoView.showLog(true);
                    }
                }
                if (mActivityInterface != null) {
                    mActivityInterface.showGlobalLog(false);
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Appends a chat line on the UI thread, so network callbacks can call it directly; the
     * timestamp is the HH:mm time of insertion.
     */
    private void addMessageItem(final String sender, final String content, String userAvatar, String userId, final TextChatMsg.Aligment position) {
        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                //通知更新列表
                mChatMsgList.add(new TextChatMsg(sender, df.format(new Date()), userAvatar, content, userId, position));
                mChatMsgAdapter.notifyDataSetChanged();
                //自动跟踪到底端
                mChatListView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so the scroll to the last row runs after the list has taken the
                        // new data.
                        mChatListView.setSelection(mChatMsgList.size() - 1);
                    }
                });
            }
        });
    }

    @Override
    public void onDebugLog(String log) {
    }

    /**
     * Sends a custom room command with its JSON or text body. Both results are ignored, so every
     * caller echoes locally whether or not delivery succeeded.
     */
    private void sendRoomCustomMsg(String cmd, String message) {
        mActivityInterface.getLiveRoom().sendRoomCustomMsg(cmd, message, new SendRoomCustomMsgCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Escapes text before it goes into the HTML chat lines. String.valueOf turns null into the
     * text null, so a missing name shows as that word instead of throwing.
     */
    private static String escapeHtml(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * Broadcasts the raw text under CustomCmdTextMsg and shows an escaped, colored copy locally;
     * receivers escape it themselves in onRecvRoomCustomMsg.
     */
    private void sendMessage(String message) {
        String content = "";
        content = content + ("1".equals(UserManager.getInstance().getUserInfo().sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(UserManager.getInstance().getUserInfo().name) + "：</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(UserManager.getInstance().getUserInfo().name) + "：</font>") + "<font size=\"10\" color=\"#FFFFFF\">" + escapeHtml(message) + "</font>";
        sendRoomCustomMsg("CustomCmdTextMsg", message);
        addMessageItem(mActivityInterface.getSelfUserName(), content, mActivityInterface.getSelfUserAvatar(), mActivityInterface.getSelfUserID(), TextChatMsg.Aligment.LEFT);
    }

    /**
     * Room-level errors close the room through the error dialog.
     */
    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
        errorGoBack("直播间错误", errorCode, errorMsg);
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }

    /**
     * Only viewers are told, and dismissing the hint closes the view; the creator gets no dialog
     * here.
     */
    @Override
    public void onRoomDestroy(String roomId) {
        if (!mCreateRoom) {
            new HintDialog.Builder(mActivity).setTittle("系统消息").setContent(String.format("房间关闭")).setButtonText("返回").setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    closeView();

                }
            }).show();
        }
    }

    @Override
    public void onHeartBeatResponse(String status) {

    }


    @Override
    public void onAudienceEnter(AudienceInfo anchorInfo) {

    }

    /**
     * Creator only: removes the first entry with that ID from the audience dialog's data and shows
     * the list again.
     */
    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
        List<AudienceInfo> data;
        if (mSelfUserID.equals(roomCreator)) {
            data = listDialog.getData();
            for (int j = 0; j < data.size(); j++) {
                if (audienceInfo.userID.equals(data.get(j).userID)) {
                    data.remove(j);
                    break;
                }
            }
            listDialog.updateData(data);
        }
    }

    /**
     * Places a guest. It gets a slot by sex, returning if none is free, records the guest in
     * mPusherList if new, and fills the name, age, area and avatar on their side. Then it starts
     * their remote video. A play error removes the guest, and the creator also kicks them.
     */
    @Override
    public void onAnchorEnter(final AnchorInfo anchorInfo) {
        if (anchorInfo != null && anchorInfo.userID != null) {
            // While PK runs, the joining anchor is asked to leave through kickoutJoinAnchor.
            if (mIsBeingPK) {
                //当前已经进入PK，不准许其他有连麦发生
                mActivityInterface.getLiveRoom().kickoutJoinAnchor(anchorInfo.userID);
            }

            UserName userName = new Gson().fromJson(anchorInfo.userName, UserName.class);
            // Slot choice follows applyVideoView: when both slots are free, sex "2" gets slot 1
            // and any other value slot 0.
            final RoomVideoView videoView = applyVideoView(anchorInfo.userID, userName.sex);
            if (videoView == null) {
                return;
            }


            if (mPusherList != null) {
                boolean isSame = false;
                for (int tmpID = 0; tmpID < mPusherList.size(); tmpID++) {
                    AnchorInfo info = mPusherList.get(tmpID);
                    if (anchorInfo.userID.equalsIgnoreCase(info.userID)) {
                        isSame = true;
                        UserName userName1 = new Gson().fromJson(anchorInfo.userName, UserName.class);

                        // Sex "1" fills the male side and every other value the female side; on
                        // the local user's own side the gift, heart and add-friend buttons are
                        // hidden.
                        if ("1".equals(userName1.sex)) {
                            //判断如果是自己，则为自己的信息，有点不一样
                            if (anchorInfo.userID.equals(UserManager.getInstance().getUserInfo().id)) {
                                ll_man_gift.setVisibility(View.GONE);
                                ll_man_heart.setVisibility(View.GONE);
                                tv_man_friends.setVisibility(View.GONE);
                            } else {
                                ll_man_gift.setVisibility(View.VISIBLE);
                                ll_man_heart.setVisibility(View.VISIBLE);
                                tv_man_friends.setVisibility(View.VISIBLE);
                            }
                            ll_man_name.setVisibility(View.VISIBLE);
                            tv_man_name.setText(userName1.name);
                            tv_man_age.setText(userName1.age);
                            tv_man_area.setText(userName1.city);
                            GlideUtils.getInstance().displaycirclePhoto(getActivity(), anchorInfo.userAvatar, iv_man_avatar, userName1.sex);
                        } else {
                            //判断如果是自己，则为自己的信息，有点不一样
                            if (anchorInfo.userID.equals(UserManager.getInstance().getUserInfo().id)) {
                                ll_women_gift.setVisibility(View.GONE);
                                ll_women_heart.setVisibility(View.GONE);
                                tv_women_friends.setVisibility(View.GONE);
                            } else {
                                ll_women_gift.setVisibility(View.VISIBLE);
                                ll_women_heart.setVisibility(View.VISIBLE);
                                tv_women_friends.setVisibility(View.VISIBLE);
                            }
                            ll_women_name.setVisibility(View.VISIBLE);
                            tv_women_name.setText(userName1.name);
                            tv_women_age.setText(userName1.age);
                            tv_women_area.setText(userName1.city);
                            GlideUtils.getInstance().displaycirclePhoto(getActivity(), anchorInfo.userAvatar, iv_women_avatar, userName1.sex);
                        }
                        break;
                    }
                }
                // A guest not yet listed is appended and their side filled; a repeat entry above
                // only refreshes the labels.
                if (!isSame) {
                    mPusherList.add(anchorInfo);
                    UserName userName1 = new Gson().fromJson(anchorInfo.userName, UserName.class);

                    if ("1".equals(userName1.sex)) {
                        //判断如果是自己，则为自己的信息，有点不一样
                        if (anchorInfo.userID.equals(UserManager.getInstance().getUserInfo().id)) {
                            ll_man_gift.setVisibility(View.GONE);
                            ll_man_heart.setVisibility(View.GONE);
                            tv_man_friends.setVisibility(View.GONE);
                        } else {
                            ll_man_gift.setVisibility(View.VISIBLE);
                            ll_man_heart.setVisibility(View.VISIBLE);
                            tv_man_friends.setVisibility(View.VISIBLE);
                        }
                        ll_man_name.setVisibility(View.VISIBLE);
                        tv_man_name.setText(userName1.name);
                        tv_man_age.setText(userName1.age);
                        tv_man_area.setText(userName1.city);
                        GlideUtils.getInstance().displaycirclePhoto(getActivity(), anchorInfo.userAvatar, iv_man_avatar, userName1.sex);
                    } else {
                        //判断如果是自己，则为自己的信息，有点不一样
                        if (anchorInfo.userID.equals(UserManager.getInstance().getUserInfo().id)) {
                            ll_women_gift.setVisibility(View.GONE);
                            ll_women_heart.setVisibility(View.GONE);
                            tv_women_friends.setVisibility(View.GONE);
                        } else {
                            ll_women_gift.setVisibility(View.VISIBLE);
                            ll_women_heart.setVisibility(View.VISIBLE);
                            tv_women_friends.setVisibility(View.VISIBLE);
                        }
                        ll_women_name.setVisibility(View.VISIBLE);
                        tv_women_name.setText(userName1.name);
                        tv_women_age.setText(userName1.age);
                        tv_women_area.setText(userName1.city);
                        GlideUtils.getInstance().displaycirclePhoto(getActivity(), anchorInfo.userAvatar, iv_women_avatar, userName1.sex);
                    }

                }
            }

            // The spinner runs until onBegin, which hides the spinner and kick button but leaves
            // the loading background visible.
            videoView.startLoading();

            mActivityInterface.getLiveRoom().startRemoteView(anchorInfo, videoView.videoView, new PlayCallback() {
                @Override
                public void onBegin() {
                    videoView.stopLoading(mCreateRoom);
                }

                @Override
                public void onError(final int errorCode, final String errorMsg) {
                    onAnchorExit(anchorInfo);
                    // Only the creator kicks a guest whose stream fails to play.
                    if (mCreateRoom) {
                        mActivityInterface.getLiveRoom().kickoutJoinAnchor(anchorInfo.userID);
                    }
                }

                @Override
                public void onEvent(int event, Bundle param) {
                }
            });
            // Any guest present marks link-mic as active, which makes onRequestRoomPK refuse
            // incoming PK requests.
            if (mPusherList != null && mPusherList.size() > 0) {
                mIsBeingLinkMic = true;
                showOnlinePushers(false);
            }
        }

    }

    /**
     * Removes a guest: it hides their side's labels, drops them from the applicant list for their
     * sex, updates that counter and removes them from mPusherList. The remote view is stopped and
     * the slot freed even if they were not listed. mIsBeingLinkMic clears once no guests remain.
     */
    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
        boolean isSame = false;
        if (mPusherList != null) {
            for (int tmpID = 0; tmpID < mPusherList.size(); tmpID++) {
                AnchorInfo info = mPusherList.get(tmpID);
                // IDs are compared ignoring case, as in onAnchorEnter.
                if (anchorInfo.userID.equalsIgnoreCase(info.userID)) {
                    UserName userName = new Gson().fromJson(anchorInfo.userName, UserName.class);
                    if ("1".equals(userName.sex)) {
                        ll_man_name.setVisibility(View.GONE);
                        ll_man_gift.setVisibility(View.GONE);
                        ll_man_heart.setVisibility(View.GONE);
                        // Iterator removal avoids ConcurrentModificationException while scanning
                        // the applicant list.
                        Iterator<AnchorInfo> iterator = manList.iterator();
                        while (iterator.hasNext()) {
                            AnchorInfo info1 = iterator.next();
                            if (anchorInfo.userID.equalsIgnoreCase(info1.userID)) {
                                iterator.remove();
                                break;
                            }
                        }
                        // The counter shows the applicant count after the removal.
                        tv_man.setText("申请：" + manList.size());

                    } else {

                        ll_women_name.setVisibility(View.GONE);
                        ll_women_gift.setVisibility(View.GONE);
                        ll_women_heart.setVisibility(View.GONE);


                        Iterator<AnchorInfo> iterator1 = womenList.iterator();
                        while (iterator1.hasNext()) {
                            AnchorInfo info1 = iterator1.next();
                            if (anchorInfo.userID.equalsIgnoreCase(info1.userID)) {
                                iterator1.remove();
                                break;
                            }
                        }
                        tv_women.setText("申请：" + womenList.size());
                    }
                    // Removing at tmpID inside the loop works because the loop breaks right after.
                    mPusherList.remove(tmpID);
                    break;

                }
            }
        }
        mActivityInterface.getLiveRoom().stopRemoteView(anchorInfo);
        recycleVideoView(anchorInfo.userID);
        if (mPusherList != null && mPusherList.size() == 0) {
            mIsBeingLinkMic = false;
        }
    }

    /**
     * Creator receives an application. An invited request is accepted at once only if its ID is
     * still in invitedUserIds; remove returns false on a second request, so a repeat waits for
     * manual approval. Every request, accepted or not, is then added once to the list for its sex
     * and the counter updated.
     */
    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {
        Reason reasonJson = new Gson().fromJson(reason, Reason.class);

        if (reasonJson.isInvite && invitedUserIds.remove(anchorInfo.userID)) {
            anchorInfo.isInvite = true;
            mActivityInterface.getLiveRoom().responseJoinAnchor(anchorInfo.userID, anchorInfo.userName, true, "");
        }

        UserName userName = new Gson().fromJson(anchorInfo.userName, UserName.class);
        if ("1".equals(userName.sex)) {
            boolean have = false;
            // The duplicate check ignores case, so a repeated application does not grow the list.
            for (int i = 0; i < manList.size(); i++) {
                if (manList.get(i).userID.equalsIgnoreCase(anchorInfo.userID)) {
                    have = true;
                }
            }
            if (!have) {
                manList.add(anchorInfo);
                tv_man.setText("申请：" + manList.size());
            }
        } else {

            boolean have = false;
            for (int i = 0; i < womenList.size(); i++) {
                if (womenList.get(i).userID.equalsIgnoreCase(anchorInfo.userID)) {
                    have = true;
                }
            }
            if (!have) {
                womenList.add(anchorInfo);
                tv_women.setText("申请：" + womenList.size());
            }
        }
    }

    /**
     * Kicked off the mic by the creator: leaves the same way as a voluntary exit.
     */
    @Override
    public void onKickoutJoinAnchor() {
        stopLinkMic();
    }

    /**
     * Creator-side PK request. On the main thread it refuses while a link-mic is pending or
     * active, or while another PK is pending or running. Otherwise it shows a non-cancelable
     * accept or reject dialog and marks a PK as pending.
     */
    @Override
    public void onRequestRoomPK(final AnchorInfo anchorInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setCancelable(true)
                .setTitle("提示")
                .setMessage(anchorInfo.userName + "向您发起PK请求")
                .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // mPKAnchorInfo holds the peer while PK runs; stopPK clears it.
                        mPKAnchorInfo = anchorInfo;
                        mActivityInterface.getLiveRoom().responseRoomPK(anchorInfo.userID, true, "");
                        startPK(anchorInfo);
                    }
                })

                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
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
                // After 10 seconds the dialog is dismissed and the pending flag cleared; if the
                // request was accepted first, startPK has already cleared it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertDialog.dismiss();
                        mPendingPKReq = false;
                    }
                }, 10 * 1000); // 超时后关闭请求对话框
            }
        });
    }

    /**
     * The other side has quit, so stopPK does not send its own quit.
     */
    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {
        stopPK(false, anchorInfo);
    }

    /**
     * Builds a JSON profile of the local user from UserManager, including the free flag.
     */
    public String getSelfInfo() {
        UserName userName = new UserName();
        userName.sex = UserManager.getInstance().getUserInfo().sex;
        userName.name = UserManager.getInstance().getUserInfo().name;
        userName.city = UserManager.getInstance().getUserInfo().city;
        userName.age = UserManager.getInstance().getUserInfo().age;
        userName.isFree = UserManager.getInstance().getUserInfo().isFree;
        return new Gson().toJson(userName);
    }

    /**
     * Dispatches room commands by cmd, where userName is the sender's profile JSON. Commands not
     * listed here are ignored.
     */
    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
        if ("FLliveRoomCustomCMDJoinAnchor".equals(cmd)) {
            // Link-mic messages act only when addressed to this user: type 1 opens the invite
            // dialog, 5 shows a refusal, and 3 removes the sender from the applicant list for the
            // sex in the message.
            LinkmicMessage linkmicMessage = new Gson().fromJson(message, LinkmicMessage.class);
            //接收邀请信息
            if (linkmicMessage.toUserId.equals(mSelfUserID)) {
                //给自己的
                UserName inviteUser = new Gson().fromJson(userName, UserName.class);
                if (linkmicMessage.type == 1) {
                    //接受邀请
                    inviteDialog.show();

                    // The cost line and its color use the same free-flag and sex "1" test as the
                    // balance check; the sender's userID is passed so a refusal can be addressed
                    // back to them.
                    inviteDialog.setDateSource("红娘邀请你上麦", UserManager.getInstance().getUserInfo().isFree != 1 && "1".equals(UserManager.getInstance().getUserInfo().sex) ? "（消耗20颗小心心）" : "（免费上麦，不消耗小心心）", UserManager.getInstance().getUserInfo().isFree != 1 && "1".equals(UserManager.getInstance().getUserInfo().sex) ? R.color.red_ff5a68 : R.color.blue_5a91ff, userID);

                } else if (linkmicMessage.type == 5) {
                    AppUtils.showToast(inviteUser.name + "拒绝了你的邀请");


                } else if (linkmicMessage.type == 3) {
                    //收到废联的消息
                    if ("1".equals(linkmicMessage.sex)) {
                        for (int i = 0; i < manList.size(); i++) {
                            if (userID.equalsIgnoreCase(manList.get(i).userID)) {
                                // Breaks right after remove, so the shifted indexes are not read.
                                manList.remove(i);
                                break;
                            }
                        }

                        tv_man.setText("申请：" + manList.size());

                    } else {

                        for (int i = 0; i < womenList.size(); i++) {
                            if (userID.equalsIgnoreCase(womenList.get(i).userID)) {
                                womenList.remove(i);
                                break;
                            }
                        }
                        tv_women.setText("申请：" + womenList.size());
                    }
                }


            }
        } else if ("LiveAdminKickOutUser".equals(cmd)) {
            // Kick notices count only when sent by the creator or by a user in roleList; any other
            // sender is dropped before a chat line is added or an exit happens.
            if (!userID.equals(roomCreator) && roleList.indexOf(userID) == -1) {
                return;
            }
            //直播间踢人
            KickOut kickOut = new Gson().fromJson(message, KickOut.class);

            UserName kickName = new UserName();
            kickName.name = kickOut.kickUserName;
            UserName sendName = new Gson().fromJson(userName, UserName.class);

            String content = "";
            content = content + ("1".equals(kickOut.kick_userSex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(kickOut.kickUserName) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(kickOut.kickUserName) + "</font>") + "<font size=\"10\" color=\"#FF5A68\">被</font>";
            content = content + ("1".equals(sendName.sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(sendName.name) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(sendName.name) + "</font>") + "<font size=\"10\" color=\"#FF5A68\">踢出直播间</font>";
            addMessageItem(new Gson().toJson(kickName), content, userAvatar, userID, TextChatMsg.Aligment.LEFT);

            //退出
            if (mSelfUserID.equals(kickOut.kick_userid)) {
                // The kicked client closes itself when it receives this notice.
                AppUtils.showToast("你已被提出直播间");
                closeView();
            }


        } else if ("LiveSetAdmin".equals(cmd)) {
            //被设置管理员，出现一条消息
            SetAdmin setAdmin = new Gson().fromJson(message, SetAdmin.class);

            UserName kickName = new UserName();
            kickName.name = setAdmin.admin_name;
            UserName sendName = new Gson().fromJson(userName, UserName.class);

            String adminStatus = setAdmin.isAdmin == 1 ? "提升为管理员" : "取消了管理员";
            // Roles are fetched again so admin checks reflect the change.
            getRole();

            String content = "";
            content = content + ("1".equals(setAdmin.admin_sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(setAdmin.admin_name) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(setAdmin.admin_name) + "</font>") + "<font size=\"10\" color=\"#FF5A68\">被</font>";
            content = content + ("1".equals(sendName.sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(sendName.name) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(sendName.name) + "</font>") + "<font size=\"10\" color=\"#FF5A68\">" + adminStatus + "</font>";
            addMessageItem(new Gson().toJson(kickName), content, userAvatar, userID, TextChatMsg.Aligment.LEFT);


        } else if ("CustomCmdTextMsg".equals(cmd)) {
            //文字信息
            UserName textName = new Gson().fromJson(userName, UserName.class);
            String content = "";
            // The text is escaped here because the sender broadcast it raw.
            content = content + ("1".equals(textName.sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(textName.name) + "：</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(textName.name) + "：</font>") + "<font size=\"10\" color=\"#FFFFFF\">" + escapeHtml(message) + "</font>";
            addMessageItem(userName, content, userAvatar, userID, TextChatMsg.Aligment.LEFT);
        } else if ("FLliveRoomCustomCMDSendGift".equals(cmd)) {
            SendGift sendGift = new Gson().fromJson(message, SendGift.class);
            UserName textName = new UserName();
            textName.name = sendGift.name;
            textName.sex = sendGift.sex;
            String content = "";
            content = content + ("1".equals(sendGift.sex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(sendGift.name) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(sendGift.name) + "</font>") + "<font size=\"10\" color=\"#FF5A68\">送给</font>";
            // Gift lines end with an img tag carrying the escaped gift URL.
            content = content + ("1".equals(sendGift.toSex) ? "<font size=\"10\" color=\"#6CE0FF\">" + escapeHtml(sendGift.toName) + "</font>" : "<font size=\"10\" color=\"#F396EC\">" + escapeHtml(sendGift.toName) + "</font>") + "<font size=\"10\" color=\"#FF5A68\">" + escapeHtml(sendGift.giftName) + "</font><img src=\"" + escapeHtml(sendGift.url) + "\"/>";
            if ("1".equals(sendGift.tap)) {
                // The count arrives as a string and is parsed for the combo row.
                SendGiftBean sendGiftBean = new SendGiftBean(Integer.parseInt(sendGift.userID), sendGift.giftId, sendGift.name, "送给" + sendGift.toName, sendGift.url, Integer.parseInt(sendGift.count), sendGift.userAvatar, sendGift.sex, 3000);
                rewardLayout.put(sendGiftBean);
            }
            addMessageItem(new Gson().toJson(textName), content, sendGift.userAvatar, sendGift.userID, TextChatMsg.Aligment.LEFT);
        }

    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {

    }

    // 发起连麦请求
    private void startLinkMic(boolean isInvite) {
        // Sends a link-mic request to the creator with isInvite in the reason JSON and sets state
        // 1. When accepted, the server is told, the heart balance updated, this user's camera
        // starts in the slot for their sex, and joinAnchor runs; its success sets state 2.
        Reason reason = new Reason();
        reason.isInvite = isInvite;
        mOnLinkMic = 1;
        // The request is addressed to roomCreator, so it needs a completed room entry.
        mActivityInterface.getLiveRoom().requestJoinAnchor(new Gson().toJson(reason), roomCreator, new RequestJoinAnchorCallback() {
            @Override
            public void onAccept() {
                hideNoticeToast();
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("room_id", mRoomInfo.roomID.substring(1));
                // The server is told about the accepted join before joinAnchor, and its response
                // decides whether the join goes ahead.
                OKWrapper.http(OKWrapper.api().RoomAgree(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<RoseResult>() {
                    @Override
                    public void onError() {
                        Toast.makeText(mActivity, "连麦失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseResult<RoseResult> result) {
                        if (result == null || result.data == null) {
                            AppUtils.showToast(result == null ? "连麦失败" : result.msg);
                            return;
                        }

                        // A 400 with data shows the message and updates the balance without
                        // joining.
                        if (result.code == 400 && result.data != null) {
                            AppUtils.showToast(result.msg);
                            UserManager.getInstance().getUserInfo().rose = result.data.rose;
                            return;
                        } else if (result.code == 200 && result.data != null) {
                            UserManager.getInstance().getUserInfo().rose = result.data.rose;
                            // After this join isFree is set to 0, so later applications by a sex
                            // "1" user go through the balance check.
                            UserManager.getInstance().getUserInfo().isFree = 0;
                            if (!isInvite)
                                Toast.makeText(mActivity, "上麦成功", Toast.LENGTH_SHORT).show();
                            // Slot 1 for sex "2" and slot 0 otherwise, matching applyVideoView's
                            // split.
                            final int videoIndex = UserManager.getInstance().getUserInfo().sex.equals("2") ? 1 : 0;
                            RoomVideoView videoView = mPlayerViews.get(videoIndex);
                            videoView.setUsed(true);
                            videoView.userID = mSelfUserID;
                            // The local preview moves into the slot, so this guest appears beside
                            // the host.
                            mActivityInterface.getLiveRoom().startLocalPreview(true, videoView.videoView);
                            MLVBLiveRoom mlvbLiveRoom = mActivityInterface.getLiveRoom();
                            //设置退后台的默认图片
                            mlvbLiveRoom.setCameraMuteImage(BitmapFactory.decodeResource(getResources(), R.drawable.i_leave_pic));
                            mlvbLiveRoom.setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
                            mlvbLiveRoom.setMirror(true);
                            mActivityInterface.getLiveRoom().joinAnchor(new JoinAnchorCallback() {
                                @Override
                                public void onError(final int errorCode, final String errorInfo) {
                                    // A failed join is rolled back through stopLinkMic.
                                    stopLinkMic();
                                    bt_find.setEnabled(true);
                                    if (mActivity != null) {
                                        Toast.makeText(mActivity, "连麦失败：" + errorInfo, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    // The button now shows the leave image, and the next bt_find
                                    // tap sees state 2 and leaves the mic.
                                    bt_find.setEnabled(true);
                                    bt_find.setBackgroundResource(R.drawable.i_over_find);
                                    if ("1".equals(UserManager.getInstance().getUserInfo().sex)) {
                                        ll_man_name.setVisibility(View.VISIBLE);
                                        tv_man_name.setText(UserManager.getInstance().getUserInfo().name);
                                        tv_man_age.setText(UserManager.getInstance().getUserInfo().age);
                                        tv_man_area.setText(UserManager.getInstance().getUserInfo().city);
                                        ll_man_gift.setVisibility(View.GONE);
                                        ll_man_heart.setVisibility(View.GONE);
                                        tv_man_friends.setVisibility(View.GONE);
                                        GlideUtils.getInstance().displaycirclePhoto(getActivity(), UserManager.getInstance().getUserInfo().avatar, iv_man_avatar, UserManager.getInstance().getUserInfo().sex);
                                    } else {
                                        ll_women_name.setVisibility(View.VISIBLE);
                                        ll_women_heart.setVisibility(View.GONE);
                                        ll_women_gift.setVisibility(View.GONE);
                                        tv_women_friends.setVisibility(View.GONE);
                                        tv_women_name.setText(UserManager.getInstance().getUserInfo().name);
                                        tv_women_age.setText(UserManager.getInstance().getUserInfo().age);
                                        tv_women_area.setText(UserManager.getInstance().getUserInfo().city);
                                        GlideUtils.getInstance().displaycirclePhoto(getActivity(), UserManager.getInstance().getUserInfo().avatar, iv_women_avatar, UserManager.getInstance().getUserInfo().sex);
                                    }
                                    mIsBeingLinkMic = true;
                                    mOnLinkMic = 2;
                                }
                            });

                        }
                    }
                });


            }

            // Reject, timeout and error all return to state 0 and restore the apply button; only
            // reject and timeout show a toast.
            @Override
            public void onReject(final String reason) {
                bt_find.setEnabled(true);
                mOnLinkMic = 0;
                bt_find.setBackgroundResource(R.drawable.i_sure_find);
                hideNoticeToast();
                if (mActivity != null) {
                    Toast.makeText(mActivity, reason, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTimeOut() {
                bt_find.setEnabled(true);
                bt_find.setBackgroundResource(R.drawable.i_sure_find);
                mOnLinkMic = 0;
                hideNoticeToast();
                if (mActivity != null) {
                    Toast.makeText(mActivity, "连麦请求超时，主播没有做出回应", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                hideNoticeToast();
                mOnLinkMic = 0;
                bt_find.setEnabled(true);
                bt_find.setBackgroundResource(R.drawable.i_sure_find);
            }

        });

    }

    // 下麦
    private void stopLinkMic() {
        // Leaves the mic: state and button reset at once, this user's slot is freed and the camera
        // stopped, then quitJoinAnchor runs; this side's labels are hidden only when it succeeds.
        mIsBeingLinkMic = false;
        mOnLinkMic = 0;
        bt_find.setEnabled(true);
        bt_find.setBackgroundResource(R.drawable.i_sure_find);
        recycleVideoView(mSelfUserID);
        mActivityInterface.getLiveRoom().stopLocalPreview();
        mActivityInterface.getLiveRoom().quitJoinAnchor(new QuitAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
            }

            @Override
            public void onSuccess() {
                if ("1".equals(UserManager.getInstance().getUserInfo().sex)) {
                    ll_man_name.setVisibility(View.GONE);
                    ll_man_gift.setVisibility(View.GONE);
                    ll_man_heart.setVisibility(View.GONE);

                } else {
                    ll_women_name.setVisibility(View.GONE);
                    ll_women_gift.setVisibility(View.GONE);
                    ll_women_heart.setVisibility(View.GONE);
                }
            }
        });
    }

    private void sendPKRequest(String anchorID) {
        // Sends a PK request and shows a repeating notice toast until any result. Accept starts
        // PK, while reject, timeout and error share handlePKResponse.
        mPendingPKReq = true;
        showNoticeToast("PK请求已发出，等待对方接受......");
        mActivityInterface.getLiveRoom().requestRoomPK(anchorID, new RequestRoomPKCallback() {
            @Override
            public void onAccept(AnchorInfo accountInfo) {
                mPKAnchorInfo = accountInfo;
                mPendingPKReq = false;
                hideNoticeToast();
                if (mActivity != null) {
                    Toast.makeText(mActivity, "对方接受了您的PK请求，开始PK", Toast.LENGTH_SHORT).show();
                }
                startPK(accountInfo);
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

            // Clears the pending flag, stops the notice toast and shows the reason.
            private void handlePKResponse(String reason) {
                mPendingPKReq = false;
                hideNoticeToast();
                if (mActivity != null) {
                    Toast.makeText(mActivity, reason, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void startPK(final AnchorInfo pkAnchorInfo) {
        // Shrinks the full-screen view to its guideline area, shows the PK spinner and plays the
        // peer in the PK view; a play error ends PK and sends a quit.
        mPendingPKReq = false;
        mIsBeingPK = true;
        mPKUserId = pkAnchorInfo.userID;
        showOnlinePushers(false);
        adjustFullScreenVideoView(false);
        showPKLoadingAnimation(true);

        // Log margins match the shrunk full-screen view.
        TXCloudVideoView pkView = (TXCloudVideoView) mActivity.findViewById(R.id.video_view_pk);
        pkView.setLogMargin(12, 12, 35, 12);
        mActivityInterface.getLiveRoom().startRemoteView(pkAnchorInfo, pkView, new PlayCallback() {
            @Override
            public void onBegin() {
                showPKLoadingAnimation(false);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                stopPK(true, pkAnchorInfo);
            }

            @Override
            public void onEvent(int event, Bundle param) {
            }
        });
    }

    private void stopPK(boolean shouldQuit, AnchorInfo info) {
        // Events about anchors other than the current PK peer are ignored.
        if (!mPKUserId.equals(info.userID)) {
            return;
        }

        mPendingPKReq = false;
        mIsBeingPK = false;
        adjustFullScreenVideoView(true);
        showPKLoadingAnimation(false);
        mActivityInterface.getLiveRoom().stopRemoteView(info);

        // Sends the quit only when this side ends PK; onQuitRoomPK passes false because the peer
        // has already left.
        if (shouldQuit) {
            mActivityInterface.getLiveRoom().quitRoomPK(new QuitRoomPKCallback() {
                @Override
                public void onError(int errCode, String errMsg) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }

        mPKAnchorInfo = null;
    }

    /**
     * With enlarge true, bottom and right are tied to the same target as top and the guideline
     * links cleared; with false, right and bottom are tied to the vertical and horizontal
     * guidelines. -1 is ConstraintLayout's unset value. Log margins change with the layout.
     */
    private void adjustFullScreenVideoView(boolean enlarge) {
        FrameLayout fullScreenViewBkg = (FrameLayout) mActivity.findViewById(R.id.frame_layout_push);
        TXCloudVideoView fullScreenView = (TXCloudVideoView) mActivity.findViewById(R.id.video_view_full_screen);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fullScreenViewBkg.getLayoutParams();

        if (enlarge) {
            layoutParams.bottomToBottom = layoutParams.topToTop;
            layoutParams.rightToRight = layoutParams.topToTop;
            layoutParams.rightToLeft = -1;
            layoutParams.bottomToTop = -1;
            fullScreenView.setLogMargin(12, 12, 80, 60);
        } else {
            layoutParams.rightToLeft = R.id.guideline_v;
            layoutParams.bottomToTop = R.id.guideline_h;
            layoutParams.rightToRight = -1;
            layoutParams.bottomToBottom = -1;
            fullScreenView.setLogMargin(12, 12, 35, 12);
        }
        fullScreenViewBkg.setLayoutParams(layoutParams);
    }

    /**
     * Shows or hides the PK spinner. The drawable is set each time, so the cast to
     * AnimationDrawable sees the loading animation.
     */
    private void showPKLoadingAnimation(boolean isStart) {
        FrameLayout loadingBkg = (FrameLayout) mActivity.findViewById(R.id.loading_background_pk);
        ImageView loadingImg = (ImageView) mActivity.findViewById(R.id.loading_imageview_pk);

        loadingBkg.setVisibility(isStart ? View.VISIBLE : View.GONE);
        loadingImg.setVisibility(isStart ? View.VISIBLE : View.GONE);

        loadingImg.setImageResource(R.drawable.linkmic_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImg.getDrawable();
        if (isStart) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    /**
     * Shows the toast at once and then every 3000 ms from a Timer thread until hideNoticeToast
     * runs; an existing toast and timer are reused.
     */
    private void showNoticeToast(String text) {
        if (mNoticeToast == null) {
            mNoticeToast = Toast.makeText(mActivity, text, Toast.LENGTH_LONG);
        }

        if (mNoticeTimer == null) {
            mNoticeTimer = new Timer();
        }

        mNoticeToast.setText(text);
        mNoticeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mNoticeToast.show();
            }
        }, 0, 3000);
    }

    /**
     * Both are nulled after cancelling because a cancelled Timer cannot take new tasks, so the
     * next show creates fresh ones.
     */
    private void hideNoticeToast() {
        if (mNoticeToast != null) {
            mNoticeToast.cancel();
            mNoticeToast = null;
        }

        if (mNoticeTimer != null) {
            mNoticeTimer.cancel();
            mNoticeTimer = null;
        }
    }

    /**
     * Stretches the input dialog to the display width and asks for the keyboard when it opens.
     */
    private void showInputMsgDialog() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mTextMsgInputDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mTextMsgInputDialog.getWindow().setAttributes(lp);
        mTextMsgInputDialog.setCancelable(true);
        mTextMsgInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mTextMsgInputDialog.show();
    }

    /**
     * One guest slot: the video view, kick button, loading background and spinner, plus the
     * owner's userID and the isUsed flag that applyVideoView and the recycle methods manage.
     */
    private class RoomVideoView {
        TXCloudVideoView videoView;
        FrameLayout loadingBkg;
        ImageView loadingImg;
        Button kickButton;
        String userID;
        boolean isUsed;

        public RoomVideoView(TXCloudVideoView videoView, Button kickButton, FrameLayout loadingBkg, ImageView loadingImg) {
            this.videoView = videoView;
            // Starts hidden; setUsed(true) shows it.
            this.videoView.setVisibility(View.GONE);

            this.loadingBkg = loadingBkg;
            this.loadingImg = loadingImg;
            this.isUsed = false;
            this.kickButton = kickButton;
        }

        /**
         * Hides the kick button and restarts the frame animation each time loading begins.
         */
        public void startLoading() {
            kickButton.setVisibility(View.INVISIBLE);
            loadingBkg.setVisibility(View.VISIBLE);
            loadingImg.setVisibility(View.VISIBLE);
            loadingImg.setImageResource(R.drawable.linkmic_loading);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImg.getDrawable();
            animationDrawable.start();
        }

        /**
         * This overload hides the spinner and kick button but keeps the loading background; the
         * no-argument form below hides all three.
         */
        public void stopLoading(boolean isOwner) {
            kickButton.setVisibility(View.GONE);
            loadingBkg.setVisibility(View.VISIBLE);
            loadingImg.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImg.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }

        public void stopLoading() {
            kickButton.setVisibility(View.GONE);
            loadingBkg.setVisibility(View.GONE);
            loadingImg.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImg.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }

        /**
         * Visibility follows the flag, and freeing a slot also stops its spinner.
         */
        private void setUsed(boolean isUsed) {
            this.videoView.setVisibility(isUsed ? View.VISIBLE : View.GONE);
            if (!isUsed) {
                stopLoading(false);
            }
            this.isUsed = isUsed;
        }
    }

    /**
     * A null userID gets no slot. For example, with slot 0 held by A and slot 1 free, B gets slot
     * 1, and a repeated call for A returns slot 0 again. It is synchronized with both recycle
     * methods on this fragment.
     */
    public synchronized RoomVideoView applyVideoView(String userID, String sex) {
        if (userID == null) {
            return null;
        }

        // 两个view都空闲时按性别分配；否则取第一个空闲或已属于该用户的view，都没有则返回null

        RoomVideoView keep1 = mPlayerViews.get(0);
        RoomVideoView keep2 = mPlayerViews.get(1);

        if (keep1.isUsed || keep2.isUsed) {
            for (RoomVideoView view : mPlayerViews) {
                if (view.isUsed == false) {
                    view.setUsed(true);
                    view.userID = userID;
                    return view;
                } else if (view.userID != null && view.userID.equals(userID)) {
                    view.setUsed(true);
                    return view;
                }
            }
        } else {
            //根据性别分发
            if (sex.equals("2")) {
                keep2.setUsed(true);
                keep2.userID = userID;
                return keep2;
            } else {
                keep1.setUsed(true);
                keep1.userID = userID;
                return keep1;
            }
        }
        return null;
    }

    /**
     * Frees every slot owned by userID; if none match, nothing changes.
     */
    public synchronized void recycleVideoView(String userID) {
        for (RoomVideoView view : mPlayerViews) {
            if (view.userID != null && view.userID.equals(userID)) {
                view.userID = null;
                view.setUsed(false);
            }
        }
    }

    /**
     * Frees both slots whatever their owner.
     */
    public synchronized void recycleVideoView() {
        for (RoomVideoView view : mPlayerViews) {
            view.userID = null;
            view.setUsed(false);
        }
    }

    /**
     * Fetches share data for the room and passes its link, title, text and avatar to ShareManager.
     * Status 1, 2 and 3 show success, failure and cancel toasts; missing data shows the server
     * message, or a failure toast when there is none.
     */
    private void shareRoomFlow() {
        final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("room_id", mRoomInfo.roomID.substring(1));
        OKWrapper.http(OKWrapper.api().shareRoom(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<ShareRoomModel>() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(ResponseResult<ShareRoomModel> result) {
                ShareRoomModel jsonObject = result.data;
                if (jsonObject != null) {
                    //分享链接
                    ShareManager.getInstance().shareLinkWithCirCle(mActivity,
                            jsonObject.url,
                            jsonObject.title,
                            jsonObject.content,
                            jsonObject.avatar,
                            (status, desc) -> {
                                if (status == 1) {
                                    ToastUtil.toastShortMessage("分享成功");
                                } else if (status == 2) {
                                    ToastUtil.toastShortMessage("分享失败");
                                } else if (status == 3) {
                                    ToastUtil.toastShortMessage("分享取消");
                                }
                            });

                } else {
                    ToastUtil.toastShortMessage(result.msg == null ? "分享失败" : result.msg);
                }

            }
        });
    }

    private void showOnlinePushers(boolean show) {
    }
}
