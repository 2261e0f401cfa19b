/*
 * Shows an account cancellation screen. Both close controls only finish it. The account button
 * reports "注销" through the SDK's cancel callback, opens the login screen, and hands this activity
 * to Bjkyzh_SmallAccountNumber.finishActivity before finishing.
 */
package quatavo.kyzh.com.activites;

import quatavo.kyzh.com.activites.demo.Bjkyzh_LoginActivity;
import quatavo.kyzh.com.base.Bjkyzh_BaseActivity;
import quatavo.kyzh.com.core.Bjkyzh_InitSdk;
import quatavo.kyzh.com.util.CPResourceUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class Bjkyzh_CancellationActivitty extends Bjkyzh_BaseActivity {
    /**
     * Set in onCreate and used as the Context for resource lookups and for the login Intent.
     */
    static Bjkyzh_CancellationActivitty instance;

    Button closeButton,accountButton;
    ImageView closeIcon;

    private void initViews() {
        closeButton = findViewById(CPResourceUtil.getId(instance,"btn_close"));
        accountButton = findViewById(CPResourceUtil.getId(instance,"btn_zh"));
        closeIcon = findViewById(CPResourceUtil.getId(instance,"iv_btn_close"));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        accountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the login screen starts, so it fires even though this
                // activity closes right after.
                Bjkyzh_InitSdk.getmBjkyzh_cancelCallBack().cancellation("注销");
                Intent accountIntent =new Intent(instance,Bjkyzh_LoginActivity.class);
                startActivity(accountIntent);
                Bjkyzh_SmallAccountNumber.finishActivity(instance);
                finish();
            }
        });

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance must be assigned before setContentView and initViews, since both resolve
        // resources through it.
        instance = this;

        setContentView(CPResourceUtil.getLayoutId(instance, "bjkyzh_act_cancellation"));
        initViews();


    }
}
