/*
 * Shows the login layout with the toolbar hidden and dark status-bar text, and closes itself when
 * ig_finfish is tapped. Views are bound after setContentView, and the returned Unbinder is kept in
 * unbinder.
 */
package com.mivanex.remember.ui.login;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.mivanex.remember.R;
import com.mivanex.remember.base.BaseActivity;

public class Login_A extends BaseActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISShowToolBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setToolbarVisibility(false);

        ImmersionBar.with(baseContext)
                .statusBarDarkFont(true, 0.2f)  //状态栏字体是深色，不写默认为亮色
                .init();

        // Binding must follow setContentView, because before it the layout's views do not exist
        // and the required lookup would throw.
        unbinder= ButterKnife.bind(this);
    }

    @OnClick(R.id.ig_finfish)
    public void onViewClicked(View view) {
        // Only ig_finfish is wired to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.ig_finfish:
                finish();
                break;
        }
    }
}
