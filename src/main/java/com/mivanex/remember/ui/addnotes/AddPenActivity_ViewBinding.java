/*
 * Connects AddPenActivity to the views of its inflated layout and later disconnects it. The
 * constructor finds each view by id under the source view and stores it in the matching field of
 * the activity. For the clickable ones it installs a debounced listener that forwards the click to
 * target.onViewClicked, which tells the views apart by the View it receives. The clickable views
 * are also kept here so that unbind can remove their listeners after clearing the activity's
 * fields. The layout must be inflated before the binding is created, and unbind may run only once.
 */
package com.mivanex.remember.ui.addnotes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

public class AddPenActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    private AddPenActivity target;

    /**
     * These references let unbind detach the click listeners; for the three views that have no
     * field on the activity, they are the only reference kept.
     */
    private View viewIgLink;
    private View viewIgPen;
    private View viewIgPenColor;
    private View viewIgPenclear;
    private View viewIgPager;
    private View viewTvClearNote;
    private View viewImgButton;
    private View viewTvCanel;
    private View viewTvSumit;
    private View viewIgFinfish;
    private View viewIgSavenote;
    private View viewTvFinish;

    @UiThread
    public AddPenActivity_ViewBinding(AddPenActivity target) {
        // Uses the window's decor view as the search root, so every id must be in the activity's
        // content view when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPenActivity_ViewBinding(final AddPenActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the field and method from this
        // description string when the id is missing, so a layout without ig_link fails here
        // instead of later with a null field.
        view = Utils.findRequiredView(source, R.id.ig_link, "field 'ig_link' and method 'onViewClicked'");
        // castView checks that the found view really is an ImageView and throws with a similar
        // message if it is not.
        target.ig_link = Utils.castView(view, R.id.ig_link, "field 'ig_link'", ImageView.class);
        viewIgLink = view;
        // DebouncingOnClickListener drops clicks on any debounced view until the main thread has
        // posted back, so two quick taps, even on two different buttons, reach onViewClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are looked up and type-checked in one call.
        target.ig_note = Utils.findRequiredViewAsType(source, R.id.ig_note, "field 'ig_note'", ImageView.class);
        target.gLayout = Utils.findRequiredViewAsType(source, R.id.mylayout, "field 'gLayout'", RelativeLayout.class);
        target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
        target.upback = Utils.findRequiredViewAsType(source, R.id.upback, "field 'upback'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ig_pen, "field 'ig_pen' and method 'onViewClicked'");
        target.ig_pen = Utils.castView(view, R.id.ig_pen, "field 'ig_pen'", ImageView.class);
        viewIgPen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ig_penColor, "field 'ig_penColor' and method 'onViewClicked'");
        target.ig_penColor = Utils.castView(view, R.id.ig_penColor, "field 'ig_penColor'", ImageView.class);
        viewIgPenColor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ig_penclear, "field 'ig_penclear' and method 'onViewClicked'");
        target.ig_penclear = Utils.castView(view, R.id.ig_penclear, "field 'ig_penclear'", ImageView.class);
        viewIgPenclear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ig_pager, "field 'ig_pager' and method 'onViewClicked'");
        target.ig_pager = Utils.castView(view, R.id.ig_pager, "field 'ig_pager'", ImageView.class);
        viewIgPager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rl_dibu = Utils.findRequiredViewAsType(source, R.id.rl_dibu, "field 'rl_dibu'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_clearNote, "field 'tv_clearNote' and method 'onViewClicked'");
        target.tv_clearNote = Utils.castView(view, R.id.tv_clearNote, "field 'tv_clearNote'", TextView.class);
        viewTvClearNote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgButton, "field 'imgButton' and method 'onViewClicked'");
        target.imgButton = Utils.castView(view, R.id.imgButton, "field 'imgButton'", ImageView.class);
        viewImgButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ry_choosePage = Utils.findRequiredViewAsType(source, R.id.ry_choosePage, "field 'ry_choosePage'", RecyclerView.class);
        target.ll_dgproess = Utils.findRequiredViewAsType(source, R.id.ll_dgproess, "field 'll_dgproess'", LinearLayout.class);
        target.pbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'pbar'", ProgressBar.class);
        target.tv_handred = Utils.findRequiredViewAsType(source, R.id.tv_handred, "field 'tv_handred'", TextView.class);
        target.ll_offline = Utils.findRequiredViewAsType(source, R.id.ll_offline, "field 'll_offline'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_canel, "field 'tv_canel' and method 'onViewClicked'");
        target.tv_canel = Utils.castView(view, R.id.tv_canel, "field 'tv_canel'", TextView.class);
        viewTvCanel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sumit, "field 'tv_sumit' and method 'onViewClicked'");
        target.tv_sumit = Utils.castView(view, R.id.tv_sumit, "field 'tv_sumit'", TextView.class);
        viewTvSumit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ig_finfish, tv_finish and ig_savenote are only click sources: the activity gets no field
        // for them, just their clicks through onViewClicked.
        view = Utils.findRequiredView(source, R.id.ig_finfish, "method 'onViewClicked'");
        viewIgFinfish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
        viewTvFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ig_savenote, "method 'onViewClicked'");
        viewIgSavenote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddPenActivity target = this.target;
        // A second call finds target null and throws, because the field is cleared right after
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the views be freed even while the activity object is
        // still referenced.
        target.ig_link = null;
        target.ig_note = null;
        target.gLayout = null;
        target.ll_tab = null;
        target.upback = null;
        target.ig_pen = null;
        target.ig_penColor = null;
        target.ig_penclear = null;
        target.ig_pager = null;
        target.rl_dibu = null;
        target.tv_clearNote = null;
        target.imgButton = null;
        target.ry_choosePage = null;
        target.ll_dgproess = null;
        target.pbar = null;
        target.tv_handred = null;
        target.ll_offline = null;
        target.tv_canel = null;
        target.tv_sumit = null;

        // Removing each listener drops its hold on the activity, since the anonymous listeners
        // capture target; the view fields are then nulled so this object holds no views either.
        viewIgLink.setOnClickListener(null);
        viewIgLink = null;
        viewIgPen.setOnClickListener(null);
        viewIgPen = null;
        viewIgPenColor.setOnClickListener(null);
        viewIgPenColor = null;
        viewIgPenclear.setOnClickListener(null);
        viewIgPenclear = null;
        viewIgPager.setOnClickListener(null);
        viewIgPager = null;
        viewTvClearNote.setOnClickListener(null);
        viewTvClearNote = null;
        viewImgButton.setOnClickListener(null);
        viewImgButton = null;
        viewTvCanel.setOnClickListener(null);
        viewTvCanel = null;
        viewTvSumit.setOnClickListener(null);
        viewTvSumit = null;
        viewIgFinfish.setOnClickListener(null);
        viewIgFinfish = null;
        viewTvFinish.setOnClickListener(null);
        viewTvFinish = null;
        viewIgSavenote.setOnClickListener(null);
        viewIgSavenote = null;
    }
}
