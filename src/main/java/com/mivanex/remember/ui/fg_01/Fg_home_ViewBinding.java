/*
 * Binds the views of a Fg_home's inflated layout to that fragment's fields, and routes taps on
 * nine of them to its one onViewClicked method. The constructor looks up each id in the given
 * source view and casts it where a field needs a typed view. It keeps every clickable view in its
 * own field so that unbind can remove the listener later. The binding holds target from
 * construction until unbind, and unbind can succeed only once per binding.
 */
package com.mivanex.remember.ui.fg_01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

/**
 * Holds the view references and click listeners bound into a Fg_home so that unbind() can clear
 * every one of them again.
 */
public class Fg_home_ViewBinding implements Unbinder {
  private Fg_home target;

  private View igLnkView;

  private View igMenuView;

  private View igAddNoteView;

  private View llSearchsView;

  private View igTianjiaView;

  private View rlDeleteView;

  private View tvAllcanelView;

  private View tvAllchooseView;

  private View rlMoveView;

  // A fragment has no window of its own, so there is no single-argument constructor: Fg_home
  // passes its inflated view to ButterKnife.bind(this, view), which calls this one.
  @UiThread
  public Fg_home_ViewBinding(final Fg_home target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the source layout, and the description string
    // names the field and method in that error. castView then throws if the view is not an
    // ImageView. So a layout change shows up at bind time instead of as a null later.
    view = Utils.findRequiredView(source, R.id.ig_lnk, "field 'ig_lnk' and method 'onViewClicked'");
    target.ig_lnk = Utils.castView(view, R.id.ig_lnk, "field 'ig_lnk'", ImageView.class);
    igLnkView = view;
    // Every click listener here is a DebouncingOnClickListener, and all of them share one enabled
    // flag. After one tap is delivered, further taps on any bound view are dropped until the main
    // looper runs the posted step that re-enables them. All nine listeners forward to the same
    // onViewClicked, which has to tell the views apart itself, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ig_menu, "field 'ig_menu' and method 'onViewClicked'");
    target.ig_menu = Utils.castView(view, R.id.ig_menu, "field 'ig_menu'", ImageView.class);
    igMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only read by the fragment, so they are looked up and cast in one step. They
    // need no stored copy, because unbind has no listener to clear on them.
    target.ry_filelist = Utils.findRequiredViewAsType(source, R.id.ry_filelist, "field 'ry_filelist'", RecyclerView.class);
    target.ry_info = Utils.findRequiredViewAsType(source, R.id.ry_info, "field 'ry_info'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ig_addNote, "field 'ig_addNote' and method 'onViewClicked'");
    target.ig_addNote = Utils.castView(view, R.id.ig_addNote, "field 'ig_addNote'", ImageView.class);
    igAddNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_kong = Utils.findRequiredViewAsType(source, R.id.tv_kong, "field 'tv_kong'", TextView.class);
    target.ll_cNote = Utils.findRequiredViewAsType(source, R.id.ll_cNote, "field 'll_cNote'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_searchs, "field 'll_searchs' and method 'onViewClicked'");
    target.ll_searchs = Utils.castView(view, R.id.ll_searchs, "field 'll_searchs'", LinearLayout.class);
    llSearchsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_allbian = Utils.findRequiredViewAsType(source, R.id.ll_allbian, "field 'll_allbian'", LinearLayout.class);
    target.ll_Allchose = Utils.findRequiredViewAsType(source, R.id.ll_Allchose, "field 'll_Allchose'", LinearLayout.class);
    target.rl_notlist = Utils.findRequiredViewAsType(source, R.id.rl_notlist, "field 'rl_notlist'", RelativeLayout.class);
    // From here on, the views have a click handler but no field in Fg_home, so only this binding
    // keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.ig_tianjia, "method 'onViewClicked'");
    igTianjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete, "method 'onViewClicked'");
    rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allcanel, "method 'onViewClicked'");
    tvAllcanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allchoose, "method 'onViewClicked'");
    tvAllchooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_move, "method 'onViewClicked'");
    rlMoveView = view;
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
    Fg_home target = this.target;
    // A second unbind on the same binding fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the old view tree be released once the fragment's view
    // is gone. Any use of these fields after unbind sees null.
    target.ig_lnk = null;
    target.ig_menu = null;
    target.ry_filelist = null;
    target.ry_info = null;
    target.ig_addNote = null;
    target.tv_kong = null;
    target.ll_cNote = null;
    target.ll_searchs = null;
    target.ll_allbian = null;
    target.ll_Allchose = null;
    target.rl_notlist = null;

    // Each anonymous listener captures target. Removing it from the view breaks that link and also
    // stops further calls to onViewClicked.
    igLnkView.setOnClickListener(null);
    igLnkView = null;
    igMenuView.setOnClickListener(null);
    igMenuView = null;
    igAddNoteView.setOnClickListener(null);
    igAddNoteView = null;
    llSearchsView.setOnClickListener(null);
    llSearchsView = null;
    igTianjiaView.setOnClickListener(null);
    igTianjiaView = null;
    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;
    tvAllcanelView.setOnClickListener(null);
    tvAllcanelView = null;
    tvAllchooseView.setOnClickListener(null);
    tvAllchooseView = null;
    rlMoveView.setOnClickListener(null);
    rlMoveView = null;
  }
}
