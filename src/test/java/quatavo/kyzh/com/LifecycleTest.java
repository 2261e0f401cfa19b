/*
 * Drives the host activity's resume, pause and destroy calls through the adapter factory and
 * checks the two services tied to a logged-in session: the floating button and the polling
 * service. Both tests start from loginAs. After it the button exists and the polling service has
 * been asked to start. The second test finds the polling thread by comparing the live threads
 * before and after the service's start command. It then checks that the thread reports the session
 * online and ends after destroy.
 */
package quatavo.kyzh.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import quatavo.kyzh.com.activites.Bjkyzh_MyUserContentActivity;
import quatavo.kyzh.com.services.PollingService;
import quatavo.kyzh.com.services.ServiceState;
import quatavo.kyzh.com.ui.FloatViewService;

/** The host's lifecycle calls and the floating button; online polling after a login. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest extends HostTestBase {

    @Test
    public void floatingButtonShowsOnResumeHidesOnPauseOpensUserCentreAndStopsOnDestroy() {
        loginAs("player1", "secret1");
        View button = floatingButton();

        factory.adtActivity().onResume(host);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        open(Bjkyzh_MyUserContentActivity.class);

        factory.adtActivity().onPause(host);
        assertEquals(View.GONE, button.getVisibility());

        factory.adtActivity().onDestroy(host);
        // Robolectric queues stopped services in order, so these two reads also prove that destroy
        // stops the polling service before the floating-view service.
        assertEquals(PollingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(FloatViewService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void smallAccountLoginStartsPollingThatReportsTheSessionOnlineUntilDestroy() throws Exception {
        loginAs("player1", "secret1");
        // The login leaves the polling intent on the started-service queue. The session it carries
        // is the login token, and the server must not see it online yet.
        Intent polling = nextStarted(PollingService.class);
        assertEquals(loggedIn.getUID(), polling.getStringExtra("uid"));
        String session = polling.getStringExtra("sessionid");
        assertEquals(loggedIn.getToken(), session);
        assertTrue(ServiceState.running);
        assertFalse(server.isOnline(session));

        // What the system does with the started service; its thread reports after its wait.
        Set<Thread> before = pollingThreads();
        Robolectric.buildService(PollingService.class, polling).create().startCommand(0, 1);
        Set<Thread> started = pollingThreads();
        // The set difference leaves only the threads the start command made, and exactly one must
        // appear.
        started.removeAll(before);
        assertEquals(1, started.size());
        Thread thread = started.iterator().next();
        // Interrupting the thread cuts its wait short. The server is then polled until it sees the
        // session online.
        thread.interrupt();
        waitUntil(() -> server.isOnline(session));
        // The system restarts a sticky service with no intent.
        Robolectric.buildService(PollingService.class).create().get().onStartCommand(null, 0, 2);

        factory.adtActivity().onDestroy(host);
        assertFalse(ServiceState.running);
        thread.interrupt();
        // After destroy clears the running flag, a second interrupt and a join of up to 10 seconds
        // must see the thread end.
        thread.join(10000);
        assertFalse(thread.isAlive());
    }

    private Intent nextStarted(Class<?> service) {
        // Drains the queue in start order and discards other services, so a later call finds only
        // later starts. An empty queue fails the test.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + service.getName());
    }

    private static Set<Thread> pollingThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads are matched by class-name suffix. Finished threads are left out so that one
            // from an earlier start is not counted.
            if (thread.isAlive() && thread.getClass().getName().endsWith("PollingThread")) {
                threads.add(thread);
            }
        }
        return threads;
    }
}
