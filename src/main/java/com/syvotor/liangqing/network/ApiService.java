/*
 * Declares the server's form endpoints for Retrofit: OKWrapper.api() builds the implementation
 * against the configured address, and OKWrapper.http() subscribes to the returned Observables and
 * calls back on the main thread. Every method sends a form-encoded POST whose fields come from the
 * params map, and Gson reads the reply into ResponseResult with the declared data type. Calling a
 * method sends nothing by itself: the Observable is cold and posts once per subscription, so
 * subscribing twice posts twice. Retrofit rejects a field map that holds a null value, which is
 * why HttpParamsUtils.addCommonParams removes null values before a call.
 */
package com.syvotor.liangqing.network;

import com.syvotor.liangqing.model.Audience;
import com.syvotor.liangqing.model.Banner;
import com.syvotor.liangqing.model.BlacklistBean;
import com.syvotor.liangqing.model.CommentBean2;
import com.syvotor.liangqing.model.DynamicTopic;
import com.syvotor.liangqing.model.FriendLikeList;
import com.syvotor.liangqing.model.FriendUserDetail;
import com.syvotor.liangqing.model.GiftBean;
import com.syvotor.liangqing.model.GuardRankBean;
import com.syvotor.liangqing.model.Heart;
import com.syvotor.liangqing.model.LikeBean;
import com.syvotor.liangqing.model.MineDetail;
import com.syvotor.liangqing.model.MineModal;
import com.syvotor.liangqing.model.Money;
import com.syvotor.liangqing.model.MyNewsBean;
import com.syvotor.liangqing.model.Pay;
import com.syvotor.liangqing.model.QiniuToken;
import com.syvotor.liangqing.model.QiniuTokenBean;
import com.syvotor.liangqing.model.Recommend;
import com.syvotor.liangqing.model.ReplyList;
import com.syvotor.liangqing.model.RoomAutoInvite;
import com.syvotor.liangqing.model.RoomGiftGive;
import com.syvotor.liangqing.model.RoomGifts;
import com.syvotor.liangqing.model.RoomIndex;
import com.syvotor.liangqing.model.RoomInfo;
import com.syvotor.liangqing.model.Rose;
import com.syvotor.liangqing.model.RoseResult;
import com.syvotor.liangqing.model.SearchBean;
import com.syvotor.liangqing.model.ShareFriendModel;
import com.syvotor.liangqing.model.ShareRoomModel;
import com.syvotor.liangqing.model.UserFocus;
import com.syvotor.liangqing.model.UserInfo;
import com.syvotor.liangqing.model.VersionBean;
import com.syvotor.liangqing.model.Wallet;
import com.syvotor.liangqing.model.Withdrawal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 接口：每个方法 POST 到 api/方法名
 */
