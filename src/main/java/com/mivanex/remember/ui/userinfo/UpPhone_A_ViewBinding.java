/*
 * Routes clicks on the ig_finfish view of an UpPhone_A to its onViewClicked, holding that view
 * until unbind detaches the listener. unbind throws if the bindings were already cleared.
 */
package com.mivanex.remember.ui.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

public class UpPhone_A_ViewBinding implements Unbinder {
  private UpPhone_A target;

  private View igFinfish;

  @UiThread
  public UpPhone_A_ViewBinding(UpPhone_A target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpPhone_A_ViewBinding(final UpPhone_A target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the layout lacks ig_finfish, so binding
    // fails at once instead of leaving a null view.
    view = Utils.findRequiredView(source, R.id.ig_finfish, "method 'onViewClicked'");
    igFinfish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpPhone_A target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated call hits the check above.
    this.target = null;

    igFinfish.setOnClickListener(null);
    igFinfish = null;
  }
}
