/*
 * Shows the connected pen's name, MAC address and battery level, and lets the user open the
 * pen-linking screen or close. onCreate binds views and fetches the shared PenCommAgent. onResume
 * registers a receiver for ACTION_PEN_STATUS_CHANGE and, if the pen is connected, asks the agent
 * for name, MAC and power status. When the status broadcast arrives, the receiver copies the
 * values held in MyApp's static fields into the three text views, so the display shows whatever
 * those fields hold at that moment.
 */
package com.mivanex.remember.ui.linkpen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.tqltech.tqlpencomm.PenCommAgent;
import com.mivanex.remember.MyApp;
import com.mivanex.remember.R;
import com.mivanex.remember.base.BaseActivity;

public class UpdatePen_A extends BaseActivity {
    @BindView(R.id.tv_penupName)
    TextView tv_penupName;
    @BindView(R.id.tv_penupMac)
    TextView tv_penupMac;

    @BindView(R.id.tv_pendiannum)
    TextView tv_pendiannum;

    private PenCommAgent bleManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISShowToolBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pen_);
        setToolbarVisibility(false);
        ButterKnife.bind(this);

        ImmersionBar.with(baseContext)
                .statusBarDarkFont(true, 0.2f)  //状态栏字体是深色，不写默认为亮色
                .init();

        mImmersionBar.navigationBarColor(R.color.base_text)
                .keyboardEnable(false)
                .init();

        bleManager = PenCommAgent.GetInstance(getApplication());
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter statusChangeFilter = new IntentFilter();
        statusChangeFilter.addAction("ACTION_PEN_STATUS_CHANGE");
        registerReceiver(mPenStatuUpdateReceiver, statusChangeFilter);

        // Return values are ignored here; the text views are filled only by setStatusVal when the
        // status broadcast arrives.
        if (bleManager != null && bleManager.isConnect()) {
            try {
                bleManager.getPenName();
                bleManager.getPenMac();
                bleManager.getPenPowerStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
            hideDialog();
        }
    }

    private void setStatusVal() {
        tv_penupName.setText(MyApp.mPenName);
        tv_penupMac.setText(MyApp.mBTMac);
        // The battery value gets a percent sign appended, so 80 is shown as "80%".
        tv_pendiannum.setText(MyApp.mBattery + "%");
    }

    private final BroadcastReceiver mPenStatuUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, and the check keeps any other intent from
            // rewriting the fields.
            if ("ACTION_PEN_STATUS_CHANGE".equals(intent.getAction())) {
                setStatusVal();
            }
        }
    };

    @OnClick({R.id.ll_uppen, R.id.ig_finfish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_uppen:
               Intent mIntent=new Intent(baseContext,LinkPenActivity.class);
               // The extra "aa" with value "11" goes to LinkPenActivity as is; how it is read is
               // decided there.
               mIntent.putExtra("aa","11");
               startActivity(mIntent);
                break;
            // Closing the screen ends it and leads to onDestroy, where the receiver is
            // unregistered.
            case R.id.ig_finfish:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPenStatuUpdateReceiver!=null)
        unregisterReceiver(mPenStatuUpdateReceiver);
    }
}
