/*
 * Attaches a debounced click listener to ig_finfish that calls Login_A.onViewClicked, and removes
 * it in unbind. No fields of the activity are assigned, only this one listener.
 */
package com.mivanex.remember.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

public class Login_A_ViewBinding implements Unbinder {
  private Login_A target;

  private View view2131296377;

  @UiThread
  public Login_A_ViewBinding(Login_A target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_A_ViewBinding(final Login_A target, View source) {
    this.target = target;

    view2131296377 = Utils.findRequiredView(source, R.id.ig_finfish, "method 'onViewClicked'");
    view2131296377.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target field is checked and cleared directly, and a second unbind still throws because
    // it stays null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener lets the view drop the anonymous listener, which holds the captured
    // activity reference.
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
  }
}
