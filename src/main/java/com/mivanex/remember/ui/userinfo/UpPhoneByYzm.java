/*
 * Opens the activity_up_phone_by_yzm layout with the toolbar hidden and dark status-bar text. It
 * closes itself when ig_finfish is clicked.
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

public class UpPhoneByYzm extends BaseActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISShowToolBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_phone_by_yzm);
        setToolbarVisibility(false);
        //设置状态栏为黑色字体
        ImmersionBar.with(baseContext).statusBarDarkFont(true, 0.2f).init();

        // Binding happens after setContentView so the lookup finds ig_finfish in that layout; run
        // any earlier, it would throw.
        unbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.ig_finfish)
    public void onViewClicked(View view) {
        // view.getId() is matched against the bound id, and any other id falls through with no
        // effect.
        switch (view.getId()) {
            case R.id.ig_finfish:
                finish();
                break;
        }
    }
}
