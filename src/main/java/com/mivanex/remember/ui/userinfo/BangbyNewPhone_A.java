/*
 * Shows a screen with the activity_bangby_new_phone layout, no toolbar and dark status-bar text.
 * Its one action is the view ig_finfish, whose click closes the screen. Views are bound through
 * ButterKnife once the layout is set.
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

public class BangbyNewPhone_A extends BaseActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which reads it while building the base layout; setting it
        // later would come too late.
        ISShowToolBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangby_new_phone);

        setToolbarVisibility(false);
        //设置状态栏为黑色字体
        ImmersionBar.with(baseContext).statusBarDarkFont(true, 0.2f).init();

        // Must come after setContentView, since binding searches the window for ig_finfish and
        // fails if it is missing.
        unbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.ig_finfish)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ig_finfish:
                finish();
                break;
        }
    }
}
