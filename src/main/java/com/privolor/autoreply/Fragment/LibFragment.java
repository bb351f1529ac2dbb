/*
 * Shows a searchable grid of saved text entries and the switches for a floating window and a
 * notification that open them. onCreateView binds the views and installs the title-menu and
 * search-text listeners. onResume then restores the stored search-bar, notification and
 * float-window states, reloads every entry from the SQL helper into a new NoteAdapter, and updates
 * the permission tip. The search text and the outer mSearchName field are shared with the adapter:
 * typing filters the full list and passes the keyword on for red highlighting, and each add or
 * delete calls showData to rebuild the grid.
 */
package com.privolor.autoreply.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cunoraz.gifview.library.GifView;
import com.privolor.autoreply.AD.SDK.ADSDK;
import com.privolor.autoreply.Activity.HelpLibActivity;
import com.privolor.autoreply.Activity.PermissionActivity;
import com.privolor.autoreply.App.MyApp;
import com.privolor.autoreply.Bean.SQL.NoteBean;
import com.privolor.autoreply.Bean.SQL.NoteBeanSqlUtil;
import com.privolor.autoreply.R;
import com.privolor.autoreply.Util.CheckUtil;
import com.privolor.autoreply.Util.ClickUtils;
import com.privolor.autoreply.Util.DataUtil;
import com.privolor.autoreply.Util.EditDialogUtil;
import com.privolor.autoreply.Util.LayoutDialogUtil;
import com.privolor.autoreply.Util.PhoneUtil;
import com.privolor.autoreply.Util.TimeUtils;
import com.privolor.autoreply.Util.ToastUtil;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.xiaoyi.noticlibrary.SDK.NoticSDK;
import com.yhao.floatwindow.FloatUtil;
import com.yhao.floatwindow.FloatWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint warning is suppressed because this fragment also has a constructor that takes
 * arguments.
 */
@SuppressLint("ValidFragment")
public class LibFragment extends Fragment {