public interface ApiService {
    /**
     * Replies typed ResponseResult<Object> are parsed by Gson without a model, so JSON objects
     * arrive as maps, arrays as lists and every number as a Double; a caller that reads an id or
     * count from such a reply gets a Double, not an Integer.
     */
    @FormUrlEncoded
    @POST("api/AddBlack")
    Observable<ResponseResult<Object>> AddBlack(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/AddFriend")
    Observable<ResponseResult<Object>> AddFriend(@FieldMap Map<String, Object> params);

    /**
     * The data field is a JSON array read into List<Banner>; this path and a few others start with
     * a lower-case letter, and because URL paths are case-sensitive the string must keep that
     * exact case.
     */
    @FormUrlEncoded
    @POST("api/ads")
    Observable<ResponseResult<List<Banner>>> ads(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/BindTel")
    Observable<ResponseResult<Object>> BindTel(@FieldMap Map<String, Object> params);

    /**
     * Blacklist reads one BlacklistBean object, while IsInBlack below reads a bare list of
     * strings, so the two blacklist replies cannot share a model.
     */
    @FormUrlEncoded
    @POST("api/Blacklist")
    Observable<ResponseResult<BlacklistBean>> Blacklist(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/CheckTel")
    Observable<ResponseResult<Object>> CheckTel(@FieldMap Map<String, Object> params);

    /**
     * Comment reads a CommentBean2, and CommentCreate reads only its nested DataBean type, so a
     * newly created comment arrives in the shape of that nested class, not of the whole
     * CommentBean2.
     */
    @FormUrlEncoded
    @POST("api/Comment")
    Observable<ResponseResult<CommentBean2>> Comment(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/CommentCreate")
    Observable<ResponseResult<CommentBean2.DataBean>> CommentCreate(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/DeleteNews")
    Observable<ResponseResult<Object>> DeleteNews(@FieldMap Map<String, Object> params);

    /**
     * Detail reads MyNewsBean.DataBean, the nested type of the MyNewsBean that MyNews,
     * DynamicIndex2 and FriendUserDetail2 return, so one record type serves both the single and
     * the list replies.
     */
    @FormUrlEncoded
    @POST("api/Detail")
    Observable<ResponseResult<MyNewsBean.DataBean>> Detail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/DynamicCreate")
    Observable<ResponseResult<Object>> DynamicCreate(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/DynamicIndex2")
    Observable<ResponseResult<MyNewsBean>> DynamicIndex2(@FieldMap Map<String, Object> params);

    /**
     * The data is a JSON array of DynamicTopic objects; an empty array yields an empty list rather
     * than null.
     */
    @FormUrlEncoded
    @POST("api/DynamicTopic")
    Observable<ResponseResult<List<DynamicTopic>>> DynamicTopic(@FieldMap Map<String, Object> params);

    /**
     * Because the element type is declared as Integer, Gson converts each number itself and fails
     * on a value such as 1.5; that parse error reaches the error callback in OKWrapper.http
     * instead of onSuccess.
     */
    @FormUrlEncoded
    @POST("api/FilterOnLiveUser")
    Observable<ResponseResult<List<Integer>>> FilterOnLiveUser(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/FriendLikeList")
    Observable<ResponseResult<FriendLikeList>> FriendLikeList(@FieldMap Map<String, Object> params);

    /**
     * FriendList, FriendVisitor and Recommend all read the Recommend type, so a change to that
     * model affects all three replies at once.
     */
    @FormUrlEncoded
    @POST("api/FriendList")
    Observable<ResponseResult<Recommend>> FriendList(@FieldMap Map<String, Object> params);

    /**
     * FriendUserDetail and FriendUserDetail2 post to different paths and read different types: the
     * first reads FriendUserDetail, the second a MyNewsBean.
     */
    @FormUrlEncoded
    @POST("api/FriendUserDetail")
    Observable<ResponseResult<FriendUserDetail>> FriendUserDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/FriendUserDetail2")
    Observable<ResponseResult<MyNewsBean>> FriendUserDetail2(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/FriendVisitor")
    Observable<ResponseResult<Recommend>> FriendVisitor(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/GiftGive")
    Observable<ResponseResult<Object>> GiftGive(@FieldMap Map<String, Object> params);

    /**
     * GuardRank reads a JSON array of GuardRankBean entries into a List.
     */
    @FormUrlEncoded
    @POST("api/GuardRank")
    Observable<ResponseResult<List<GuardRankBean>>> GuardRank(@FieldMap Map<String, Object> params);

    /**
     * IsInBlack reads its data as a list of strings; Gson converts numeric JSON elements to their
     * text when the declared element type is String.
     */
    @FormUrlEncoded
    @POST("api/IsInBlack")
    Observable<ResponseResult<List<String>>> IsInBlack(@FieldMap Map<String, Object> params);

    /**
     * Like and NewDynamicLike post to separate paths but both read a LikeBean.
     */
    @FormUrlEncoded
    @POST("api/Like")
    Observable<ResponseResult<LikeBean>> Like(@FieldMap Map<String, Object> params);

    /**
     * MergeAccount, telLogin, telRegister and WxLogin read com.syvotor.liangqing.model.UserInfo, a
     * different class from com.syvotor.liangqing.ukit.login.UserInfo, which only stores IM
     * preferences.
     */
    @FormUrlEncoded
    @POST("api/MergeAccount")
    Observable<ResponseResult<UserInfo>> MergeAccount(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/MyNews")
    Observable<ResponseResult<MyNewsBean>> MyNews(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/NewDynamicLike")
    Observable<ResponseResult<LikeBean>> NewDynamicLike(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/pay")
    Observable<ResponseResult<Pay>> pay(@FieldMap Map<String, Object> params);

    /**
     * qiniuToken and QiniuToken differ only in letter case; Java keeps them apart because method
     * names are case-sensitive, and they post to two different paths and read different types
     * (QiniuToken and QiniuTokenBean).
     */
    @FormUrlEncoded
    @POST("api/qiniuToken")
    Observable<ResponseResult<QiniuToken>> qiniuToken(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/QiniuToken")
    Observable<ResponseResult<QiniuTokenBean>> QiniuToken(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/RealnameAuth")
    Observable<ResponseResult<Object>> RealnameAuth(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/Recommend")
    Observable<ResponseResult<Recommend>> Recommend(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/RemoveBlack")
    Observable<ResponseResult<Object>> RemoveBlack(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/ReplyList")
    Observable<ResponseResult<ReplyList>> ReplyList(@FieldMap Map<String, Object> params);

    /**
     * RoomAgree reads a RoseResult, the same model name family as the rose endpoint's Rose type,
     * but the two types are separate.
     */
    @FormUrlEncoded
    @POST("api/RoomAgree")
    Observable<ResponseResult<RoseResult>> RoomAgree(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/RoomAutoInvite")
    Observable<ResponseResult<RoomAutoInvite>> RoomAutoInvite(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/RoomEnter")
    Observable<ResponseResult<Audience>> RoomEnter(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/RoomFocus")
    Observable<ResponseResult<Object>> RoomFocus(@FieldMap Map<String, Object> params);

    /**
     * roomGiftGive reads a RoomGiftGive, while GiftGive above reads only Object, so the two gift
     * endpoints differ in path case and in reply shape.
     */
    @FormUrlEncoded
    @POST("api/roomGiftGive")
    Observable<ResponseResult<RoomGiftGive>> roomGiftGive(@FieldMap Map<String, Object> params);

    /**
     * roomGifts and roomGifts2 read different types, RoomGifts and GiftBean.
     */
    @FormUrlEncoded
    @POST("api/roomGifts")
    Observable<ResponseResult<RoomGifts>> roomGifts(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/roomGifts2")
    Observable<ResponseResult<GiftBean>> roomGifts2(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/roomIndex")
    Observable<ResponseResult<RoomIndex>> roomIndex(@FieldMap Map<String, Object> params);

    /**
     * RoomInFo and RoomInfo post to paths that differ only in case but both parse into the
     * RoomInfo model.
     */
    @FormUrlEncoded
    @POST("api/RoomInFo")
    Observable<ResponseResult<RoomInfo>> RoomInFo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/RoomInfo")
    Observable<ResponseResult<RoomInfo>> RoomInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/RoomKick")
    Observable<ResponseResult<Object>> RoomKick(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/RoomOp")
    Observable<ResponseResult<Object>> RoomOp(@FieldMap Map<String, Object> params);

    /**
     * RoomRole declares ArrayList<String> rather than List, and Gson builds an ArrayList to match
     * the declared type.
     */
    @FormUrlEncoded
    @POST("api/RoomRole")
    Observable<ResponseResult<ArrayList<String>>> RoomRole(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/rose")
    Observable<ResponseResult<Rose>> rose(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/Search")
    Observable<ResponseResult<SearchBean>> Search(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/SetUserInfo")
    Observable<ResponseResult<Object>> SetUserInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/shareRoom")
    Observable<ResponseResult<ShareRoomModel>> shareRoom(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/telLogin")
    Observable<ResponseResult<UserInfo>> telLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/TelMsg")
    Observable<ResponseResult<Object>> TelMsg(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/telRegister")
    Observable<ResponseResult<UserInfo>> telRegister(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/updateAvatar")
    Observable<ResponseResult<Object>> updateAvatar(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/UploadLocation")
    Observable<ResponseResult<Object>> UploadLocation(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/UserBind")
    Observable<ResponseResult<Object>> UserBind(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/WxLogin")
    Observable<ResponseResult<UserInfo>> WxLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/UserBindWx")
    Observable<ResponseResult<Object>> UserBindWx(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/UserCashout")
    Observable<ResponseResult<Object>> UserCashout(@FieldMap Map<String, Object> params);

    /**
     * UserCashoutShow reads a Withdrawal, while UserCashout only returns Object.
     */
    @FormUrlEncoded
    @POST("api/UserCashoutShow")
    Observable<ResponseResult<Withdrawal>> UserCashoutShow(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/UserDestory")
    Observable<ResponseResult<Object>> UserDestory(@FieldMap Map<String, Object> params);

    /**
     * UserDetail reads a MineDetail, a different type from the MineModal that UserIndex reads.
     */
    @FormUrlEncoded
    @POST("api/UserDetail")
    Observable<ResponseResult<MineDetail>> UserDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/UserExchange")
    Observable<ResponseResult<Object>> UserExchange(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/UserFeedback")
    Observable<ResponseResult<Object>> UserFeedback(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/UserFocus")
    Observable<ResponseResult<UserFocus>> UserFocus(@FieldMap Map<String, Object> params);

    /**
     * UserIndex and UserPhotoDelete both read MineModal.
     */
    @FormUrlEncoded
    @POST("api/UserIndex")
    Observable<ResponseResult<MineModal>> UserIndex(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/UserInvite")
    Observable<ResponseResult<ShareFriendModel>> UserInvite(@FieldMap Map<String, Object> params);

    /**
     * 删除相册照片；返回删除后的资料
     */
    @FormUrlEncoded
    @POST("api/UserPhotoDelete")
    Observable<ResponseResult<MineModal>> UserPhotoDelete(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/UserReport")
    Observable<ResponseResult<Object>> UserReport(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/UserRoseDetail")
    Observable<ResponseResult<Heart>> UserRoseDetail(@FieldMap Map<String, Object> params);

    /**
     * UserWallet reads a Wallet and UserWalletDetail a Money object, so the summary and the detail
     * replies use separate models.
     */
    @FormUrlEncoded
    @POST("api/UserWallet")
    Observable<ResponseResult<Wallet>> UserWallet(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/UserWalletDetail")
    Observable<ResponseResult<Money>> UserWalletDetail(@FieldMap Map<String, Object> params);

    /**
     * Version reads a VersionBean; like every method here it still takes a params map, which may
     * be empty but not null.
     */
    @FormUrlEncoded
    @POST("api/Version")
    Observable<ResponseResult<VersionBean>> Version(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/VideoAuth")
    Observable<ResponseResult<Object>> VideoAuth(@FieldMap Map<String, Object> params);
}
