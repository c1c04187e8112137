/*
 * Acts as a menu screen over the activity_up_user_info_ layout: ll_A opens UpName_A, ll_B opens
 * UpPhone_A and ig_finfish closes the screen. All three clicks arrive at onViewClicked, which
 * picks the action from the clicked view's id. The toolbar is hidden and the status bar uses dark
 * text.
 */
package com.mivanex.remember.ui.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.mivanex.remember.R;
import com.mivanex.remember.base.BaseActivity;

public class UpUserInfo_A extends BaseActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISShowToolBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_user_info_);
        setToolbarVisibility(false);
        //设置状态栏为黑色字体
        ImmersionBar.with(baseContext).statusBarDarkFont(true, 0.2f).init();
        unbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.ig_finfish, R.id.ll_A, R.id.ll_B})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ig_finfish:
                finish();
                break;
            case R.id.ll_A:
                // Starting the next screen leaves this one on the stack, so finishing UpName_A
                // returns here.
                startActivity(new Intent(baseContext, UpName_A.class));
                break;
            case R.id.ll_B:
                startActivity(new Intent(baseContext, UpPhone_A.class));
                break;
        }
    }
}
