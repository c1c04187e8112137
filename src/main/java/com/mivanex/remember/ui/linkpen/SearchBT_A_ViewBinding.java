/*
 * Binds a SearchBT_A screen's views and click handlers, and releases them again. The constructor
 * looks up five views from a source view and stores them in the target's fields. It then attaches
 * debounced click listeners to tv_again and ig_finfish, and both forward to the target's
 * onViewClicked. unbind undoes this: it clears the target reference first, so a second call
 * throws, then nulls the fields and detaches the listeners.
 */
package com.mivanex.remember.ui.linkpen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

public class SearchBT_A_ViewBinding implements Unbinder {
  private SearchBT_A target;

  private View view2131296600;

  private View view2131296377;

  @UiThread
  public SearchBT_A_ViewBinding(SearchBT_A target) {
    // The one-argument form searches from the window's decor view, so every id must exist
    // somewhere in the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchBT_A_ViewBinding(final SearchBT_A target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing or the view is not of the stated class;
    // the quoted text names the field in that error.
    target.ig_loading = Utils.findRequiredViewAsType(source, R.id.ig_loading, "field 'ig_loading'", ImageView.class);
    target.ll_load = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'll_load'", LinearLayout.class);
    target.ig_phstatus = Utils.findRequiredViewAsType(source, R.id.ig_phstatus, "field 'ig_phstatus'", ImageView.class);
    target.rl_chlink = Utils.findRequiredViewAsType(source, R.id.rl_chlink, "field 'rl_chlink'", RelativeLayout.class);
    target.ry_penlist = Utils.findRequiredViewAsType(source, R.id.ry_penlist, "field 'ry_penlist'", RecyclerView.class);
    // The view is kept in a field only so unbind can detach its listener later.
    view2131296600 = Utils.findRequiredView(source, R.id.tv_again, "method 'onViewClicked'");
    view2131296600.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both listeners call the same method, which has to tell the two views apart by the
        // clicked view's id.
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
    SearchBT_A target = this.target;
    // A null target means unbind already ran, so a double unbind fails here instead of touching
    // fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ig_loading = null;
    target.ll_load = null;
    target.ig_phstatus = null;
    target.rl_chlink = null;
    target.ry_penlist = null;

    // Detaching before nulling stops a late click from reaching a target whose fields are now
    // null.
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
  }
}
