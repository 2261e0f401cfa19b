/*
 * Shows the saved login accounts as list rows and lets the user delete one. The adapter shares its
 * account list with the ArrayAdapter base class and keeps an AccountDBDao for the stored
 * credentials. Each row's delete button removes the entry from that list and deletes the matching
 * database row by user name. It then refreshes the list and reports the removal to the
 * AccountRemoveListener given by the caller.
 */
package quatavo.kyzh.com.adapter;

import quatavo.kyzh.com.bean.AccountNumber;
import quatavo.kyzh.com.db.AccountDBDao;
import quatavo.kyzh.com.util.CPResourceUtil;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

/**
 * 自定义账号显示数据
 *
 */
public class AccountAdapter extends ArrayAdapter<AccountNumber> {
    private Activity activity;
    /**
     * This is the same list object handed to the superclass, so removing from it changes what the
     * base adapter sees too.
     */
    List<AccountNumber> accounts;
    /**
     * Created once per adapter; it is opened and closed around each single delete rather than held
     * open.
     */
    AccountDBDao dao;
    AccountRemoveListener listener;

    public AccountAdapter(Activity activity, List<AccountNumber> accounts, AccountRemoveListener listener) {
        // Resource id 0 because getView inflates its own layout and never relies on the base
        // class's default row view.
        super(activity, 0, accounts);
        this.activity = activity;
        this.accounts = accounts;
        dao = new AccountDBDao(activity);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Read from the shared list, so the count drops as soon as a delete button removes an
        // entry.
        return accounts.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids shift after any earlier row is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AccountNumber account = accounts.get(position);
        AccountViewHolder holder;
        if (convertView == null) {
            // The layout is found by name at runtime through CPResourceUtil, and with a null
            // parent the root's layout params from XML are not applied.
            convertView = LayoutInflater.from(this.activity).inflate(CPResourceUtil.getLayoutId(this.activity, "bjzhky_popwindow"), null);
            holder = new AccountViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }
        TextView userNameView = holder.getUserNameView();
        ImageButton deleteButton = holder.getDeleteButton();
        // The listener is set again on every bind, so a recycled row deletes the account it shows
        // now, captured here as position and account.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The in-memory entry goes first, then the database row keyed by user name, then
                // the redraw, and last the listener callback with "remove".
                accounts.remove(position);
                //删除数据库对应的账号和密码
                dao.openDataBase();
                dao.deleteOneData(account.getUser_name());
                dao.closeDataBase();
                notifyDataSetChanged();
                listener.onAccountRemoved("remove");
            }
        });
        userNameView.setText(account.getUser_name());
        return convertView;
    }

    /**
     * Child views are looked up on the first getter call and cached, so each recycled row does the
     * lookup only once.
     */
    class AccountViewHolder {
        private TextView userNameView;
        private ImageButton deleteButton;
        private View itemView;

        public AccountViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public ImageButton getDeleteButton() {
            if (null == deleteButton) {
                deleteButton = (ImageButton) itemView.findViewById(CPResourceUtil.getId(activity, "mQQDelete"));
            }
            return deleteButton;
        }

        public TextView getUserNameView() {
            if (null == userNameView) {
                userNameView = (TextView) itemView.findViewById(CPResourceUtil.getId(activity, "user_name"));
            }
            return userNameView;
        }
    }

    public interface AccountRemoveListener {
        void onAccountRemoved(String message);
    }

}
