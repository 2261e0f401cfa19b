/*
 * Covers what a game calls after or outside login: uploading a role, logging out, the extend
 * adapter and the reported version strings.
 */
package quatavo.kyzh.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.quicksdk.entity.GameRoleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Role upload, logout, the extend adapter and versions, as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class GameSessionTest extends HostTestBase {

    @Test
    public void roleUploadReachesTheServerForTheLoggedInUser() {
        loginAs("player1", "secret1");
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setGameRoleID("r1");
        role.setGameRoleName("勇者");
        role.setGameRoleLevel("12");
        factory.adtUser().setGameRoleInfo(host, role, true);

        waitUntil(() -> !server.rolesOf(loggedIn.getUID()).isEmpty());
        // The stored role carries appid and game from the config set in HostTestBase, plus the
        // role fields given here; rolesOf is keyed by the logged-in UID.
        assertEquals("[{role_name=勇者, charid=r1, appid=9, game=测试游戏, serverid=s1, level=12}]",
                server.rolesOf(loggedIn.getUID()).toString());
    }

    @Test
    public void logoutClearsTheUserAndTellsTheLogoutNotifier() {
        loginAs("player1", "secret1");
        assertNotNull(factory.adtUser().getUserInfo(host));

        factory.adtUser().logout(host);
        assertNull(factory.adtUser().getUserInfo(host));
        // Only the last event is checked, since the earlier ones come from the login.
        assertEquals("logout ok", events.get(events.size() - 1));
    }

    @Test
    public void noExtendFunctionAndTheChannelVersions() {
        assertFalse(factory.adtExtend().isFunctionSupported(1));
        // With no function supported, callFunction answers with an empty string rather than
        // failing.
        assertEquals("", factory.adtExtend().callFunction(host, 1));
        assertEquals("1.7", factory.adtSdk().getChannelSdkVersion());
        assertEquals("6", factory.adtSdk().getSdkSubVersion());
    }
}
