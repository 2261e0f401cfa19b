/*
 * Sets up a host game under Robolectric for each test: starts GameCenterServer, points the SDK's
 * login URL at it, sets the channel config, registers notifiers that append each callback to
 * events, binds the floating-button service and starts a plain host activity. Tests then drive
 * screens by resource name, and waitUntil runs the main looper until the server's answers have
 * landed; stopHost clears static state and stops the server.
 */
package quatavo.kyzh.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.hwan92.AdapterFactory;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;

import gamecenter.GameCenterServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import quatavo.kyzh.com.activites.Bjkyzh_SmallAccountNumber;
import quatavo.kyzh.com.activites.demo.Bjkyzh_LoginActivity;
import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.api.UrlConfig;
import quatavo.kyzh.com.core.Bjkyzh_InitSdk;
import quatavo.kyzh.com.services.ServiceState;
import quatavo.kyzh.com.ui.FloatViewService;
import quatavo.kyzh.com.util.CPResourceUtil;

/**
 * Plays the host framework under Robolectric against the game-center stand-in: config values,
 * notifiers that record what they receive, and the screens driven as a person would.
 */
public abstract class HostTestBase {
    protected final AdapterFactory factory = new AdapterFactory();
    /**
     * Notifier callbacks in arrival order, such as "init ok" then "login ok <uid>"; JUnit makes a
     * new test instance per method, so the list starts empty in each test.
     */
    protected final List<String> events = new ArrayList<>();
    protected GameCenterServer server;
    protected Application app;
    protected Activity host;
    /**
     * Set by the login notifier; tests wait for it to become non-null.
     */
    protected UserInfo loggedIn;
    protected FloatViewService floatService;

