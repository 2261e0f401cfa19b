/*
 * Shows the result of a successful identity check. The layout and views are looked up by name
 * through CPResourceUtil. The two text views are filled from the "user_name" and "id_card" extras,
 * and the close button only finishes the screen.
 */
package quatavo.kyzh.com.activites;

import quatavo.kyzh.com.base.Bjkyzh_BaseActivity;
import quatavo.kyzh.com.util.CPResourceUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 实名认证成功: shows the saved name and id number.
 */
public class Bjkyzh_VerifiedSuccessActivity extends Bjkyzh_BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "user_name" or "id_card" extra gives null from getStringExtra, so that text
        // view shows nothing.
        setContentView(CPResourceUtil.getLayoutId(this, "bjkyzh_act_verified_success"));
        ((TextView) findViewById(CPResourceUtil.getId(this, "user_name"))).setText(getIntent().getStringExtra("user_name"));
        ((TextView) findViewById(CPResourceUtil.getId(this, "id_card"))).setText(getIntent().getStringExtra("id_card"));
        findViewById(CPResourceUtil.getId(this, "btn_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
