/*
 * Lists the gift packages for the current app. onCreate reads the session id and the app id from
 * the default shared preferences, requests the list, and fills the ListView when the callback
 * returns. Tapping a row whose style is not "3" sends that row's id to GiftPackageCenterRequest. A
 * returned code appears in a dialog where it can be selected or copied to the clipboard. Clicks
 * look up beans in giftPackages by position, and that list holds the same items in the same order
 * as the adapter.
 */
package quatavo.kyzh.com.activites;

import quatavo.kyzh.com.adapter.GiftPackageAdapter;
import quatavo.kyzh.com.api.ApiUrls;
import quatavo.kyzh.com.base.Bjkyzh_BaseActivity;
import quatavo.kyzh.com.bean.GiftPackageBean;
import quatavo.kyzh.com.request.GiftPackageCenterRequest;
import quatavo.kyzh.com.request.GiftPackageListRequest;
import quatavo.kyzh.com.callback.Bjkyzh_GetGiftPackageCenterCallBack;
import quatavo.kyzh.com.callback.Bjkyzh_GiftPackageCallBack;
import quatavo.kyzh.com.util.CPResourceUtil;
import quatavo.kyzh.com.util.ToastUtil;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Bjkyzh_GiftPackageCenterActivity extends Bjkyzh_BaseActivity{


    Bjkyzh_GiftPackageCenterActivity activity;

    /**
     * Static, so one reference is shared across instances; each onCreate reassigns it from the
     * application context.
     */
    private static SharedPreferences preferences;
    private String appId;
    private String sessionId;

    /**
     * Mirrors the adapter's data so item clicks can find the bean at a given position; it starts
     * empty and stays empty when the list request fails.
     */
    List<GiftPackageBean> giftPackages = new ArrayList<>();
    private GiftPackageAdapter adapter;
    private TextView titleText;
    private ImageView titleBackView;
    RelativeLayout titleBackLayout;

    private ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(CPResourceUtil.getLayoutId(activity,"bjkyzh_act_giftpackage"));
        preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Both default to "" when missing, and the request goes out either way.
        sessionId = preferences.getString(ApiUrls.sessionIdKey, "");
        appId = preferences.getString(ApiUrls.appIdKey, "");

        loadGiftPackages(sessionId,appId);
        initViews();
    }

    private  void initViews(){
        titleText = (TextView)findViewById(CPResourceUtil.getId(activity,"title_text"));
        titleBackView = (ImageView)findViewById(CPResourceUtil.getId(activity,"title_back"));
        listView = (ListView)findViewById(CPResourceUtil.getId(activity,"my_listView"));
        titleBackLayout = (RelativeLayout) findViewById(CPResourceUtil.getId(activity, "rl_title_back"));
        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBackView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("游戏礼包");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override//点击事件
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose style is "3" do nothing when tapped; any other style requests a code
                // using the row's id together with the stored session id and app id.
                if (!giftPackages.get(position).getStyle().equals("3")){

                    GiftPackageCenterRequest.getGiftPackageCenter(activity, sessionId, appId, giftPackages.get(position).getId(), new Bjkyzh_GetGiftPackageCenterCallBack() {
                        @Override
                        public void getGetGiftPackageSuccess(final String code) {
                            showCardDialog(code);
                        }
                        // A refused gift shows the server's message and no dialog.
                        @Override
                        public void getGetgiftPackageError(String message) {
                            ToastUtil.showShort(activity, message);
                        }
                    });
                }
            }
        });
    }
    private void showCardDialog(final String code) {
        // The dialog theme is looked up by the style name "dialog" in the same way as the layouts.
        AlertDialog.Builder builder=new AlertDialog.Builder(this.activity, CPResourceUtil.getStyleId(activity,"dialog"));
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View view = inflater.inflate(CPResourceUtil.getLayoutId(this.activity, "bjkyzh_gamelb_dialog"), null);
        builder.setView(view);
        // The dialog is created before the buttons are wired because the close listener captures
        // this cardDialog instance.
        final AlertDialog cardDialog = builder.create();

        final TextView lb_card = (TextView) view.findViewById(CPResourceUtil.getId(this.activity, "lb_card"));
        Button btn_close = (Button) view.findViewById(CPResourceUtil.getId(this.activity, "btn_close"));
        Button btn_fz = (Button) view.findViewById(CPResourceUtil.getId(this.activity, "btn_fz"));
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Each dialog's close dismisses that dialog, even when a later one has opened.
                cardDialog.dismiss();
            }
        });
        // Making the text selectable lets the user copy the code by hand as well as with the copy
        // button.
        lb_card.setTextIsSelectable(true);
        lb_card.setText(code);
        btn_fz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever lb_card currently shows, which is the code set just above.
                ClipboardManager manager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                manager.setText(lb_card.getText());
                ToastUtil.showShort(activity, "复制成功！");
            }
        });
        cardDialog.show();
    }

    //获取礼包列表
    private void loadGiftPackages(String sessionId,String appId){
        GiftPackageListRequest.getGiftPackageList(this, sessionId ,appId, new Bjkyzh_GiftPackageCallBack() {
            @Override
            public void GetGiftSuccess(List<GiftPackageBean> giftPackage) {
                // The returned beans are appended to giftPackages for click lookups, while the
                // adapter gets the list as returned; with only one load, both hold the same order,
                // so position n names the same bean in each.
                giftPackages.addAll(giftPackage);
                adapter = new GiftPackageAdapter(activity,giftPackage);
                listView.setAdapter(adapter);
            }

            @Override
            public void GerGiftError(String message) {
                ToastUtil.showShort(activity, message);
            }
        });
    }
}
