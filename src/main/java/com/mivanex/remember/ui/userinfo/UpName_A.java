/*
 * Shows the activity_up_name_ layout without a toolbar and with dark status-bar text, and clicking
 * ig_finfish closes the screen. UpUserInfo_A opens it from its ll_A row.
 */
package com.mivanex.remember.ui.userinfo;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.mivanex.remember.R;
import com.mivanex.remember.base.BaseActivity;

public class UpName_A extends BaseActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISShowToolBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_name_);
        setToolbarVisibility(false);
        //设置状态栏为黑色字体
        ImmersionBar.with(baseContext).statusBarDarkFont(true, 0.2f).init();
        unbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.ig_finfish)
    public void onViewClicked(View view) {
        // Only ig_finfish is routed here, so the switch has a single case and any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.ig_finfish:
                finish();
                break;
        }
    }
}
