/*
 * Binds the settings fragment's fields to views in its inflated layout and routes their clicks.
 * bind looks up each id in the source view and casts it to the type of the matching field on the
 * target. Eight of the views also get a click listener that calls target.onViewClicked, which
 * branches on the clicked view's id. unbind sets the same fifteen fields back to null, so the
 * fragment must not touch them after its view is destroyed.
 */
package com.privolor.autoreply.Fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privolor.autoreply.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the field from its description string, when an id is missing
   * from the layout. So fragment_setting must contain every id listed here, or binding stops at
   * the first one that is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_user_logo, "field 'mImgUserLogo' and method 'onViewClicked'");
    // castView converts the found View to the declared type of mImgUserLogo. If the layout uses a
    // different widget class for this id, the cast fails with the given description.
    target.mImgUserLogo = finder.castView(view, R.id.img_user_logo, "field 'mImgUserLogo'");
    // DebouncingOnClickListener shares one enabled flag across all its instances. A second tap on
    // any of these views is dropped until the main thread re-enables the flag, which keeps a
    // double tap from opening two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view through unchanged, because onViewClicked picks
        // its action only from view.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_nickname, "field 'mIdNickname'");
    target.mIdNickname = finder.castView(view, R.id.id_nickname, "field 'mIdNickname'");
    view = finder.findRequiredView(source, R.id.id_userid, "field 'mIdUserid'");
    target.mIdUserid = finder.castView(view, R.id.id_userid, "field 'mIdUserid'");
    view = finder.findRequiredView(source, R.id.id_user_layout, "field 'mIdUserLayout'");
    target.mIdUserLayout = finder.castView(view, R.id.id_user_layout, "field 'mIdUserLayout'");
    view = finder.findRequiredView(source, R.id.id_settiing_main, "field 'mIdSettiingMain'");
    target.mIdSettiingMain = finder.castView(view, R.id.id_settiing_main, "field 'mIdSettiingMain'");
    view = finder.findRequiredView(source, R.id.id_bt_quetion, "field 'mIdBtQuetion' and method 'onViewClicked'");
    target.mIdBtQuetion = finder.castView(view, R.id.id_bt_quetion, "field 'mIdBtQuetion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bt_share, "field 'mIdBtShare' and method 'onViewClicked'");
    target.mIdBtShare = finder.castView(view, R.id.id_bt_share, "field 'mIdBtShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_version, "field 'mIdVersion'");
    target.mIdVersion = finder.castView(view, R.id.id_version, "field 'mIdVersion'");
    view = finder.findRequiredView(source, R.id.id_bt_update, "field 'mIdBtUpdate' and method 'onViewClicked'");
    target.mIdBtUpdate = finder.castView(view, R.id.id_bt_update, "field 'mIdBtUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_permission, "field 'mIdPermission' and method 'onViewClicked'");
    target.mIdPermission = finder.castView(view, R.id.id_permission, "field 'mIdPermission'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_server_text, "field 'mIdServerText'");
    target.mIdServerText = finder.castView(view, R.id.id_server_text, "field 'mIdServerText'");
    view = finder.findRequiredView(source, R.id.id_server, "field 'mIdServer' and method 'onViewClicked'");
    target.mIdServer = finder.castView(view, R.id.id_server, "field 'mIdServer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_server_line, "field 'mIdServerLine'");
    // mIdServerLine is declared as a plain View, so the found view is stored without a cast.
    target.mIdServerLine = view;
    view = finder.findRequiredView(source, R.id.id_private, "field 'mIdPrivate' and method 'onViewClicked'");
    target.mIdPrivate = finder.castView(view, R.id.id_private, "field 'mIdPrivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bt_exit, "field 'mIdBtExit' and method 'onViewClicked'");
    target.mIdBtExit = finder.castView(view, R.id.id_bt_exit, "field 'mIdBtExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The fragment's onDestroyView calls this through ButterKnife.unbind. Clearing the fields drops
   * the fragment's references to the old view hierarchy. The click listeners stay on the views
   * themselves and are not removed here.
   */
  @Override public void unbind(T target) {
    target.mImgUserLogo = null;
    target.mIdNickname = null;
    target.mIdUserid = null;
    target.mIdUserLayout = null;
    target.mIdSettiingMain = null;
    target.mIdBtQuetion = null;
    target.mIdBtShare = null;
    target.mIdVersion = null;
    target.mIdBtUpdate = null;
    target.mIdPermission = null;
    target.mIdServerText = null;
    target.mIdServer = null;
    target.mIdServerLine = null;
    target.mIdPrivate = null;
    target.mIdBtExit = null;
  }
}
