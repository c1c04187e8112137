/*
 * Binds Search_A. The constructor looks up the search field, both RecyclerViews and ig_nosearch
 * under a root view and stores them in the activity. It then wires tv_search and ig_finfish with
 * debouncing listeners that both call target.onViewClicked, which tells them apart by id. unbind
 * nulls those four fields, removes both listeners and throws if called again.
 */
package com.mivanex.remember.ui.fg_01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

public class Search_A_ViewBinding implements Unbinder {
  private Search_A target;

  private View tvSearchView;

  private View igFinfishView;

  @UiThread
  public Search_A_ViewBinding(Search_A target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Search_A_ViewBinding(final Search_A target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the layout lacks the id or the
    // view has a different type. Layout ids and these calls therefore have to stay in step.
    target.et_poi_ms = Utils.findRequiredViewAsType(source, R.id.et_poi_ms, "field 'et_poi_ms'", EditText.class);
    target.ry_filelist = Utils.findRequiredViewAsType(source, R.id.ry_filelist, "field 'ry_filelist'", RecyclerView.class);
    target.ry_info = Utils.findRequiredViewAsType(source, R.id.ry_info, "field 'ry_info'", RecyclerView.class);
    target.ig_nosearch = Utils.findRequiredViewAsType(source, R.id.ig_nosearch, "field 'ig_nosearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ig_finfish, "method 'onViewClicked'");
    igFinfishView = view;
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
    Search_A target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_poi_ms = null;
    target.ry_filelist = null;
    target.ry_info = null;
    target.ig_nosearch = null;

    // Removing the listeners drops the references from these views back to the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    igFinfishView.setOnClickListener(null);
    igFinfishView = null;
  }
}
