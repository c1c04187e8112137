/*
 * Connects UpdatePen_A's three status text views to its fields and routes clicks on ll_uppen and
 * ig_finfish to its onViewClicked, then undoes all of it in unbind. Both constructors end in the
 * same lookup, and the shorter one searches from the window's decor view. Each clickable view is
 * kept in a field so unbind can remove its listener. The target reference is cleared first, so
 * calling unbind twice throws.
 */
package com.mivanex.remember.ui.linkpen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

public class UpdatePen_A_ViewBinding implements Unbinder {
  private UpdatePen_A target;

  private View view2131296465;

  private View view2131296377;

  @UiThread
  public UpdatePen_A_ViewBinding(UpdatePen_A target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePen_A_ViewBinding(final UpdatePen_A target, View source) {
    this.target = target;

    // A missing id, or an id bound to a view of another type, makes the lookup throw here during
    // binding rather than later when the field is used.
    target.tv_penupName = Utils.findRequiredViewAsType(source, R.id.tv_penupName, "field 'tv_penupName'", TextView.class);
    target.tv_penupMac = Utils.findRequiredViewAsType(source, R.id.tv_penupMac, "field 'tv_penupMac'", TextView.class);
    target.tv_pendiannum = Utils.findRequiredViewAsType(source, R.id.tv_pendiannum, "field 'tv_pendiannum'", TextView.class);
    view2131296465 = Utils.findRequiredView(source, R.id.ll_uppen, "method 'onViewClicked'");
    // Clicks reach onViewClicked through the debouncing listener, which drops rapid repeat taps.
    view2131296465.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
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
    UpdatePen_A target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_penupName = null;
    target.tv_penupMac = null;
    target.tv_pendiannum = null;

    // Listeners are removed before the fields are nulled, because the stored views are the only
    // handle left to them.
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
  }
}
