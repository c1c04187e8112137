/*
 * Shows an agreement screen on which tapping the checkbox image flips agclick and swaps both the
 * checkbox image and the start button's background. The start button and the back key act only
 * while agclick is true; otherwise each shows a toast asking the user to tick the agreement. Views
 * are bound in onCreate and released in onDestroy through the stored Unbinder.
 */
package com.mivanex.remember.ui.startpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.mivanex.remember.R;
import com.mivanex.remember.base.BaseActivity;
import com.mivanex.remember.ui.MainActivity;

public class Agreement_A extends BaseActivity {
    @BindView(R.id.ig_xieyi)
    ImageView ig_xieyi;
    @BindView(R.id.tv_begin)
    TextView tv_begin;

    private boolean agclick =false;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ISShowToolBar = false;
        setContentView(R.layout.activity_agreement);
        setToolbarVisibility(false);
        ImmersionBar.with(baseContext).statusBarDarkFont(true, 0.2F).init();
        // Binding runs after setContentView so that the ids resolve in the inflated layout;
        // ig_xieyi and tv_begin are null until this call.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Unbinder clears the bound fields and the click listeners, and a second call would
        // throw because the bindings are already cleared.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_userxieyi, R.id.ig_xieyi, R.id.tv_yinsi, R.id.tv_begin})
    public void onViewClicked(View view) {
        // The user-agreement and privacy texts only show a toast; just the checkbox and the start
        // button change any state.
        switch (view.getId()) {
            case R.id.tv_userxieyi:
                Toast.makeText(baseContext, "用户协议", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ig_xieyi:
                // Each tap flips the flag, so after an even number of taps the box is unticked
                // again and the start button falls back to the grey background.
                agclick = !agclick;
                if (agclick) {
                    ig_xieyi.setImageResource(R.mipmap.choosexy);
                    tv_begin.setBackgroundResource(R.drawable.bg_18de89_5);
                }else {
                    ig_xieyi.setImageResource(R.mipmap.notchosexy);
                    tv_begin.setBackgroundResource(R.drawable.bg_e0e0_5);
                }
                break;
            case R.id.tv_yinsi:
                Toast.makeText(baseContext, "隐私条款", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_begin:
                if (agclick) {
                    // MainActivity is started and this screen finishes, so pressing back from
                    // MainActivity does not return here.
                    startActivity(new Intent(baseContext, MainActivity.class));
                    finish();
                }else {
                    Toast.makeText(baseContext, "请勾选用户协议", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With agclick true the back key closes this screen without opening MainActivity; with
        // agclick false it only shows the toast. Every key returns false, and this override never
        // calls super.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if (agclick) {
                finish();
            }else {
                Toast.makeText(baseContext, "请勾选用户协议", Toast.LENGTH_SHORT).show();
            }

        }
        return false;
    }
}
