/*
 * Shows a logout confirmation screen. The close icon only finishes it, while the cancel button
 * reports cancelSuccess through the callback held by the Bjkyzh_InitSdk singleton, destroys the
 * SDK with this activity, and then finishes.
 */
package quatavo.kyzh.com.activites;

import quatavo.kyzh.com.base.Bjkyzh_BaseActivity;
import quatavo.kyzh.com.core.Bjkyzh_InitSdk;
import quatavo.kyzh.com.util.CPResourceUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class Bjkyzh_LogOutActivity extends Bjkyzh_BaseActivity {
    Bjkyzh_LogOutActivity activity;
    private ImageView closeImage;//关闭
    private Button cancelButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(CPResourceUtil.getLayoutId(activity,"bjkyzh_act_logout"));
        initViews();
    }
    private void initViews(){
        closeImage = (ImageView) findViewById(CPResourceUtil.getId(activity,"dia_login_close"));
        cancelButton = (Button) findViewById(CPResourceUtil.getId(activity,"bjkyzh_btn_Cancel"));
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is invoked before destroy is called, and its result is used
                // directly, so getBjkyzh_cancelCallBack must return a callback by the time this
                // button is tapped.
                Bjkyzh_InitSdk.getInstance().getBjkyzh_cancelCallBack().cancelSuccess();
                Bjkyzh_InitSdk.getInstance().destroy(activity);
                finish();
            }
        });
    }
}
