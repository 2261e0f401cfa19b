/*
 * Robolectric test of the local store of saved accounts. Names must be unique, rows come back in
 * insertion order with their passwords, and rows can be deleted one at a time or all at once.
 */
package quatavo.kyzh.com.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import quatavo.kyzh.com.bean.AccountNumber;

@RunWith(RobolectricTestRunner.class)
public class AccountDBDaoTest {

    @Test
    public void aSavedNameIsRefusedASecondTimeAndCanBeQueriedAndDeleted() {
        AccountDBDao dao = new AccountDBDao(RuntimeEnvironment.getApplication());
        dao.openDataBase();

        assertTrue(dao.insertOneData(new AccountNumber("first", "pw1")) > 0);
        assertTrue(dao.insertOneData(new AccountNumber("second", "pw2")) > 0);
        // A second insert under an existing name returns -1 instead of a row id, even with a
        // different password.
        assertEquals(-1, dao.insertOneData(new AccountNumber("first", "other")));

        List<AccountNumber> saved = dao.queryDataList();
        assertEquals(2, saved.size());
        assertEquals("first", saved.get(0).getUser_name());
        assertEquals("pw1", saved.get(0).getPassword());

        dao.deleteOneData("first");
        assertEquals("second", dao.queryDataList().get(0).getUser_name());
        dao.deleteAllData();
        // Once every row is gone, the query gives null rather than an empty list.
        assertNull(dao.queryDataList());
    }
}