    private static final String TAG = "LibFragment";
    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_permission_dialog_layout)
    LinearLayout  mIdPermissionDialogLayout;
    @Bind(R.id.id_tip_layout)
    LinearLayout  mIdTipLayout;
    @Bind(R.id.id_fast_layout)
    LinearLayout  mIdFastLayout;
    @Bind(R.id.id_float_switch)
    SwitchCompat  mIdFloatSwitch;
    @Bind(R.id.id_float_layout)
    LinearLayout  mIdFloatLayout;
    @Bind(R.id.id_notic_switch)
    SwitchCompat  mIdNoticSwitch;
    @Bind(R.id.id_notic_layout)
    LinearLayout  mIdNoticLayout;
    @Bind(R.id.id_search_edit)
    EditText      mIdSearchEdit;
    @Bind(R.id.id_clear)
    ImageView     mIdClear;
    @Bind(R.id.id_search_close)
    ImageView     mIdSearchClose;
    @Bind(R.id.id_search_layout)
    CardView      mIdSearchLayout;
    @Bind(R.id.id_show1)
    TextView      mIdShow1;
    @Bind(R.id.id_show2)
    TextView      mIdShow2;
    @Bind(R.id.id_show3)
    TextView      mIdShow3;
    @Bind(R.id.id_gridview)
    GridView      mIdGridview;
    @Bind(R.id.id_help)
    TextView      mIdHelp;
    /**
     * Set by the constructor or, failing that, from the activity in onCreateView. The adapter, the
     * dialogs and the preference calls all use it.
     */
    private Context   mContext;
    private Intent    mIntent;
    /**
     * Full, unfiltered result of the last showData. Search results are built from it and never
     * replace it.
     */
    private List<NoteBean> mNoteList;
    /**
     * Written both by the text watcher and by NoteAdapter.setData. The adapter reads it while
     * binding rows: null or empty means no highlight.
     */
    private String         mSearchName;
    /**
     * A new instance replaces this on every showData, so it is null only until the first onResume.
     */
    private NoteAdapter    mNoteAdapter;

    public LibFragment() {
    }

    /**
     * Sets mContext, which every use in this class depends on. A fragment the system recreates
     * through the no-argument constructor takes its activity in onCreateView.
     */
    public LibFragment(Context context) {
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A system-recreated fragment reaches this point with mContext unset, so it falls back to
        // the host activity.
        if (mContext == null) mContext = getActivity();
        // With no parent passed, the root's layout_* attributes are not applied.
        View view = inflater.inflate(R.layout.fragment_lib, null);
        // Binding must come before setTitle and setEdit, since both use bound fields.
        ButterKnife.bind(this, view);
        setTitle();
        setEdit();
        return view;
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }

            // Opening search is saved as a preference, so onResume shows the bar again later. The
            // menu icon is hidden while the bar is open.
            @Override
            public void onMenuClick(View v) {
                DataUtil.setShowSearchLib(mContext, true);
                mIdSearchLayout.setVisibility(View.VISIBLE);
                mIdTitleBar.showIvMenu(false);
            }
        });
    }

    /**
     * The watcher does all filtering; showData and the clear button trigger it by setting the
     * text.
     */
    private void setEdit() {
        mIdSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSearchName = s.toString();
                // Empty text restores the full list and passes a null key, which turns off
                // highlighting in the adapter.
                if (TextUtils.isEmpty(mSearchName)) {
                    mIdClear.setVisibility(View.GONE);
                    if (mNoteAdapter != null) {
                        mNoteAdapter.setData(mNoteList, null);
                    }
                } else {
                    mIdClear.setVisibility(View.VISIBLE);
                    // Matching is a case-sensitive substring test on name or text. For example,
                    // "ab" matches the name "cab" but not "AB".
                    List<NoteBean> searchList = new ArrayList<>();
                    // With no entries loaded the adapter is left as it is; it already shows only
                    // the add tile.
                    if (mNoteList != null && mNoteList.size() > 0) {
                        for (NoteBean libBean : mNoteList) {
                            if (libBean.getNoteName().contains(mSearchName) || libBean.getNoteText().contains(mSearchName)) {
                                searchList.add(libBean);
                            }
                        }
                        if (mNoteAdapter != null) {
                            mNoteAdapter.setData(searchList, mSearchName);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Order matters. The search-bar state and text are reset first, then the switches are synced
     * from stored flags. showData then reloads and reapplies the current text, and checkMethod
     * updates the permission tip.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DataUtil.getShowSearchLib(mContext)) {
            mIdSearchLayout.setVisibility(View.VISIBLE);
            mIdTitleBar.showIvMenu(false);
        } else {
            mIdSearchLayout.setVisibility(View.GONE);
            mIdTitleBar.showIvMenu(true);
        }
        // Clearing here means the text reapplied by showData below is empty, so the grid returns
        // unfiltered.
        if (mIdSearchEdit.getVisibility() == View.VISIBLE) {
            mIdSearchEdit.setText("");
        }

        // The switch reflects the stored flag, and the notification is shown or cancelled to
        // match, so the two agree after every resume.
        mIdNoticSwitch.setChecked(DataUtil.getNoticLib(mContext));
        if (DataUtil.getNoticLib(mContext)) {
            // The broadcast action uses the same string as the float window's tag.
            Intent intent = new Intent("floatViewLib");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, 0);

            // The same id, 1690, is used for every show and cancel, so cancelNotic removes the
            // notification shown here.
            NoticSDK.getInstance().showNormalNotic(MyApp.getContext(), 1690, "词库模块", "点击此处可以弹出词库", R.drawable.icon_small_lib, pendingIntent, false, false);
        } else {
            NoticSDK.getInstance().cancelNotic(MyApp.getContext(), 1690);
        }

        // The float switch's state comes from FloatUtil's stored value for the "floatViewLib"
        // window, not from this fragment.
        mIdFloatSwitch.setChecked(FloatUtil.getShowFlow(mContext, "floatViewLib"));
        showData();
        checkMethod();
    }

    /**
     * Shows the tip layout while a permission check fails and hides it once all pass. The null
     * checks let it run after unbinding has cleared the field.
     */
    public void checkMethod() {
        try {
            // When the reported phone maker equals this literal, a second, maker-specific check
            // must also pass. Any exception, including a null maker string, is caught and leaves
            // the tip unchanged.
            if (PhoneUtil.getPhoneCompany().equals("xiaomi")) {
                boolean checkOp = CheckUtil.checkOp(mContext);
                boolean checkXiaoMiOP = CheckUtil.checkXiaoMiOP(mContext);
                if (!checkOp || !checkXiaoMiOP) {
                    if (mIdTipLayout != null)
                        mIdTipLayout.setVisibility(View.VISIBLE);
                } else {
                    if (mIdTipLayout != null)
                        mIdTipLayout.setVisibility(View.GONE);
                }
            } else {
                boolean checkOp = CheckUtil.checkOp(mContext);
                if (!checkOp) {
                    if (mIdTipLayout != null)
                        mIdTipLayout.setVisibility(View.VISIBLE);
                } else {
                    if (mIdTipLayout != null)
                        mIdTipLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new adapter is built from the full table every time, then filtered by any search text.
     */
    private void showData() {
        //查询sql
        mNoteList = NoteBeanSqlUtil.getInstance().searchAll();
        // The adapter gets the same list object as mNoteList, so an unfiltered grid and the search
        // source share it.
        mNoteAdapter = new NoteAdapter(mNoteList);
        mIdGridview.setAdapter(mNoteAdapter);
        // The typed search text is applied again, so a reload keeps the filter and highlight.
        mIdSearchEdit.setText(mIdSearchEdit.getText().toString());
        // Reapplying the text moves the cursor to the start, so it is moved back to the end for
        // continued typing.
        mIdSearchEdit.setSelection(mIdSearchEdit.length());
    }

    /**
     * All eleven clickable views share this handler. ButterKnife's binder attaches it with
     * debouncing.
     */
    @OnClick({R.id.id_permission_dialog_layout, R.id.id_notic_layout, R.id.id_float_layout, R.id.id_clear,
            R.id.id_search_close, R.id.id_help, R.id.id_float_switch, R.id.id_notic_switch, R.id.id_show1, R.id.id_show2, R.id.id_show3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_help:
                // The help screen opens once the ad call reports back, whatever the finish flag
                // says.
                ADSDK.getInstance().chooseADShow(mContext, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean finish) {
                        mIntent = new Intent(mContext, HelpLibActivity.class);
                        startActivity(mIntent);
                    }
                });
                break;
            case R.id.id_permission_dialog_layout:
                // The "lib" extra tells PermissionActivity which module asked.
                mIntent = new Intent(mContext, PermissionActivity.class);
                mIntent.putExtra("flagName", "lib");
                startActivity(mIntent);
                break;
            case R.id.id_float_switch:
                // By the time this runs the switch has already toggled, so isChecked is the new
                // state the user chose.
                if (mIdFloatSwitch.isChecked()) {
                    FloatUtil.setShowFlow(MyApp.getContext(), "floatViewLib", true);
                    FloatWindow.get("floatViewLib").show();
                } else {
                    FloatUtil.setShowFlow(MyApp.getContext(), "floatViewLib", false);
                    FloatWindow.get("floatViewLib").hide();
                }
                // onResume re-reads the stored float flag into the switch and reloads the grid, so
                // the UI matches what FloatUtil saved.
                onResume();
                break;
            case R.id.id_notic_switch:
                // Same notification id and pending intent as in onResume, so the two paths stay
                // interchangeable.
                if (mIdNoticSwitch.isChecked()) {
                    DataUtil.setNoticLib(mContext, true);
                    Intent intent = new Intent("floatViewLib");
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, 0);

                    NoticSDK.getInstance().showNormalNotic(MyApp.getContext(), 1690, "词库模块", "点击此处可以弹出词库", R.drawable.icon_small_lib, pendingIntent, false, false);
                } else {
                    DataUtil.setNoticLib(mContext, false);
                    NoticSDK.getInstance().cancelNotic(MyApp.getContext(), 1690);
                }
                break;
            case R.id.id_notic_layout:
                // A tap on the row must flip the switch itself, so the new state is the opposite
                // of the current one. Unlike the float row, no onResume follows.
                if (!mIdNoticSwitch.isChecked()) {
                    mIdNoticSwitch.setChecked(true);
                    DataUtil.setNoticLib(mContext, true);
                    Intent intent = new Intent("floatViewLib");
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, 0);

                    NoticSDK.getInstance().showNormalNotic(MyApp.getContext(), 1690, "词库模块", "点击此处可以弹出词库", R.drawable.icon_small_lib, pendingIntent, false, false);
                } else {
                    mIdNoticSwitch.setChecked(false);
                    DataUtil.setNoticLib(mContext, false);
                    NoticSDK.getInstance().cancelNotic(MyApp.getContext(), 1690);
                }
                break;
            case R.id.id_float_layout:
                // Mirrors the float switch case but toggles the switch by hand, since the row does
                // not.
                if (!mIdFloatSwitch.isChecked()) {
                    mIdFloatSwitch.setChecked(true);
                    FloatUtil.setShowFlow(MyApp.getContext(), "floatViewLib", true);
                    FloatWindow.get("floatViewLib").show();
                } else {
                    mIdFloatSwitch.setChecked(false);
                    FloatUtil.setShowFlow(MyApp.getContext(), "floatViewLib", false);
                    FloatWindow.get("floatViewLib").hide();
                }
                onResume();
                break;
            case R.id.id_search_close:
                // Saving false keeps the bar hidden on later resumes until the title menu reopens
                // it.
                DataUtil.setShowSearchLib(mContext, false);
                mIdSearchLayout.setVisibility(View.GONE);
                mIdTitleBar.showIvMenu(true);
                break;
            case R.id.id_clear:
                // Emptying the text fires the watcher, which hides this button and restores the
                // full list.
                mIdSearchEdit.setText("");
                break;
            case R.id.id_show1:
                // The three demo buttons differ only in which GIF resource opens after the ad call
                // returns.
                ADSDK.getInstance().chooseADShow(mContext, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean finish) {
                        showGif(R.drawable.git10);
                    }
                });
                break;
            case R.id.id_show2:
                ADSDK.getInstance().chooseADShow(mContext, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean finish) {
                        showGif(R.drawable.git11);
                    }
                });
                break;
            case R.id.id_show3:
                ADSDK.getInstance().chooseADShow(mContext, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean finish) {
                        showGif(R.drawable.git12);
                    }
                });
                break;
        }
    }

    /**
     * The dialog comes from LayoutDialogUtil with the given GIF loaded into gif1; the confirm text
     * dismisses it.
     */
    private void showGif(int drawable) {
        final Dialog dialog = LayoutDialogUtil.createDialog(mContext, R.layout.dialog_gif);
        GifView gif1 = dialog.findViewById(R.id.gif1);
        gif1.setGifResource(drawable);
        TextView tv_sure = dialog.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; code that may run later, like checkMethod, checks for null.
        ButterKnife.unbind(this);
    }

    /**
     * Lists mList followed by one extra "add" cell. Its rows read and write the outer mSearchName
     * and reload through showData.
     */
    private class NoteAdapter extends BaseAdapter {

        private List<NoteBean> mList;

        /**
         * key goes into the outer mSearchName, which getView reads to decide on highlighting.
         */
        public void setData(List<NoteBean> list, String key) {
            mList = list;
            mSearchName = key;
            notifyDataSetChanged();
        }


        public NoteAdapter(List<NoteBean> list) {
            mList = list;
        }

        /**
         * The extra cell is the add tile. For example, three notes give four cells: positions 0–2
         * are notes and position 3 adds one.
         */
        @Override
        public int getCount() {
            return mList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is not reused.
            View view = View.inflate(mContext, R.layout.item_note, null);
            LinearLayout id_top_layout = view.findViewById(R.id.id_top_layout);
            TextView id_name = view.findViewById(R.id.id_name);
            TextView id_detail = view.findViewById(R.id.id_detail);
            ImageView id_start = view.findViewById(R.id.id_start);
            ImageView id_copy = view.findViewById(R.id.id_copy);
            ImageView id_edit = view.findViewById(R.id.id_edit);
            ImageView id_del = view.findViewById(R.id.id_del);
            LinearLayout id_main_layout = view.findViewById(R.id.id_main_layout);
            RelativeLayout id_add_layout = view.findViewById(R.id.id_add_layout);

            // The top bar colour cycles with the position. For example, position 8 gives 8 % 7 =
            // 1, the same colour as position 1.
            switch (position % 7) {
                case 0:
                    id_top_layout.setBackgroundResource(R.drawable.bg_color02);
                    break;
                case 1:
                    id_top_layout.setBackgroundResource(R.drawable.bg_color06);
                    break;
                case 2:
                    id_top_layout.setBackgroundResource(R.drawable.bg_color03);
                    break;
                case 3:
                    id_top_layout.setBackgroundResource(R.drawable.bg_color04);
                    break;
                case 4:
                    id_top_layout.setBackgroundResource(R.drawable.bg_color05);
                    break;
                case 5:
                    id_top_layout.setBackgroundResource(R.drawable.bg_color06);
                    break;
                case 6:
                    id_top_layout.setBackgroundResource(R.drawable.bg_color07);
                    break;
                default:
                    id_top_layout.setBackgroundResource(R.drawable.bg_color08);
                    break;
            }
            // Only the last position reaches this branch, since getCount is mList.size() + 1.
            if (position == mList.size()) {
                id_main_layout.setVisibility(View.GONE);
                id_add_layout.setVisibility(View.VISIBLE);
                id_add_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new id from TimeUtils.createID and empty name, text and image open the
                        // dialog for a new entry.
                        EditDialogUtil.getInstance().editLib(mContext, R.layout.dialog_lib_layout, TimeUtils.createID(), "添加词条", "", "", "", new EditDialogUtil.EditMethodLib() {
                            @Override
                            public void edit(String id, String name, String text, String imgPath) {
                                // A result with an empty name is dropped, so nothing is saved.
                                if (!TextUtils.isEmpty(name)) {
                                    NoteBean noteBean = new NoteBean(null, id, "text", name, text, imgPath, "", "", 0, "", TimeUtils.getCurrentTime(), false);
                                    NoteBeanSqlUtil.getInstance().add(noteBean);
                                    // The full reload rebuilds the adapter and reapplies the
                                    // search text, so the new entry appears only if it matches.
                                    showData();
                                }
                            }
                        }, false);
                    }
                });
            } else {
                id_main_layout.setVisibility(View.VISIBLE);
                id_add_layout.setVisibility(View.GONE);
                final NoteBean noteBean = mList.get(position);
                final String noteName = noteBean.getNoteName();
                final String noteText = noteBean.getNoteText();
                // The star icon reflects the stored isStart flag each time the row is bound.
                if (noteBean.getIsStart()) {
                    Glide.with(mContext).load(R.drawable.started).into(id_start);
                } else {
                    Glide.with(mContext).load(R.drawable.start).into(id_start);
                }
                id_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickUtils.onlyVibrate(mContext);
                        // The bean held by this row is flipped and written with update, and its
                        // icon is swapped without rebuilding the grid.
                        if (noteBean.getIsStart()) {
                            noteBean.setIsStart(false);
                            Glide.with(mContext).load(R.drawable.start).into(id_start);
                        } else {
                            noteBean.setIsStart(true);
                            Glide.with(mContext).load(R.drawable.started).into(id_start);
                        }
                        NoteBeanSqlUtil.getInstance().update(noteBean);
                    }
                });
                id_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickUtils.onlyVibrate(mContext);
                        // Only the note text is copied, not its name.
                        ActionNormalSDK.getInstance().setCopyText(mContext, noteBean.getNoteText());
                        ToastUtil.tip("复制成功！");
                    }
                });
                // highlight the search keyword in name and text
                if (TextUtils.isEmpty(mSearchName)) {
                    id_name.setText(noteName);
                } else {
                    // Every occurrence of the keyword is wrapped in a red font tag and parsed as
                    // HTML. For example, "hello" with key "ll" renders as he + red "ll" + o.
                    id_name.setText(Html.fromHtml(noteName.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>")));
                }
                if (TextUtils.isEmpty(mSearchName)) {
                    id_detail.setText(noteText);
                } else {
                    id_detail.setText(Html.fromHtml(noteText.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>")));
                }
                id_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickUtils.onlyVibrate(mContext);
                        // The dialog opens prefilled with this note's id, name, text and image
                        // path.
                        EditDialogUtil.getInstance().editLib(mContext, R.layout.dialog_lib_layout, noteBean.getNoteID(), "编辑词条", noteBean.getNoteName(), noteBean.getNoteText(), noteBean.getImgPath(), new EditDialogUtil.EditMethodLib() {
                            @Override
                            public void edit(String id, String name, String text, String imgPath) {
                                if (!TextUtils.isEmpty(name)) {
                                    noteBean.setNoteName(name);
                                    noteBean.setNoteText(text);
                                    noteBean.setImgPath(imgPath);
                                    // The row is updated in place as plain text, so any highlight
                                    // is gone until it is next bound.
                                    id_name.setText(name);
                                    id_detail.setText(text);

                                    // The changed bean is saved through the SQL helper's add call.
                                    // The grid is not reloaded.
                                    NoteBeanSqlUtil.getInstance().add(noteBean);
                                }
                            }
                        }, false);

                    }
                });
                id_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickUtils.onlyVibrate(mContext);
                        // The note is deleted only after the confirmation dialog reports true.
                        LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "删除词条后，不可恢复，您确定要删除吗？", true, false, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean finish) {
                                if (finish) {
                                    try {
                                        // Deletes by note id and then reloads the whole grid. Any
                                        // exception is printed and the grid is left as it was.
                                        NoteBeanSqlUtil.getInstance().delByID(noteBean.getNoteID());
                                        showData();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, false);

                    }
                });
            }
            // Each row is returned fresh, with listeners holding that row's bean and views.
            return view;
        }
    }
}
