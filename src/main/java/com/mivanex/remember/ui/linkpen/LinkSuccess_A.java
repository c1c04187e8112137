/*
 * Confirms a finished link by showing the pen's address and name from the "penmac" and "penname"
 * extras that SearchBT_A puts in its intent. The finish button, the picture and the back key all
 * do the same three things: post MessageEvent("MSGLINK", "1") on the default EventBus, start
 * MainActivity, and call ActivityStack's popAllActivityExceptOne with MainActivity.class.
 */
package com.mivanex.remember.ui.linkpen;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.mivanex.remember.R;
import com.mivanex.remember.base.BaseActivity;
import com.mivanex.remember.share.eventmessage.MessageEvent;
import com.mivanex.remember.ui.MainActivity;
import com.mivanex.remember.utils.ActivityStack;

import org.greenrobot.eventbus.EventBus;

public class LinkSuccess_A extends BaseActivity {
    @BindView(R.id.igtest)
    ImageView igtest;
    @BindView(R.id.tv_pensname)
    TextView tv_pensname;
    @BindView(R.id.tv_pensmac)
    TextView tv_pensmac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISShowToolBar = false;

        super.onCreate(savedInstanceState);
        setToolbarVisibility(false);
        setContentView(R.layout.activity_link_success_);
        ButterKnife.bind(this);
        ImmersionBar.with(baseContext)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mImmersionBar.navigationBarColor(R.color.base_text).keyboardEnable(false).init();
        // A missing extra gives null here, which the TextView shows as empty text.
        tv_pensmac.setText(getIntent().getStringExtra("penmac"));
        tv_pensname.setText(getIntent().getStringExtra("penname"));

    }

    @OnClick({R.id.tv_finish, R.id.ig_notepic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                // Posted before MainActivity starts; the back-key path below starts MainActivity
                // first and posts afterwards.
                EventBus.getDefault().post(new MessageEvent("MSGLINK", "1"));

                startActivity(new Intent(baseContext, MainActivity.class));
                ActivityStack.getScreenManager().popAllActivityExceptOne(MainActivity.class);
                break;

            case R.id.ig_notepic:
                EventBus.getDefault().post(new MessageEvent("MSGLINK", "1"));

                startActivity(new Intent(baseContext, MainActivity.class));

                ActivityStack.getScreenManager().popAllActivityExceptOne(MainActivity.class);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(baseContext, MainActivity.class));
                EventBus.getDefault().post(new MessageEvent("MSGLINK", "1"));
                ActivityStack.getScreenManager().popAllActivityExceptOne(MainActivity.class);
                break;
        }
        // Returns false for every key, back included, so this method reports the event as not
        // handled and never calls the base onKeyDown.
        return false;
    }
}
