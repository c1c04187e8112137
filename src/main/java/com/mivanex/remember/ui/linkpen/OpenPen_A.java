/*
 * Shows the step that asks the user to switch on the pen; Next opens SearchBT_A and the close icon
 * finishes this screen.
 */
package com.mivanex.remember.ui.linkpen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.mivanex.remember.R;
import com.mivanex.remember.base.BaseActivity;

/**
 * 打开笔页面
 */
public class OpenPen_A extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class's onCreate already reads false.
        ISShowToolBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_pen_);
        setToolbarVisibility(false);
        ButterKnife.bind(this);
        ImmersionBar.with(baseContext)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mImmersionBar.navigationBarColor(R.color.base_text).keyboardEnable(false).init();

    }


    @OnClick({R.id.tv_Next, R.id.ig_finfish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_Next:
                // This screen is not finished here, so backing out of SearchBT_A returns to it.
                startActivity(new Intent(baseContext, SearchBT_A.class));
                break;

            case R.id.ig_finfish:
                finish();
                break;
        }
    }
}
