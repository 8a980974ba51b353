package com.dev.lei.car8;

import static com.dev.lei.car8.CarsTest.addCar;
import static com.dev.lei.car8.CarsTest.car;
import static com.dev.lei.car8.CarsTest.logIn;
import static com.dev.lei.car8.CarsTest.opened;
import static com.dev.lei.car8.CarsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dev.lei.Flow;
import com.dev.lei.R;
import com.dev.lei.net.ApiClient;
import com.dev.lei.view.adapter.MessageAdapter;
import com.dev.lei.view.ui.MessageActivity;
import com.dev.lei.view.ui.MessageNewActivity;
import com.dev.lei.view.ui.MessageNewListActivity;
import com.dev.lei.view.ui.MessageOpenActivity;
import com.dev.lei.view.ui.OperateLogActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import carbackend.BackendServer;

/** F2 message centre, F3 one group, F4 car alarms, F5 operation log, F6 alarm push switches. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private static final String PLATE = "粤M10001";
    private BackendServer server;
    private String carId;

    @Before
    public void start() throws Exception {
        server = new BackendServer(18480);
        server.start();
        CarsTest.freshApp();
        logIn(server, "13966660001");
        addCar(PLATE, "860000660001");
        carId = car(PLATE).getCarId();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static int rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        Flow.click(d.findViewById(R.id.tv_confirm));
    }

    private static View text(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = text(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** All the texts under root, laid out first so that every row is bound. */
    private static String all(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder out = new StringBuilder();
        texts(root, out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof android.widget.TextView) out.append(' ').append(((android.widget.TextView) v).getText());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                texts(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The message centre, started as the home screen's message icon does. */
    private static Activity centre() throws InterruptedException {
        // a screen underneath: start() builds its intent on ActivityUtils.getTopActivity()
        Robolectric.buildActivity(Activity.class).setup();
        MessageNewActivity.start();
        return opened(MessageNewActivity.class);
    }

    @Test
    public void theCentreShowsTheGroupsWithANewAlarmDot() throws Exception {
        server.raiseAlarm(carId, 2);
        Activity centre = centre();
        View alarms = row(centre, PLATE + " 非法开门报警");
        assertEquals(View.VISIBLE, alarms.findViewById(R.id.tv_circle).getVisibility());
        row(centre, "操作记录");
        Flow.click(alarms);
        opened(MessageNewListActivity.class);
    }

    @Test
    public void aGroupListsItsMessagesAndALongPressDeletesOne() throws Exception {
        server.addSystemNotice("系统维护通知");
        Activity centre = centre();
        Flow.click(row(centre, "系统消息"));
        MessageNewListActivity list = opened(MessageNewListActivity.class);
        row(list, "系统维护通知").performLongClick();
        confirm();
        Flow.waitUntil("the notice to go", () -> rows(list) == 0);
    }

    @Test
    public void aPromotionShowsItsCoverAndATapOpensItsLink() throws Exception {
        server.addPromotion("春季保养", "到店八折", "http://127.0.0.1:18480/cover.png", "http://127.0.0.1:18480/offer");
        Flow.click(row(centre(), "优惠活动"));
        MessageNewListActivity list = opened(MessageNewListActivity.class);
        Flow.waitUntil("the promotion", () -> rows(list) == 1);
        all(list.findViewById(R.id.recycler_view));
        View promotion = ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0);
        assertTrue(((android.widget.ImageView) promotion.findViewById(R.id.iv_content)).getDrawable() != null);
        Flow.click(promotion);
        assertEquals("http://127.0.0.1:18480/offer", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void anAlarmIsDeletedThenTheRestCleared() throws Exception {
        server.raiseAlarm(carId, 1);
        server.raiseAlarm(carId, 5);
        server.raiseAlarm(carId, 7);
        Robolectric.buildActivity(Activity.class).setup();
        MessageActivity.startMessageList(carId, PLATE, 2);
        MessageActivity alarms = opened(MessageActivity.class);
        Flow.click(row(alarms, "低电压报警"));
        confirm();
        Flow.waitUntil("one alarm fewer", () -> rows(alarms) == 2);
        Flow.click(text(alarms.findViewById(R.id.titleBar), alarms.getString(R.string.base_clear_all)));
        confirm();
        Flow.waitUntil("no alarms", () -> rows(alarms) == 0);
    }

    @Test
    public void theAlarmListLoadsItsSecondPageAtTheEnd() throws Exception {
        for (int i = 0; i < 23; i++) server.raiseAlarm(carId, 1);
        Robolectric.buildActivity(Activity.class).setup();
        MessageActivity.startMessageList(carId, PLATE, 2);
        RecyclerView rv = opened(MessageActivity.class).findViewById(R.id.recycler_view);
        Flow.waitUntil("all 23 alarms, scrolled to the end", () -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return ((MessageAdapter) rv.getAdapter()).getData().size() == 23;
        });
    }

    @Test
    public void theOperationLogListsTheCommandsSent() throws Exception {
        CarsTest.call(cb -> ApiClient.getInstance().lockCarSilently(carId, cb));
        CarsTest.call(cb -> ApiClient.getInstance().honkHorn(carId, cb));
        Activity centre = centre();
        Flow.click(row(centre, "操作记录"));
        MessageNewListActivity list = opened(MessageNewListActivity.class);
        Flow.click(row(list, PLATE));
        OperateLogActivity log = opened(OperateLogActivity.class);
        Flow.waitUntil("the commands", () -> {
            String all = all(log.findViewById(R.id.recycler_view));
            return all.contains("13966660001 远程锁车") && all.contains("13966660001 远程寻车");
        });
    }

    @Test
    public void aPushSwitchTurnedOffStaysOff() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        MessageOpenActivity.launch(carId, 2);
        MessageOpenActivity open = opened(MessageOpenActivity.class);
        View vib = row(open, "震动报警");
        assertTrue(((SwitchButton) vib.findViewById(R.id.switch_button)).isChecked());
        Flow.click(vib.findViewById(R.id.switch_button));
        Home.letTimePass(2);
        MessageOpenActivity.launch(carId, 2);
        MessageOpenActivity again = opened(MessageOpenActivity.class);
        View vib2 = row(again, "震动报警");
        assertFalse(((SwitchButton) vib2.findViewById(R.id.switch_button)).isChecked());
    }
}
