/*
 * Stores user name and password pairs in a local SQLite table and hands them back as AccountNumber
 * objects. openDataBase must run before any insert, delete, update or query, because those all use
 * mDatabase, which stays null until then; closeDataBase releases it. The nested helper creates the
 * table on first open and, when the version changes, drops and recreates it. Both query methods
 * pass their cursor to convertToList, which builds the result list and closes the cursor.
 */
package quatavo.kyzh.com.db;

import quatavo.kyzh.com.bean.AccountNumber;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class AccountDBDao {
    /**
     * Column names shared by the CREATE statement and every query, so the schema and the lookups
     * use the same columns.
     */
    private static String KEY_USERNAME = "user_name";
    private static String KEY_PASSWORD = "password";
    private static String KEY_ID = "id";

    private static final String DB_NAME = "account.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_NAME = "userInfo";
    private Context mContext = null;
    private SQLiteDatabase mDatabase = null;
    private AccountDBOpenHelper mDbOpenHelper = null;

    /**
     * Used only by openDataBase, which gives it the file name and version that decide whether
     * onCreate or onUpgrade runs.
     */
    private static class AccountDBOpenHelper extends SQLiteOpenHelper {
        public AccountDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String DATABASE_CREATE = "create table if not exists " + TABLE_NAME + " (" + KEY_ID
                    + " integer primary key autoincrement, " + KEY_USERNAME + " text not null, " + KEY_PASSWORD
                    + " text not null );";
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A version change drops the whole table, so every stored account is lost before
            // onCreate rebuilds it empty.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }

    public AccountDBDao(Context context) {
        this.mContext = context;
    }

    public void openDataBase() {
        // Each call builds a fresh helper, replacing the previous one.
        mDbOpenHelper = new AccountDBOpenHelper(mContext, DB_NAME, null, DB_VERSION);
        try {
            mDatabase = mDbOpenHelper.getWritableDatabase();
        } catch (SQLException ex) {
            // Falls back to a read-only handle when a writable one cannot be opened.
            mDatabase = mDbOpenHelper.getReadableDatabase();
        }
    }

    public void closeDataBase() {
        if (mDatabase != null) {
            mDatabase.close();
        }
    }

    /**
     * Inserts without any duplicate check and returns the new row id, or -1 if SQLite rejects the
     * insert.
     */
    public long insertData(AccountNumber accountNumber) {
        ContentValues values = new ContentValues();
        values.put(KEY_USERNAME, accountNumber.getUser_name());
        values.put(KEY_PASSWORD, accountNumber.getPassword());
        return mDatabase.insert(TABLE_NAME, null, values);
    }

    /**
     * Inserts only when no row already has this user name, and returns the new row id or -1.
     * Example: with an empty table, the first query finds nothing and the row goes straight in;
     * with "a" already stored, inserting "a" returns -1 without writing.
     */
    public long insertOneData(AccountNumber accountNumber) {
        long result = 0;
        ContentValues values = new ContentValues();
        values.put(KEY_USERNAME, accountNumber.getUser_name());
        values.put(KEY_PASSWORD, accountNumber.getPassword());

        // This first query only tests whether the table has any row at all; an empty table skips
        // the name lookup.
        Cursor cursor = mDatabase.query(TABLE_NAME, new String[]{KEY_ID, KEY_USERNAME, KEY_PASSWORD}, null, null, null, null, null);
        if (cursor == null || !cursor.moveToNext()) {
            result = mDatabase.insert(TABLE_NAME, null, values);
        } else {
            //查询是否已经存在
            String where = KEY_USERNAME + "=?";
            // String.valueOf turns a null user name into the text "null" for the lookup.
            Cursor cursor1 = mDatabase.query(TABLE_NAME, new String[]{KEY_ID, KEY_USERNAME, KEY_PASSWORD}, where,
                    new String[]{String.valueOf(accountNumber.getUser_name())}, null, null, null);
            if (cursor != null && cursor1.moveToNext()) {
                //说明已经存在
                result = -1;
            } else {
                //说明不存在，可以插入
                result = mDatabase.insert(TABLE_NAME, null, values);
            }
            cursor1.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    public long deleteData(long id) {
        // Returns how many rows were removed: 1 when the id exists, 0 otherwise.
        return mDatabase.delete(TABLE_NAME, KEY_ID + "=" + id, null);
    }

    public long deleteOneData(String userName) {
        // Removes every row with this exact user name and returns how many were removed.
        return mDatabase.delete(TABLE_NAME, "user_name = ?", new String[]{userName});
    }

    /**
     * Returns -1 only when the table is empty; otherwise it returns the count of rows with this
     * name that were deleted, which may be 0.
     */
    public long deleteLastOneData(String userName) {
        long result = 0;
        // This cursor serves only as a test for an empty table, and it is closed before returning.
        Cursor cursor = mDatabase.rawQuery("select * from " + TABLE_NAME, null);
        if (cursor.moveToLast()) {
            result = mDatabase.delete(TABLE_NAME, "user_name = ?", new String[]{userName});
        } else {
            result = -1;
        }
        cursor.close();
        return result;
    }

    public long deleteAllData() {
        // Empties the table and returns the number of rows removed.
        return mDatabase.delete(TABLE_NAME, null, null);
    }

    public long updateData(long id, AccountNumber accountNumber) {
        ContentValues values = new ContentValues();
        values.put(KEY_USERNAME, accountNumber.getUser_name());
        values.put(KEY_PASSWORD, accountNumber.getPassword());
        // Overwrites both the name and the password of the row with this id and returns the number
        // of rows changed, 0 if the id is absent.
        return mDatabase.update(TABLE_NAME, values, KEY_ID + "=" + id, null);
    }

    public List<AccountNumber> queryData(long id) {
        // Because id is the primary key, the list holds at most one account, or the call returns
        // null.
        Cursor cursor = mDatabase.query(TABLE_NAME, new String[]{KEY_ID, KEY_USERNAME, KEY_PASSWORD}, KEY_ID + "=" + id, null, null, null, null);
        return convertToList(cursor);
    }

    public List<AccountNumber> queryDataList() {
        Cursor cursor = mDatabase.query(TABLE_NAME, new String[]{KEY_ID, KEY_USERNAME, KEY_PASSWORD}, null, null, null, null, null);
        return convertToList(cursor);
    }

    /**
     * Returns null instead of an empty list when there are no rows, so callers must check for
     * null.
     */
    private List<AccountNumber> convertToList(Cursor cursor) {
        int resultCounts = cursor.getCount();
        if (resultCounts == 0 || !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        List<AccountNumber> accountNumberList = new ArrayList<AccountNumber>();
        for (int i = 0; i < resultCounts; i++) {

            AccountNumber accountNumber = new AccountNumber();
            // Index 0 is the id because every projection passed here lists KEY_ID first.
            accountNumber.setId(cursor.getInt(0));
            accountNumber.setUser_name(cursor.getString(cursor.getColumnIndex(KEY_USERNAME)));
            accountNumber.setPassword(cursor.getString(cursor.getColumnIndex(KEY_PASSWORD)));
            accountNumberList.add(accountNumber);
            // Advances once per counted row, so the loop reads exactly getCount rows.
            cursor.moveToNext();
        }
        cursor.close();

        return accountNumberList;
    }

}
