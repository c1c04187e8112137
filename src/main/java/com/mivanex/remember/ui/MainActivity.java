package com.mivanex.remember.ui;

import android.os.Bundle;

import com.mivanex.remember.R;
import com.mivanex.remember.base.BaseActivity;
import com.mivanex.remember.ui.fg_01.Fg_home;

/**
 * 首页：只承载 Fg_home，标题栏和各种事件都由 Fg_home 自己处理
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which reads it; Fg_home has its own title bar.
        ISShowToolBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setToolbarVisibility(false);
        // On recreation the fragment manager restores Fg_home by itself.
        if (savedInstanceState == null) {
            // fl_main comes from activity_main, set above; the commit runs later, when that
            // container is looked up.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_main, new Fg_home())
                    .commit();
        }
    }
}
