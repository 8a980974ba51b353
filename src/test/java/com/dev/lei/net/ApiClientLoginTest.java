package com.dev.lei.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dev.lei.mode.bean.AccountType;
import com.dev.lei.mode.bean.CaptchaBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.LoginBean;
import com.dev.lei.mode.bean.User;
import com.dev.lei.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import carbackend.BackendServer;

/** Account and car calls through ApiClient against the backend stand-in (the app's zl_service). */
@RunWith(RobolectricTestRunner.class)
public class ApiClientLoginTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(18480);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** What a ResultCallback received. */
    static class Result<T> {
        T data;
        int code;
        String message;
        boolean ok;
    }

    static <T> Result<T> call(Consumer<ResultCallback<T>> request) throws InterruptedException {
        Result<T> r = new Result<>();
        CountDownLatch done = new CountDownLatch(1);
        request.accept(new ResultCallback<T>() {
            @Override
            public void onSuccess(T data, String message) {
                r.ok = true;
                r.data = data;
                r.message = message;
                done.countDown();
            }

            @Override
            public void onError(int errorCode, String errorMessage, Throwable t) {
                r.code = errorCode;
                r.message = errorMessage;
                done.countDown();
            }
        });
        // the answer is posted to the main looper, as on a phone
        long end = System.currentTimeMillis() + 20000;
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(10, TimeUnit.MILLISECONDS);
        }
        assertTrue("no answer", done.getCount() == 0);
        return r;
    }

    @Test
    public void registeredAccountLogsInAndListsItsCars() throws Exception {
        ApiClient api = ApiClient.getInstance();
        String phone = "13800000001";
        // the captcha first, as CodeView does: the smsId goes with the register request
        Result<List<CaptchaBean>> captcha = call(cb -> api.sendCaptcha(phone, "86", "1", cb));
        assertTrue(captcha.message, captcha.ok);
        SessionManager.getInstance().setLastSmsId(captcha.data.get(0));
        Result<Object> registered = call(cb -> api.register(phone, "secret1", server.lastCaptcha(phone), AccountType.PHONE, cb));
        assertTrue(registered.message, registered.ok);

        // a wrong password comes back through the error path with the backend's code and message
        Result<List<LoginBean>> wrong = call(cb -> api.loginByPassword(phone, "secret2", RuntimeEnvironment.getApplication(), cb));
        assertEquals(103002, wrong.code);
        assertEquals("密码错误", wrong.message);

        Result<List<LoginBean>> login = call(cb -> api.loginByPassword(phone, "secret1", RuntimeEnvironment.getApplication(), cb));
        assertTrue(login.message, login.ok);
        LoginBean bean = login.data.get(0);
        User user = SessionManager.getInstance().getUser();
        user.setAccess_token(bean.getAccess_token());
        user.setToken_type(bean.getToken_type());

        Result<Object> added = call(cb -> api.addTerminal("粤B12345", "860000000001", "0", cb));
        assertTrue(added.message, added.ok);
        Result<List<CarInfoBean>> cars = call(api::getCarList);
        assertTrue(cars.message, cars.ok);
        assertEquals(1, cars.data.size());
        assertEquals("粤B12345", cars.data.get(0).getPlateNo());
    }

    @Test
    public void callsWithoutALoginAreRefused() throws Exception {
        SessionManager.getInstance().getUser().setAccess_token(null);
        Result<List<CarInfoBean>> cars = call(ApiClient.getInstance()::getCarList);
        assertEquals(ErrorCodes.ERROR_UNKNOWN, cars.code);
        assertNull(cars.data);
    }
}
