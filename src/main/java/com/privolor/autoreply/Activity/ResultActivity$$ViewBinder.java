/*
 * Binds ResultActivity's views for ButterKnife. bind looks up each required view by resource id in
 * the source, casts it into the matching field of the target, and gives the four action views a
 * click listener that forwards to the target's onViewClicked, which then tells them apart by id.
 * unbind clears the same ten fields so the activity no longer holds references to its views.
 */
package com.privolor.autoreply.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bm.library.PhotoView;
import com.privolor.autoreply.R;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;

public class ResultActivity$$ViewBinder<T extends ResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is missing from the layout, and the
    // description string names the field in that error.
    view = finder.findRequiredView(source, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_result, "field 'mIdResult'");
    target.mIdResult = finder.castView(view, R.id.id_result, "field 'mIdResult'");
    view = finder.findRequiredView(source, R.id.id_result_layout, "field 'mIdResultLayout'");
    target.mIdResultLayout = finder.castView(view, R.id.id_result_layout, "field 'mIdResultLayout'");
    view = finder.findRequiredView(source, R.id.id_line, "field 'mIdLine'");
    // mIdLine is declared as a plain View, so no cast is needed here.
    target.mIdLine = view;
    view = finder.findRequiredView(source, R.id.id_img, "field 'mIdImg'");
    target.mIdImg = finder.castView(view, R.id.id_img, "field 'mIdImg'");
    view = finder.findRequiredView(source, R.id.id_copy, "field 'mIdCopy' and method 'onViewClicked'");
    target.mIdCopy = finder.castView(view, R.id.id_copy, "field 'mIdCopy'");
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once instead of running the copy, save or share action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_save, "field 'mIdSave' and method 'onViewClicked'");
    target.mIdSave = finder.castView(view, R.id.id_save, "field 'mIdSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_check, "field 'mIdCheck' and method 'onViewClicked'");
    target.mIdCheck = finder.castView(view, R.id.id_check, "field 'mIdCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_share, "field 'mIdShare' and method 'onViewClicked'");
    target.mIdShare = finder.castView(view, R.id.id_share, "field 'mIdShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_layout02, "field 'mIdLayout02'");
    target.mIdLayout02 = finder.castView(view, R.id.id_layout02, "field 'mIdLayout02'");
  }

  /**
   * Nulls every field that bind set. The click listeners stay attached to the views; only the
   * activity's references are dropped.
   */
  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdResult = null;
    target.mIdResultLayout = null;
    target.mIdLine = null;
    target.mIdImg = null;
    target.mIdCopy = null;
    target.mIdSave = null;
    target.mIdCheck = null;
    target.mIdShare = null;
    target.mIdLayout02 = null;
  }
}
