/*
 * Shows the activity_up_phone layout with no toolbar and dark status-bar text, and closes itself
 * on a click of ig_finfish. UpUserInfo_A opens it from its ll_B row.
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

public class UpPhone_A extends BaseActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISShowToolBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_phone);
        setToolbarVisibility(false);
        //设置状态栏为黑色字体
        ImmersionBar.with(baseContext).statusBarDarkFont(true, 0.2f).init();
        unbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.ig_finfish)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ig_finfish:
                // finish removes this screen, so the one beneath it shows again; that is
                // UpUserInfo_A when this screen was opened from there.
                finish();
                break;
        }
    }
}
