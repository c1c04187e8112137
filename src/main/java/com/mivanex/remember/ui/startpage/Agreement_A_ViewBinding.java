/*
 * Connects Agreement_A to its layout. It finds four views by id, stores two of them in the
 * activity's fields, and sends clicks on all four to onViewClicked through debouncing listeners.
 * Each view is also kept here so that unbind can remove its listener later. unbind clears the
 * activity fields and the listeners, and it can succeed only once.
 */
package com.mivanex.remember.ui.startpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

public class Agreement_A_ViewBinding implements Unbinder {
  private Agreement_A target;

  private View igXieyiClick;
  private View beginClick;
  private View userXieyiClick;
  private View yinsiClick;

  @UiThread
  public Agreement_A_ViewBinding(Agreement_A target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Agreement_A_ViewBinding(final Agreement_A target, View source) {
    this.target = target;

    View view;
    // The description string only goes into the error raised when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.ig_xieyi, "field 'ig_xieyi' and method 'onViewClicked'");
    target.ig_xieyi = Utils.castView(view, R.id.ig_xieyi, "field 'ig_xieyi'", ImageView.class);
    igXieyiClick = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing one on to doClick and
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begin, "field 'tv_begin' and method 'onViewClicked'");
    target.tv_begin = Utils.castView(view, R.id.tv_begin, "field 'tv_begin'", TextView.class);
    beginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two text links get click listeners but no field, because the activity declares no field
    // for them.
    view = Utils.findRequiredView(source, R.id.tv_userxieyi, "method 'onViewClicked'");
    userXieyiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'onViewClicked'");
    yinsiClick = view;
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
    Agreement_A target = this.target;
    // target is nulled right after this check, so a second unbind call always reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, any later use of ig_xieyi or tv_begin in the activity throws
    // a NullPointerException.
    target.ig_xieyi = null;
    target.tv_begin = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    igXieyiClick.setOnClickListener(null);
    igXieyiClick = null;
    beginClick.setOnClickListener(null);
    beginClick = null;
    userXieyiClick.setOnClickListener(null);
    userXieyiClick = null;
    yinsiClick.setOnClickListener(null);
    yinsiClick = null;
  }
}
