package com.syvotor.liangqing;

import static com.syvotor.liangqing.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syvotor.liangqing.AppUMS;
import com.syvotor.liangqing.ukit.chat.ChatActivity;
import com.syvotor.liangqing.view.activity.LoginActivity;
import com.syvotor.liangqing.view.activity.MainActivity;
import com.syvotor.liangqing.view.activity.MyHeartActivity;
import com.syvotor.liangqing.view.activity.MyMoneyActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.device.Device;

/** Jobs 46-53: roses and the wallet. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private static final String TEL = "13800138000", HOST_TEL = "19900000001";

    @After
    public void stop() {
        device.server.stop();
    }

    /** Registers TEL, logs it in through the phone-login screens and opens the Mine tab. */
    private void login() throws Exception {
        V2TIMManager.getInstance().logout(null);
        device = Device.start();
        register(TEL, "钱包测试", "1");
        Jobs.login(TEL);
        device.click("llt_3");
    }

    /** Taps the nearest clickable view holding a visible text (a tab title, a list row). */
    private void tap(String text) {
        device.idleUntil(() -> find(device.current().getWindow().getDecorView(), text) != null, 5000);
        View v = find(device.current().getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        device.idle(500);
    }

    /** The visible texts of the page that a ViewPager shows now. */
    private List<String> page() {
        ViewPager pager = (ViewPager) device.view("pager");
        List<String> r = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) texts(pager.getChildAt(i), r);
        }
        return r;
    }

    private static void texts(View v, List<String> r) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) r.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), r);
    }

    /** Another user (a seeded host) logs in on their own phone and gives this user gifts. */
    private void giftsFromHost(String giftId, int cnt, int times) throws Exception {
        String uid = text("tv_id").substring(text("tv_id").indexOf('：') + 1);
        api("TelMsg", "tel", HOST_TEL);
        String token = (String) ((Map<?, ?>) api("telLogin", "tel", HOST_TEL, "code", device.server.api.lastCode(HOST_TEL)).get("data")).get("token");
        for (int i = 0; i < times; i++) {
            assertEquals(true, api("GiftGive", "token", token, "to_uid", uid, "gift_id", giftId, "cnt", String.valueOf(cnt)).get("status"));
        }
    }

    private void toast(String expected) {
        assertEquals(expected, device.lastToast());
    }

    /** Job 46: both pay methods create an order; nothing pays it, so the balance stays. */
    @Test
    public void buyRosesCreatesUnpaidOrdersAndWechatCancelShowsToast() throws Exception {
        login();
        device.click("llt_my_little_heart");
        assertEquals("100", text("tv_my_heart"));
        tap("300");
        RecyclerView.Adapter<?> shown = ((RecyclerView) device.view("pay_types")).getAdapter();
        device.click("ali_pay").click("comfirm_pay");
        // the order reloads the list, which selects the first package again
        device.idleUntil(() -> ((RecyclerView) device.view("pay_types")).getAdapter() != shown, 5000);
        device.click("wechat_pay").click("comfirm_pay");
        device.idleUntil(() -> device.server.api.orders(TEL).size() == 2, 5000);
        device.wechatReply("pay", "-2");
        toast("支付取消");
        assertTrue(device.current() instanceof MyHeartActivity);
        assertEquals("100", text("tv_my_heart"));
        assertEquals(Arrays.asList("alipay 2 1 unpaid", "wechat 1 1 unpaid"), device.server.api.orders(TEL));
    }

    /** Job 46 mistake: confirming while the package list is still on its way does nothing. */
    @Test
    public void confirmBeforePackagesLoadDoesNothing() throws Exception {
        login();
        synchronized (device.server.api) {
            device.click("llt_my_little_heart").click("comfirm_pay");
        }
        device.idleUntil(() -> text("tv_my_heart").equals("100"), 5000);
        device.idle(500);
        assertTrue(device.server.api.orders(TEL).isEmpty());
    }

    /** Job 47: the three tabs of the rose history. */
    @Test
    public void roseHistoryTabsSplitGainsAndSpending() throws Exception {
        login();
        // the same user, on another phone, sends the host a gift
        api("TelMsg", "tel", TEL);
        String token = (String) ((Map<?, ?>) api("telLogin", "tel", TEL, "code", device.server.api.lastCode(TEL)).get("data")).get("token");
        api("GiftGive", "token", token, "to_uid", "10001", "gift_id", "2", "cnt", "1");
        device.click("llt_my_little_heart");
        assertEquals("90", text("tv_my_heart"));
        device.click("tv_heart_detail");
        List<String> all = page();
        assertTrue(all.toString(), all.contains("送给红娘小雅玫瑰花x1") && all.contains("-10") && all.contains("注册赠送") && all.contains("+100"));
        device.click("advice");
        assertTrue(page().toString(), page().contains("注册赠送") && !page().contains("-10"));
        device.click("ll_pay");
        assertTrue(page().contains("-10") && !page().contains("注册赠送"));
    }

    /** Job 48: recharge from the chat gift dialog; an empty package list is refused first. */
    @Test
    public void rechargeFromChatGiftDialog() throws Exception {
        login();
        // log out and in again by phone: that login also signs in to IM, which the chat needs
        AppUMS.getInstance().openLoginActivity(device.current());
        device.idleUntil(() -> device.current() instanceof LoginActivity, 5000);
        String sent = device.server.api.lastCode(TEL);
        device.click("tv_phone_login").type("phone", TEL).click("send_msg");
        device.idleUntil(() -> !sent.equals(device.server.api.lastCode(TEL)), 5000);
        device.type("code", device.server.api.lastCode(TEL)).click("next");
        device.idleUntil(() -> device.current() instanceof MainActivity && V2TIMManager.getInstance().getLoginUser() != null, 5000);
        device.click("llt_2");
        tap("推荐好友");
        tap("红娘阿敏");
        device.click("tv_add_friends");
        synchronized (device.server.api) {
            device.click("tv_register").click("tv_sure_recharge");
            toast("套餐ID不能为空");
        }
        device.idleUntil(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "980") != null, 5000);
        device.click("flt_alipay_pay").click("tv_sure_recharge");
        device.idleUntil(() -> "支付失败".equals(device.lastToast()), 5000);
        device.click("flt_wechat_pay").click("tv_sure_recharge");
        device.idleUntil(() -> device.server.api.orders(TEL).size() == 2, 5000);
        ShadowToast.reset();
        device.wechatReply("pay", "-1");
        toast("支付失败");
        assertTrue(device.current() instanceof ChatActivity);
        assertEquals("100", text("tv_rose"));
        assertEquals(Arrays.asList("alipay 1 0 unpaid", "wechat 1 0 unpaid"), device.server.api.orders(TEL));
    }

    /** Job 49: the wallet shows what gifts earned. */
    @Test
    public void walletShowsGiftIncome() throws Exception {
        login();
        giftsFromHost("3", 5, 1);
        device.click("llt_my_wallet");
        assertEquals("10.00", text("tv_all_money"));
        assertEquals("0", text("tv_wallet"));
        assertEquals("10", text("tv_money"));
    }

    /** Job 50: an exchange moves wallet money into roses (10 a yuan) and the wallet reloads. */
    @Test
    public void exchangeMovesMoneyToRoses() throws Exception {
        login();
        giftsFromHost("3", 5, 1);
        device.click("llt_my_wallet").click("tv_change");
        assertEquals("可用于收入10.00元", ((TextView) device.view("et_money")).getHint().toString());
        device.type("et_money", "5").click("tv_comfirm");
        toast("兑换成功");
        assertTrue(device.current() instanceof MyMoneyActivity);
        assertEquals("5.00", text("tv_all_money"));
        device.back().click("llt_my_little_heart");
        assertEquals("150", text("tv_my_heart"));
    }

    /** Job 50 mistakes: empty, not a number, more than shown; and the server's own refusal. */
    @Test
    public void exchangeRefusals() throws Exception {
        login();
        giftsFromHost("3", 5, 1);
        device.click("llt_my_wallet").click("tv_change");
        device.click("tv_comfirm");
        toast("兑换金额不能为空");
        device.type("et_money", "abc").click("tv_comfirm");
        toast("请输入正确的金额");
        device.type("et_money", "20").click("tv_comfirm");
        toast("可兑换金额不足");
        device.type("et_money", "0.05").click("tv_comfirm");
        toast("兑换失败");
        device.back();
        assertEquals("10.00", text("tv_all_money"));
    }

    /** Job 51: binding refuses empty fields, then binds and closes. */
    @Test
    public void bindAlipay() throws Exception {
        login();
        device.click("llt_my_wallet").click("ll_bind").click("tv_comfirm");
        toast("姓名或者支付宝账号不能为空");
        device.type("et_name", "王小明").type("et_alipay", "wxm@example.com").click("tv_comfirm");
        toast("绑定成功");
        device.click("tv_withdrawal");
        assertEquals("王小明", text("tv_money"));
        assertEquals("wxm@example.com", text("tv_alipay"));
        assertEquals("修改", text("tv_bind"));
    }

    /** Job 52: a withdrawal of whole yuan to the bound account; the balance reloads. */
    @Test
    public void withdrawToBoundAlipay() throws Exception {
        login();
        giftsFromHost("3", 5, 1);
        device.click("llt_my_wallet").click("tv_withdrawal");
        assertEquals("10.00元", text("tv_all_money"));
        device.click("tv_comfirm");
        toast("请绑定支付宝账号");
        device.click("tv_bind").type("et_name", "王小明").type("et_alipay", "wxm@example.com").click("tv_comfirm");
        assertEquals("修改", text("tv_bind"));
        device.type("et_money", "3").click("tv_comfirm");
        toast("提现成功");
        assertEquals("7.00元", text("tv_all_money"));
    }

    /** Job 52 mistakes: empty, not whole, and more than the wallet holds (the server's limit). */
    @Test
    public void withdrawRefusals() throws Exception {
        login();
        giftsFromHost("3", 5, 1);
        device.click("llt_my_wallet").click("ll_bind").type("et_name", "王小明").type("et_alipay", "wxm@example.com").click("tv_comfirm");
        device.click("tv_withdrawal").click("tv_comfirm");
        toast("提现金额不能为空");
        device.type("et_money", "10.5").click("tv_comfirm");
        toast("请输入正确的金额");
        device.type("et_money", "11").click("tv_comfirm");
        toast("可提现金额不足");
        assertEquals("10.00元", text("tv_all_money"));
    }

    /** Job 53: the wallet history pages by ten and splits income, withdrawals and exchanges. */
    @Test
    public void walletHistoryPagesAndTabs() throws Exception {
        login();
        giftsFromHost("1", 1, 11);
        device.click("llt_my_wallet").click("tv_change").type("et_money", "1").click("tv_comfirm");
        device.click("ll_money");
        RecyclerView list = (RecyclerView) device.view("fg_recyclerview");
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        assertTrue(page().contains("兑换10颗小心心"));
        list.scrollBy(0, 100000);
        device.idle(500);
        list.scrollBy(0, 100000);
        device.idle(500);
        assertEquals(12, list.getAdapter().getItemCount() - 1);
        assertTrue(page().contains("没有更多了"));
        device.click("ll_change");
        assertTrue(page().contains("兑换10颗小心心") && !page().contains("+0.10"));
        // one row fits on the screen and cannot scroll: the footer still ends the list
        assertTrue(page().toString(), page().contains("没有更多了"));
        device.click("advice");
        assertTrue(page().contains("+0.10") && !page().contains("-1.00"));
        device.click("ll_pay");
        assertFalse(page().contains("+0.10") || page().contains("-1.00"));
    }
}
