package com.dev.lei.car8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dev.lei.Flow;
import com.dev.lei.car8.ui.MainAC;
import com.dev.lei.mode.bean.OrderStringBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.CarRenewActivity;
import com.dev.lei.mode.bean.ZZMessageRuleBean;
import com.rennefen.zzservice.ui.ZZMessageRuleActivity;
import com.rennefen.zzservice.ui.ZZOrderListActivity;
import com.rennefen.zzservice.ui.ZZServiceRenewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import carbackend.BackendServer;

/** G1 the service tab's balances, G2 renewing a value-added service, G3 its orders, F7 the alarm notification rules, G4 renewing the car's service. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private BackendServer server;
    private ActivityController<MainAC> controller;

    @Before
    public void start() throws Exception {
        server = new BackendServer(18480);
        server.start();
        Home.startApp();
    }

    @After
    public void stop() {
        Home.close(controller);
        server.stop();
    }

    /** The laid-out balance card of this title on the service tab, or null. */
    private static View find(RecyclerView list, String title) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Flow.shows(list.getChildAt(i), title)) return list.getChildAt(i);
        }
        return null;
    }

    private static View card(RecyclerView list, String title) throws InterruptedException {
        Flow.waitUntil("the card " + title, () -> find(list, title) != null);
        return find(list, title);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T opened(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return (T) Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void theServiceTabShowsBalancesAndARenewalStaysUnpaidUntilPaid() throws Exception {
        String carId = Home.login(server, true, null);
        controller = Home.open();
        MainAC home = controller.get();
        Flow.click(home.findViewById(R.id.tab2));
        RecyclerView list = home.findViewById(com.rennefen.zzservice.R.id.rl_list);
        View sms = card(list, "短信告警服务");
        assertTrue(Flow.shows(sms, "剩余0条/"));

        Flow.click(sms.findViewById(com.rennefen.zzservice.R.id.btn_renew));
        ZZServiceRenewActivity renew = opened(ZZServiceRenewActivity.class);
        View pay = renew.findViewById(com.rennefen.zzservice.R.id.btn_pay);
        Flow.waitUntil("the preselected package", () -> Flow.shows(pay, "立即支付 ￥25"));
        Flow.click(pay);
        Flow.waitUntil("the order", () -> server.lastOrderNo(carId) != null);
        Flow.waitUntil("the unpaid hint", () -> Home.toastShows("支付失败:4000"));
        assertTrue(Flow.shows(sms, "剩余0条/"));

        server.markOrderPaid(server.lastOrderNo(carId));
        // back from the renewal, the tab refreshes as it starts again
        controller.pause().stop().start().resume();
        Flow.waitUntil("the grown balance", () -> Flow.shows(find(list, "短信告警服务"), "剩余300条/"));
    }

    @Test
    public void theOrderListShowsPaidOrdersOnly() throws Exception {
        String carId = Home.login(server, true, null);
        String gpsId = SessionManager.getInstance().getCurrentCar().getGps().getGpsId();
        Home.<List<OrderStringBean>>ok(cb -> ApiClient.getInstance().createGpsOrder(gpsId, "vas-phone-200", "1", cb));
        String unpaid = server.lastOrderNo(carId);
        Home.<List<OrderStringBean>>ok(cb -> ApiClient.getInstance().createGpsOrder(gpsId, "vas-sms-1000", "1", cb));
        server.markOrderPaid(server.lastOrderNo(carId));
        assertTrue(!unpaid.equals(server.lastOrderNo(carId)));

        controller = Home.open();
        MainAC home = controller.get();
        Flow.click(home.findViewById(R.id.tab2));
        Flow.click(home.findViewById(com.rennefen.zzservice.R.id.rl_order));
        ZZOrderListActivity orders = opened(ZZOrderListActivity.class);
        View screen = orders.getWindow().getDecorView();
        Home.runUntil("the paid order", () -> Flow.shows(screen, "短信告警1000条"));
        assertTrue(Flow.shows(screen, "￥70.00"));
        assertTrue(!Flow.shows(screen, "电话告警200次"));
    }

    /** The rule row of this alarm on the rule screen, once shown. */
    private static View rule(ZZMessageRuleActivity rules, String alarm) throws InterruptedException {
        RecyclerView list = rules.findViewById(com.rennefen.zzservice.R.id.rl_list);
        return card(list, alarm);
    }

    private static ZZMessageRuleBean stored(String gpsId, int alarmId) throws InterruptedException {
        List<ZZMessageRuleBean> all = Home.ok(cb -> ApiClient.getInstance().getZzMessageRules(gpsId, cb));
        for (ZZMessageRuleBean b : all) {
            if (b.getAlarmId() == alarmId) return b;
        }
        throw new AssertionError("no rule " + alarmId);
    }

    @Test
    public void alarmRulesAreChangedWithinTheirRangeSavedAndReloaded() throws Exception {
        Home.login(server, true, null);
        String gpsId = SessionManager.getInstance().getCurrentCar().getGps().getGpsId();
        controller = Home.open();
        Flow.click(controller.get().findViewById(R.id.tab2));
        Flow.click(controller.get().findViewById(com.rennefen.zzservice.R.id.rl_rule));
        ZZMessageRuleActivity rules = opened(ZZMessageRuleActivity.class);

        View shake = rule(rules, "震动报警");
        assertEquals(View.GONE, shake.findViewById(com.rennefen.zzservice.R.id.iv_edit).getVisibility());
        Flow.click(shake.findViewById(com.rennefen.zzservice.R.id.tv_message));
        Flow.click(rule(rules, "超速报警").findViewById(com.rennefen.zzservice.R.id.ll_item));
        Dialog input = ShadowDialog.getLatestDialog();
        EditText value = input.findViewById(com.dev.lei.R.id.et_input);
        value.setText("300");
        Flow.click(input.findViewById(com.dev.lei.R.id.tv_confirm));
        assertTrue(Home.toastShows("请输入有效数字"));
        assertTrue(input.isShowing());
        value.setText("100");
        Flow.click(input.findViewById(com.dev.lei.R.id.tv_confirm));
        assertTrue(!input.isShowing());
        assertEquals("120", stored(gpsId, 7).getThreshold());

        Flow.click(rules.findViewById(com.rennefen.zzservice.R.id.btn_save));
        Home.letTimePass(2);
        assertEquals("100", stored(gpsId, 7).getThreshold());
        assertEquals(1, stored(gpsId, 1).getIsSmsNotify());
        assertTrue(rule(rules, "震动报警").findViewById(com.rennefen.zzservice.R.id.tv_message).isSelected());
    }

    @Test
    public void theCarServiceIsExtendedOnlyAfterItsOrderIsPaid() throws Exception {
        String carId = Home.login(server, true, LocalDateTime.of(2026, 1, 10, 8, 0));
        controller = Home.open();
        CarRenewActivity.start(carId, null);
        CarRenewActivity renew = opened(CarRenewActivity.class);
        TextView expiry = renew.findViewById(com.dev.lei.R.id.tv_time);
        Flow.waitUntil("the packages", () -> expiry.getText().toString().startsWith("2026-01-10"));
        Flow.click(renew.findViewById(com.dev.lei.R.id.confirm));
        Flow.waitUntil("the order", () -> server.lastOrderNo(carId) != null);
        Home.letTimePass(2);
        assertTrue(expiry.getText().toString().startsWith("2026-01-10"));

        server.markOrderPaid(server.lastOrderNo(carId));
        CarRenewActivity.start(carId, null);
        TextView again = opened(CarRenewActivity.class).findViewById(com.dev.lei.R.id.tv_time);
        Flow.waitUntil("the extended expiry", () -> again.getText().length() > 0);
        assertTrue(again.getText().toString(), again.getText().toString().startsWith(LocalDate.now().getYear() + 1 + "-"));
    }
}