    @Before
    public void startHost() {
        server = GameCenterServer.start();
        // Must follow start so the server's URL exists, and come before any request so the SDK's
        // first call reaches it.
        ApiUrls.loginUrl = server.loginUrl();
        app = RuntimeEnvironment.getApplication();
        AppConfig config = AppConfig.getInstance();
        // The SDK reads these values back; tests rely on app_id 9 and game_name 测试游戏 appearing in
        // server records.
        config.setConfigValue("app_id", "9");
        config.setConfigValue("login_key", "key9");
        config.setConfigValue("game_name", "测试游戏");
        config.setConfigValue("quicksdk_channel_name", "hwan92");
        config.setChannelType(92);
        config.setProductCode("P001");
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    public void onSuccess() { events.add("init ok"); }
                    public void onFailed(String message, String trace) { events.add("init failed " + message); }
                })
                .setLoginNotifier(new LoginNotifier() {
                    public void onSuccess(UserInfo userInfo) {
                        loggedIn = userInfo;
                        events.add("login ok " + userInfo.getUID());
                    }
                    public void onCancel() { events.add("login cancel"); }
                    public void onFailed(String message, String trace) { events.add("login failed " + message); }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    public void onSuccess() { events.add("logout ok"); }
                    public void onFailed(String message, String trace) { events.add("logout failed " + message); }
                })
                .setExitNotifier(new ExitNotifier() {
                    public void onSuccess() { events.add("exit ok"); }
                    public void onFailed(String message, String trace) { events.add("exit failed " + message); }
                })
                .setPayNotifier(new PayNotifier() {
                    public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
                        events.add("pay ok " + sdkOrderId + " " + cpOrderId + " " + extrasParams);
                    }
                    public void onCancel(String cpOrderId) { events.add("pay cancel " + cpOrderId); }
                    public void onFailed(String cpOrderId, String message, String trace) {
                        events.add("pay failed " + cpOrderId + " " + message);
                    }
                });
        // What the system does when a screen binds the floating button's service.
        floatService = Robolectric.buildService(FloatViewService.class).create().get();
        // Makes a bindService to FloatViewService hand back the binder of this one service
        // instance, so the floating button it adds can be found by floatingButton().
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FloatViewService.class), floatService.onBind(null));
        host = Robolectric.buildActivity(Activity.class).setup().get();
        factory.adtActivity().onApplicationInit(app);
    }

    @After
    public void stopHost() {
        // Clears static flags that would otherwise leave the next test with a running service and
        // an old service reference.
        ServiceState.running = false;
        Bjkyzh_InitSdk.mFloatViewService = null;
        server.stop();
    }

    /** The host's init, waiting until the base URL has come back from the stand-in. */
    protected void init() {
        factory.adtSdk().init(host);
        // Waits until UrlConfig holds the server's base URL, which shows that init's request has
        // been answered.
        waitUntil(() -> server.baseUrl().equals(UrlConfig.getBaseUrl()));
    }

    /** Login screen: types the account and waits for the small-account screen. */
    protected Bjkyzh_SmallAccountNumber loginAccount(String userName, String password) {
        factory.adtUser().login(host);
        Bjkyzh_LoginActivity login = open(Bjkyzh_LoginActivity.class);
        type(login, "user_name", userName);
        type(login, "password", password);
        click(login, "btn_login");
        return awaitOpen(Bjkyzh_SmallAccountNumber.class);
    }

    /** Small-account screen: taps the login of the row at that position and waits for the notifier. */
    protected void loginSmallAccount(Bjkyzh_SmallAccountNumber screen, int position) {
        View row = row((ListView) view(screen, "bjkyzh_myList"), position);
        view(row, "btn_login_xiaohao").performClick();
        waitUntil(() -> loggedIn != null);
    }

    /** A whole login of a seeded account through the screens. */
    protected void loginAs(String userName, String password) {
        server.addAccount(userName, password, null);
        init();
        loginSmallAccount(loginAccount(userName, password), 0);
    }

    /** The floating button, as the service added it to the window manager. */
    protected View floatingButton() {
        // The shadow of the window manager lists the views added to it.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View window : windows.getViews()) {
            // Each window view is matched against the id of iv_float looked up in the app's
            // package; the first match is returned.
            if (window.getId() == CPResourceUtil.getId(app, "iv_float")) {
                return window;
            }
        }
        throw new AssertionError("no floating button");
    }

    /** The row view the list's adapter makes for that position, once the list holds it. */
    protected View row(ListView list, int position) {
        // Waits while the adapter is null or holds no more than position items; position 2 needs a
        // count of 3.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // With a null convertView the row comes straight from the adapter, not from the list on
        // screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** Opens the screen of the next started intent, as the system would. */
    protected <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // opened once; a screen started but never opened is left for the next call.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume with the started intent, so the screen sees its
        // extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T awaitOpen(Class<T> type) {
        // peek leaves the intent queued for open to take.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return open(type);
    }

    protected void awaitToast(String text) {
        // Only the latest toast counts; an earlier toast with this text followed by another would
        // not end the wait.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks and returns the text of the next toast, the answer to that click. */
    protected String clickForToast(Activity activity, String id) {
        // Counting toasts instead of comparing text lets the same message twice in a row count as
        // a new answer.
        int before = ShadowToast.shownToastCount();
        click(activity, id);
        waitUntil(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the condition holds; answers from the stand-in arrive there. */
    protected void waitUntil(BooleanSupplier condition) {
        // A ten-second limit on the whole wait.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs every task queued on the main looper before each check, so callbacks posted by
            // the SDK take effect.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out; latest toast: " + ShadowToast.getTextOfLatestToast() + ", events: " + events);
            }
            try {
                // Sleeps 20 ms between rounds so the server and background threads can answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static View view(Activity activity, String id) {
        // The id is resolved by name through CPResourceUtil in the activity's package; an unknown
        // name resolves to 0.
        return activity.findViewById(CPResourceUtil.getId(activity, id));
    }

    protected static View view(View parent, String id) {
        return parent.findViewById(CPResourceUtil.getId(parent.getContext(), id));
    }

    /**
     * Sets the text directly, without key events.
     */
    protected static void type(Activity activity, String id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    protected static void click(Activity activity, String id) {
        view(activity, id).performClick();
    }
}
