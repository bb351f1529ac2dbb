/*
 * ButterKnife view binder for QuestionFragment. bind looks up each required view in the inflated
 * layout by id, casts it to the type of the matching fragment field and assigns it. Ten of those
 * views also get a debouncing click listener that forwards to target.onViewClicked, where the
 * fragment branches on the view id. unbind sets the same seventeen fields back to null. The
 * fragment calls bind before it touches any of these fields and calls unbind when its view is
 * destroyed.
 */
package com.privolor.autoreply.Fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privolor.autoreply.R;

/**
 * T is bounded by QuestionFragment so the binder can write the fragment's package-private fields
 * directly, since both classes sit in the same package.
 */
public class QuestionFragment$$ViewBinder<T extends com.privolor.autoreply.Fragment.QuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  
  @SuppressWarnings("unchecked")  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, so a renamed or removed id surfaces at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    // castView converts the found View to the declared field type and reports the same description
    // if the cast fails.
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    // The description mentions both the field and onViewClicked because this view is assigned to a
    // field and also gets a click listener.
    view = finder.findRequiredView(source, R.id.id_permission_dialog_layout, "field 'mIdPermissionDialogLayout' and method 'onViewClicked'");
    target.mIdPermissionDialogLayout = finder.castView(view, R.id.id_permission_dialog_layout, "field 'mIdPermissionDialogLayout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        // Every listener in this binder calls this same target method, and onViewClicked uses
        // view.getId() to tell the sources apart.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tip_layout, "field 'mIdTipLayout'");
    target.mIdTipLayout = finder.castView(view, R.id.id_tip_layout, "field 'mIdTipLayout'");
    view = finder.findRequiredView(source, R.id.id_fast_layout, "field 'mIdFastLayout'");
    target.mIdFastLayout = finder.castView(view, R.id.id_fast_layout, "field 'mIdFastLayout'");
    // For a switch, the click arrives after the switch has toggled itself, so onViewClicked reads
    // the new checked state.
    view = finder.findRequiredView(source, R.id.id_float_switch, "field 'mIdFloatSwitch' and method 'onViewClicked'");
    target.mIdFloatSwitch = finder.castView(view, R.id.id_float_switch, "field 'mIdFloatSwitch'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_float_layout, "field 'mIdFloatLayout' and method 'onViewClicked'");
    target.mIdFloatLayout = finder.castView(view, R.id.id_float_layout, "field 'mIdFloatLayout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_notic_switch, "field 'mIdNoticSwitch' and method 'onViewClicked'");
    target.mIdNoticSwitch = finder.castView(view, R.id.id_notic_switch, "field 'mIdNoticSwitch'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_notic_layout, "field 'mIdNoticLayout' and method 'onViewClicked'");
    target.mIdNoticLayout = finder.castView(view, R.id.id_notic_layout, "field 'mIdNoticLayout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_empty, "field 'mIdEmpty'");
    target.mIdEmpty = finder.castView(view, R.id.id_empty, "field 'mIdEmpty'");
    view = finder.findRequiredView(source, R.id.id_search_edit, "field 'mIdSearchEdit'");
    target.mIdSearchEdit = finder.castView(view, R.id.id_search_edit, "field 'mIdSearchEdit'");
    view = finder.findRequiredView(source, R.id.id_clear, "field 'mIdClear' and method 'onViewClicked'");
    target.mIdClear = finder.castView(view, R.id.id_clear, "field 'mIdClear'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_search_close, "field 'mIdSearchClose' and method 'onViewClicked'");
    target.mIdSearchClose = finder.castView(view, R.id.id_search_close, "field 'mIdSearchClose'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_search_layout, "field 'mIdSearchLayout'");
    target.mIdSearchLayout = finder.castView(view, R.id.id_search_layout, "field 'mIdSearchLayout'");
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mIdListview'");
    target.mIdListview = finder.castView(view, R.id.id_listview, "field 'mIdListview'");
    view = finder.findRequiredView(source, R.id.id_show1, "field 'mIdShow1' and method 'onViewClicked'");
    target.mIdShow1 = finder.castView(view, R.id.id_show1, "field 'mIdShow1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_show2, "field 'mIdShow2' and method 'onViewClicked'");
    target.mIdShow2 = finder.castView(view, R.id.id_show2, "field 'mIdShow2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_show3, "field 'mIdShow3' and method 'onViewClicked'");
    target.mIdShow3 = finder.castView(view, R.id.id_show3, "field 'mIdShow3'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; listeners already set on the views are not
   * removed.
   */
  @Override  public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdPermissionDialogLayout = null;
    target.mIdTipLayout = null;
    target.mIdFastLayout = null;
    target.mIdFloatSwitch = null;
    target.mIdFloatLayout = null;
    target.mIdNoticSwitch = null;
    target.mIdNoticLayout = null;
    target.mIdEmpty = null;
    target.mIdSearchEdit = null;
    target.mIdClear = null;
    target.mIdSearchClose = null;
    target.mIdSearchLayout = null;
    target.mIdListview = null;
    target.mIdShow1 = null;
    target.mIdShow2 = null;
    target.mIdShow3 = null;
  }
}
