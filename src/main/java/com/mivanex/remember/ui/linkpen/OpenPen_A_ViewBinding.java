/*
 * Routes taps on OpenPen_A's Next and close views to its onViewClicked through debouncing
 * listeners, so a second tap right after the first is dropped; unbind clears them.
 */
package com.mivanex.remember.ui.linkpen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

public class OpenPen_A_ViewBinding implements Unbinder {
  private OpenPen_A target;

  private View view2131296598;

  private View view2131296377;

  @UiThread
  public OpenPen_A_ViewBinding(OpenPen_A target) {
    // Looks both views up under the activity's decor view; findRequiredView throws if either id is
    // missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenPen_A_ViewBinding(final OpenPen_A target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_Next, "method 'onViewClicked'");
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ig_finfish, "method 'onViewClicked'");
    view2131296377 = view;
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
    // One-shot: target set to null marks the binding cleared, so another unbind call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
  }
}
