/*
 * Runs one whole host session against the hwan92 adapter under Robolectric and prints what comes
 * back. It starts GameCenterServer and puts its login URL into ApiUrls. It fills AppConfig and
 * registers QuickSDK notifiers that only print. It then calls the adapter's lifecycle, init,
 * login, role, pay, logout and exit steps through one AdapterFactory. Config and notifiers are set
 * before the first adapter call. Login waits until init has stored a base URL in UrlConfig or ten
 * seconds have passed. After each step that can open screens, printScreens drains and prints the
 * activities started so far.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.hwan92.AdapterFactory;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;

import gamecenter.GameCenterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.api.UrlConfig;

/**
 * The host's part, played under Robolectric: starts the game-center stand-in, sets the config the
 * adapters read, registers notifiers that print what they receive, and calls the adapter.
 * Run: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws InterruptedException {
        // The server starts first so that its login URL is already in ApiUrls when the adapter
        // first reads it.
        GameCenterServer server = GameCenterServer.start();
        ApiUrls.loginUrl = server.loginUrl();
        // AppConfig is a shared instance, so these values are what the adapter sees during init,
        // login and pay.
        AppConfig config = AppConfig.getInstance();
        config.setConfigValue("app_id", "9");
        config.setConfigValue("login_key", "key9");
        config.setConfigValue("game_name", "示例游戏");
        config.setConfigValue("quicksdk_channel_name", "hwan92");
        config.setChannelType(92);
        config.setProductCode("P001");
        // Every callback only prints a tagged line, so the output shows which notifier fired and
        // with what order id or message.
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    public void onSuccess() { print("init notifier: success"); }
                    public void onFailed(String message, String trace) { print("init notifier: failed " + message); }
                })
                .setLoginNotifier(new LoginNotifier() {
                    public void onSuccess(UserInfo user) { print("login notifier: success uid=" + user.getUID()); }
                    public void onCancel() { print("login notifier: cancel"); }
                    public void onFailed(String message, String trace) { print("login notifier: failed " + message); }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    public void onSuccess() { print("logout notifier: success"); }
                    public void onFailed(String message, String trace) { print("logout notifier: failed " + message); }
                })
                .setExitNotifier(new ExitNotifier() {
                    public void onSuccess() { print("exit notifier: success"); }
                    public void onFailed(String message, String trace) { print("exit notifier: failed " + message); }
                })
                .setPayNotifier(new PayNotifier() {
                    public void onSuccess(String sdkOrderId, String cpOrderId, String extras) { print("pay notifier: success " + cpOrderId); }
                    public void onCancel(String cpOrderId) { print("pay notifier: cancel " + cpOrderId); }
                    public void onFailed(String cpOrderId, String message, String trace) { print("pay notifier: failed " + cpOrderId + " " + message); }
                });

        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so the adapter gets a live
        // activity to start screens from.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        IAdapterFactory factory = new AdapterFactory();

        // The host's own order: application init, then activity create, then SDK init.
        factory.adtActivity().onApplicationInit(app);
        factory.adtActivity().onCreate(game);
        factory.adtSdk().init(game);
        // Init finishes on posted callbacks, so each pass idles the main looper and sleeps 20 ms.
        // The loop stops once UrlConfig has a base URL or 10000 ms have passed. On timeout the
        // next line prints null and the run continues.
        long deadline = System.currentTimeMillis() + 10000;
        while (UrlConfig.getBaseUrl() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        print("base URL from the server: " + UrlConfig.getBaseUrl());

        factory.adtUser().login(game);
        printScreens(app);

        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setGameRoleID("r1");
        role.setGameRoleName("勇者");
        role.setGameRoleLevel("10");
        factory.adtUser().setGameRoleInfo(game, role, true);

        OrderInfo order = new OrderInfo();
        order.setCpOrderID("CP-1001");
        order.setGoodsName("金币");
        order.setCount(60);
        order.setAmount(6.0);
        order.setExtrasParams("extra");
        // The order is for 60 coins at 6.0; printScreens then lists the pay screen with its
        // extras.
        factory.adtPay().pay(game, "SDK-1001", "", order, role);
        printScreens(app);

        // Logout and exit run back to back, so the screens they open are printed together.
        factory.adtUser().logout(game);
        factory.adtSdk().exit(game);
        printScreens(app);

        factory.adtActivity().onResume(game);
        factory.adtActivity().onPause(game);
        factory.adtActivity().onDestroy(game);
        print("done");
        // The server stops last, so requests made during the lifecycle calls above can still reach
        // it.
        server.stop();
    }

    /**
     * Idles the main looper first so that posted startActivity calls have run.
     * getNextStartedActivity removes each intent it returns, so every screen is printed only once
     * across calls, and the loop ends when none is left. Each line holds the short class name and
     * then every extra as key=value. An intent with no extras prints the name alone.
     */
    private static void printScreens(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            StringBuilder line = new StringBuilder("screen opened: " + intent.getComponent().getShortClassName());
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    line.append(' ').append(key).append('=').append(extras.get(key));
                }
            }
            print(line.toString());
        }
    }

    private static void print(String line) {
        // The "[host] " prefix keeps these lines apart from anything else written to standard
        // output.
        System.out.println("[host] " + line);
    }
}
