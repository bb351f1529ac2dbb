/*
 * Connects a LibFragment to its inflated layout. bind looks up seventeen views by resource id in
 * source, casts each into the matching field of the target, and gives eleven of them a debounced
 * click listener that sends every click to the target's single onViewClicked. unbind sets the same
 * seventeen fields back to null. bind has to run after the layout is inflated and before the
 * fragment reads any field; unbind is its counterpart once the view is gone.
 */
package com.privolor.autoreply.Fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privolor.autoreply.R;

/**
 * ButterKnife finds this class for LibFragment and its subclasses. T is the target whose
 * package-private fields are written directly.
 */
public class LibFragment$$ViewBinder<T extends LibFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // findRequiredView and before the next lookup replaces view.
    View view;
    // findRequiredView throws if the id is absent from source, so a layout missing any of these
    // ids fails at bind time. The quoted text only names the field in that error.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_permission_dialog_layout, "field 'mIdPermissionDialogLayout' and method 'onViewClicked'");
    target.mIdPermissionDialogLayout = finder.castView(view, R.id.id_permission_dialog_layout, "field 'mIdPermissionDialogLayout'");
    // DebouncingOnClickListener drops a second click that arrives before its re-enable, posted to
    // the main thread, has run. All eleven listeners pass the clicked view on, and onViewClicked
    // tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tip_layout, "field 'mIdTipLayout'");
    target.mIdTipLayout = finder.castView(view, R.id.id_tip_layout, "field 'mIdTipLayout'");
    view = finder.findRequiredView(source, R.id.id_fast_layout, "field 'mIdFastLayout'");
    target.mIdFastLayout = finder.castView(view, R.id.id_fast_layout, "field 'mIdFastLayout'");
    view = finder.findRequiredView(source, R.id.id_float_switch, "field 'mIdFloatSwitch' and method 'onViewClicked'");
    target.mIdFloatSwitch = finder.castView(view, R.id.id_float_switch, "field 'mIdFloatSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_float_layout, "field 'mIdFloatLayout' and method 'onViewClicked'");
    target.mIdFloatLayout = finder.castView(view, R.id.id_float_layout, "field 'mIdFloatLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_notic_switch, "field 'mIdNoticSwitch' and method 'onViewClicked'");
    target.mIdNoticSwitch = finder.castView(view, R.id.id_notic_switch, "field 'mIdNoticSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_notic_layout, "field 'mIdNoticLayout' and method 'onViewClicked'");
    target.mIdNoticLayout = finder.castView(view, R.id.id_notic_layout, "field 'mIdNoticLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search field gets no click listener here; the fragment attaches its own text watcher
    // after binding.
    view = finder.findRequiredView(source, R.id.id_search_edit, "field 'mIdSearchEdit'");
    target.mIdSearchEdit = finder.castView(view, R.id.id_search_edit, "field 'mIdSearchEdit'");
    view = finder.findRequiredView(source, R.id.id_clear, "field 'mIdClear' and method 'onViewClicked'");
    target.mIdClear = finder.castView(view, R.id.id_clear, "field 'mIdClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_search_close, "field 'mIdSearchClose' and method 'onViewClicked'");
    target.mIdSearchClose = finder.castView(view, R.id.id_search_close, "field 'mIdSearchClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_search_layout, "field 'mIdSearchLayout'");
    target.mIdSearchLayout = finder.castView(view, R.id.id_search_layout, "field 'mIdSearchLayout'");
    view = finder.findRequiredView(source, R.id.id_show1, "field 'mIdShow1' and method 'onViewClicked'");
    target.mIdShow1 = finder.castView(view, R.id.id_show1, "field 'mIdShow1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_show2, "field 'mIdShow2' and method 'onViewClicked'");
    target.mIdShow2 = finder.castView(view, R.id.id_show2, "field 'mIdShow2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_show3, "field 'mIdShow3' and method 'onViewClicked'");
    target.mIdShow3 = finder.castView(view, R.id.id_show3, "field 'mIdShow3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The grid and the title bar are bound for the fragment's own code, which sets the adapter and
    // menu listener on them.
    view = finder.findRequiredView(source, R.id.id_gridview, "field 'mIdGridview'");
    target.mIdGridview = finder.castView(view, R.id.id_gridview, "field 'mIdGridview'");
    view = finder.findRequiredView(source, R.id.id_help, "field 'mIdHelp' and method 'onViewClicked'");
    target.mIdHelp = finder.castView(view, R.id.id_help, "field 'mIdHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every bound field so the target drops its references to the destroyed view tree. The
   * listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdPermissionDialogLayout = null;
    target.mIdTipLayout = null;
    target.mIdFastLayout = null;
    target.mIdFloatSwitch = null;
    target.mIdFloatLayout = null;
    target.mIdNoticSwitch = null;
    target.mIdNoticLayout = null;
    target.mIdSearchEdit = null;
    target.mIdClear = null;
    target.mIdSearchClose = null;
    target.mIdSearchLayout = null;
    target.mIdShow1 = null;
    target.mIdShow2 = null;
    target.mIdShow3 = null;
    target.mIdGridview = null;
    target.mIdHelp = null;
  }
}
