/*
 * Fragment that lists stored question records with a live text filter and highlighting, and lets
 * the user add, edit and delete them and toggle a floating window and a status notification.
 * onCreateView inflates and binds the layout, then wires the title bar and the search watcher.
 * onResume restores the search bar, the switches and the notification from stored flags, reloads
 * the list through showData and refreshes the permission tip. mQuestionList holds the full list,
 * the adapter holds the list being shown, and mSearchName is shared by the search watcher and the
 * adapter, so filtering and red highlighting stay in step.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cunoraz.gifview.library.GifView;
import com.privolor.autoreply.AD.SDK.ADSDK;
import com.privolor.autoreply.Activity.PermissionActivity;
import com.privolor.autoreply.Activity.ResultActivity;
import com.privolor.autoreply.App.MyApp;
import com.privolor.autoreply.Bean.SQL.QuestionBean;
import com.privolor.autoreply.Bean.SQL.QuestionBeanSqlUtil;
import com.privolor.autoreply.R;
import com.privolor.autoreply.Util.CheckUtil;
import com.privolor.autoreply.Util.DataUtil;
import com.privolor.autoreply.Util.EditDialogUtil;
import com.privolor.autoreply.Util.ImgUtil;
import com.privolor.autoreply.Util.LayoutDialogUtil;
import com.privolor.autoreply.Util.PhoneUtil;
import com.privolor.autoreply.Util.TimeUtils;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xiaoyi.noticlibrary.SDK.NoticSDK;
import com.yhao.floatwindow.FloatUtil;
import com.yhao.floatwindow.FloatWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题
 */

@SuppressLint("ValidFragment")
public class QuestionFragment extends Fragment {

    private static final String TAG = "QuestionFragment";
    /**
     * These package-private fields are filled by QuestionFragment$$ViewBinder during onCreateView
     * and set back to null in onDestroyView.
     */
    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_tip_layout)
    LinearLayout mIdTipLayout;
    @Bind(R.id.id_fast_layout)
    LinearLayout mIdFastLayout;
    @Bind(R.id.id_float_switch)
    SwitchCompat mIdFloatSwitch;
    @Bind(R.id.id_float_layout)
    LinearLayout mIdFloatLayout;
    @Bind(R.id.id_notic_switch)
    SwitchCompat mIdNoticSwitch;
    @Bind(R.id.id_notic_layout)
    LinearLayout mIdNoticLayout;
    @Bind(R.id.id_empty)
    TextView mIdEmpty;
    @Bind(R.id.id_search_edit)
    EditText mIdSearchEdit;
    @Bind(R.id.id_clear)
    ImageView mIdClear;
    @Bind(R.id.id_search_close)
    ImageView mIdSearchClose;
    @Bind(R.id.id_search_layout)
    CardView mIdSearchLayout;
    @Bind(R.id.id_listview)
    ListView mIdListview;
    @Bind(R.id.id_show1)
    TextView mIdShow1;
    @Bind(R.id.id_show2)
    TextView mIdShow2;
    @Bind(R.id.id_show3)
    TextView mIdShow3;
    @Bind(R.id.id_permission_dialog_layout)
    LinearLayout mIdPermissionDialogLayout;

    /**
     * Set by the one-argument constructor, or in onCreateView to the activity when the system
     * recreates the fragment. Dialogs, DataUtil, PendingIntents and the adapter's row inflation
     * all read it.
     */
    private Context mContext;

    /**
     * Full, unfiltered list from the last showData call; every search filters from this list,
     * never from what is currently shown.
     */
    private List<QuestionBean> mQuestionList;
    /**
     * Replaced with a new instance each time showData runs.
     */
    private QuestionAdapter mQuestionAdapter;
    /**
     * Current search text, written by the text watcher and by QuestionAdapter.setData; when null
     * or empty, rows are drawn without highlighting.
     */
    private String mSearchName;
    private Intent mIntent;

    /**
     * With this constructor mContext stays null until onCreateView fills it from the activity.
     */
    @SuppressLint("ValidFragment")
    public QuestionFragment() {
    }

    @SuppressLint("ValidFragment")
    public QuestionFragment(Context context) {
        mContext = context;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (mContext == null) mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_question, null);
        // Binding has to happen before setTitle and setEdit, because both use bound view fields.
        ButterKnife.bind(this, view);

        //标题栏
        setTitle();
        //搜索编辑监听
        setEdit();

        return view;
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // The add dialog opens with a new ID from TimeUtils.createID and blank name, text
                // and image path.
                EditDialogUtil.getInstance().editLib(mContext, R.layout.dialog_question_layout, TimeUtils.createID()
                        , "添加问题", "", "", ""
                        , new EditDialogUtil.EditMethodLib() {
                            @Override
                            public void edit(String id, String questionName, String questionText, String imgPath) {
                                // A record is stored only when the entered name is non-empty;
                                // otherwise the dialog input is discarded.
                                if (!TextUtils.isEmpty(questionName)) {
                                    // The new record gets type "text", an empty-string and 0 and
                                    // false for the other fields, and TimeUtils.getCurrentTime()
                                    // as its time value.
                                    QuestionBeanSqlUtil.getInstance().add(new QuestionBean(
                                            null
                                            , id
                                            , "text"
                                            , questionName
                                            , questionText
                                            , imgPath
                                            , "", ""
                                            , 0
                                            , "", TimeUtils.getCurrentTime(), false));
                                    // Reloading from the database makes the new record appear and
                                    // reapplies whatever search text is typed.
                                    showData();
                                }
                            }
                        }
                        , false);
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                // The flag is stored so that onResume reopens the search bar on later resumes.
                DataUtil.setShowSearchQuestion(mContext,true);
                mIdSearchLayout.setVisibility(View.VISIBLE);
                mIdTitleBar.showIvMenu(false);
            }
        });
    }

    /**
     * Each keystroke filters mQuestionList and hands the result and the search text to the
     * adapter.
     */
    private void setEdit() {
        mIdSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSearchName = s.toString();
                if (TextUtils.isEmpty(mSearchName)) {
                    mIdClear.setVisibility(View.GONE);
                    if (mQuestionAdapter != null) {
                        // Passing null as the name clears mSearchName, so the adapter draws the
                        // full list without highlights.
                        mQuestionAdapter.setData(mQuestionList, null);
                    }
                } else {
                    mIdClear.setVisibility(View.VISIBLE);
                    List<QuestionBean> list = new ArrayList<>();
                    if (mQuestionList != null && mQuestionList.size() > 0) {
                        for (QuestionBean bean : mQuestionList) {
                            // Matching is a case-sensitive substring test on either the name or
                            // the text; for example, "ab" matches a name of "cabin" but not "Abc".
                            if (bean.getQuestionName().contains(mSearchName) || bean.getQuestionText().contains(mSearchName)) {
                                list.add(bean);
                            }
                        }
                        if (mQuestionAdapter != null) {
                            // setData stores the same text in mSearchName again and redraws the
                            // rows with the matches highlighted.
                            mQuestionAdapter.setData(list, mSearchName);
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The stored flag decides whether the search bar or the title bar's menu icon is shown,
        // and only one of them is shown at a time.
        if(DataUtil.getShowSearchQuestion(mContext)){
            mIdSearchLayout.setVisibility(View.VISIBLE);
            mIdTitleBar.showIvMenu(false);
        }else {
            mIdSearchLayout.setVisibility(View.GONE);
            mIdTitleBar.showIvMenu(true);
        }

        if (mIdSearchEdit.getVisibility() == View.VISIBLE) {
            // Clearing the text fires the watcher, which restores the unfiltered list, so each
            // resume starts without a filter.
            mIdSearchEdit.setText("");
        }

        //初始化通知的开关
        mIdNoticSwitch.setChecked(DataUtil.getNoticQuestion(mContext));
        // The notification is posted again on every resume while the stored flag is on. It always
        // uses id 1692, the same id that cancelNotic and onViewClicked use, so each call replaces
        // or removes that one notification. Tapping it broadcasts the action "floatViewQuestion".
        if (DataUtil.getNoticQuestion(mContext)) {
            Intent intentNotic = new Intent("floatViewQuestion");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intentNotic, 0);
            NoticSDK.getInstance().showNormalNotic(MyApp.getContext()
                    , 1692, "收集模块"
                    , "点击此处可以开启收集问题", R.drawable.icon_small_question
                    , pendingIntent, false, false);
        } else {
            NoticSDK.getInstance().cancelNotic(MyApp.getContext(), 1692);
        }

        //初始化悬浮窗的开关
        mIdFloatSwitch.setChecked(FloatUtil.getShowFlow(mContext, "floatViewQuestion"));

        //显示内容
        showData();

        //检查权限
        checkMethod();
    }

    /**
     * Shows the tip layout when CheckUtil's permission check fails and hides it when the check
     * passes. On one manufacturer, as reported by PhoneUtil, a second check must also pass. The
     * null checks let the method run after unbind has cleared the field. If any check throws, the
     * exception is printed and the tip keeps its current visibility.
     */
    public void checkMethod() {

        try {
            //判断机子
            if (PhoneUtil.getPhoneCompany().equals("xiaomi")) {
                boolean op = CheckUtil.checkOp(mContext);
                boolean checkXiaoMiOP = CheckUtil.checkXiaoMiOP(mContext);
                if (op && checkXiaoMiOP) {
                    if (mIdTipLayout != null)
                        mIdTipLayout.setVisibility(View.GONE);
                } else {
                    if (mIdTipLayout != null)
                        mIdTipLayout.setVisibility(View.VISIBLE);
                }
            } else {
                boolean op = CheckUtil.checkOp(mContext);
                if (op) {
                    if (mIdTipLayout != null)
                        mIdTipLayout.setVisibility(View.GONE);
                } else {
                    if (mIdTipLayout != null)
                        mIdTipLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示内容
     */
    private void showData() {
        // Every call reads all rows again; the size check expects searchAll to return a list
        // rather than null.
        mQuestionList = QuestionBeanSqlUtil.getInstance().searchAll();
        if (mQuestionList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
        }

        // The new adapter holds the same list object as mQuestionList, so the full list is shown
        // until the text watcher narrows it.
        mQuestionAdapter = new QuestionAdapter(mQuestionList);
        mIdListview.setAdapter(mQuestionAdapter);
        // The typed search text is applied again, so a reload keeps the filter and highlight.
        mIdSearchEdit.setText(mIdSearchEdit.getText().toString());
        // setText puts the cursor back at the start, so it is moved to the end of the text.
        mIdSearchEdit.setSelection(mIdSearchEdit.length());
    }

    @OnClick({R.id.id_permission_dialog_layout, R.id.id_clear
            , R.id.id_float_switch, R.id.id_float_layout, R.id.id_notic_switch
            , R.id.id_notic_layout, R.id.id_search_close,R.id.id_show1,R.id.id_show2,R.id.id_show3})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.id_show1:
                // The GIF dialog is opened once the ad callback returns, whatever status it
                // reports.
                ADSDK.getInstance().chooseADShow(mContext, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean status) {

                        showGif(R.drawable.git13);
                    }
                });

                break;
            case R.id.id_show2:
                ADSDK.getInstance().chooseADShow(mContext, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean status) {
                        showGif(R.drawable.git14);
                    }
                });
                break;
            case R.id.id_show3:
                ADSDK.getInstance().chooseADShow(mContext, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean status) {
                        showGif(R.drawable.git15);
                    }
                });
                break;
            case R.id.id_permission_dialog_layout:
                mIntent = new Intent(mContext, PermissionActivity.class);
                // The "question" extra is passed as flagName to PermissionActivity.
                mIntent.putExtra("flagName", "question");
                startActivity(mIntent);
                break;
            case R.id.id_clear:
                // Emptying the field triggers the text watcher, which hides the clear icon and
                // restores the full list.
                mIdSearchEdit.setText("");
                break;
            case R.id.id_float_switch:
                // The switch has already toggled when this click arrives, so isChecked is the
                // state the user just chose, and it is stored and applied.
                if (mIdFloatSwitch.isChecked()) {
                    FloatUtil.setShowFlow(MyApp.getContext(), "floatViewQuestion", true);
                    FloatWindow.get("floatViewQuestion").show();
                } else {
                    FloatUtil.setShowFlow(MyApp.getContext(), "floatViewQuestion", false);
                    FloatWindow.get("floatViewQuestion").hide();
                }
                // Calling onResume directly brings the switches, notification, list and permission
                // tip back in line with the stored flags.
                onResume();
                break;
            case R.id.id_float_layout:
                // Tapping the row toggles the switch in code; setChecked does not fire the
                // switch's click listener, so the state is not flipped a second time.
                if (!mIdFloatSwitch.isChecked()) {
                    mIdFloatSwitch.setChecked(true);
                    FloatUtil.setShowFlow(MyApp.getContext(), "floatViewQuestion", true);
                    FloatWindow.get("floatViewQuestion").show();
                } else {
                    mIdFloatSwitch.setChecked(false);
                    FloatUtil.setShowFlow(MyApp.getContext(), "floatViewQuestion", false);
                    FloatWindow.get("floatViewQuestion").hide();
                }
                onResume();
                break;
            case R.id.id_notic_switch:
                // Same pattern as the float switch: the checked state is stored first and then the
                // notification is posted or cancelled. Unlike the float branches, onResume is not
                // called afterwards.
                if (mIdNoticSwitch.isChecked()) {
                    DataUtil.setNoticQuestion(mContext, true);
                    Intent intentNotic = new Intent("floatViewQuestion");
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intentNotic, 0);
                    NoticSDK.getInstance().showNormalNotic(MyApp.getContext()
                            , 1692, "收集模块"
                            , "点击此处可以开启收集问题", R.drawable.icon_small_question
                            , pendingIntent, false, false);
                } else {
                    DataUtil.setNoticQuestion(mContext, false);
                    NoticSDK.getInstance().cancelNotic(MyApp.getContext(), 1692);
                }

                break;
            case R.id.id_notic_layout:
                if (!mIdNoticSwitch.isChecked()) {
                    mIdNoticSwitch.setChecked(true);
                    DataUtil.setNoticQuestion(mContext, true);
                    Intent intentNotic = new Intent("floatViewQuestion");
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intentNotic, 0);
                    NoticSDK.getInstance().showNormalNotic(MyApp.getContext()
                            , 1692, "收集模块"
                            , "点击此处可以开启收集问题", R.drawable.icon_small_question
                            , pendingIntent, false, false);
                } else {
                    mIdNoticSwitch.setChecked(false);
                    DataUtil.setNoticQuestion(mContext, false);
                    NoticSDK.getInstance().cancelNotic(MyApp.getContext(), 1692);
                }
                break;
            case R.id.id_search_close:
                // The hidden state is stored so that onResume keeps the search bar closed, and the
                // menu icon comes back so the bar can be reopened.
                DataUtil.setShowSearchQuestion(mContext,false);
                mIdSearchLayout.setVisibility(View.GONE);
                mIdTitleBar.showIvMenu(true);
                break;
        }
    }

    /**
     * Builds a dialog from LayoutDialogUtil with the given GIF resource; its confirm text
     * dismisses the dialog.
     */
    private void showGif(int id) {
        final Dialog dialog = LayoutDialogUtil.createDialog(
                mContext, R.layout.dialog_gif);
        GifView gif1 = dialog.findViewById(R.id.gif1);
        gif1.setGifResource(id);
        TextView tvSure = dialog.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind call in onCreateView, so a recreated view gets fresh bindings.
        ButterKnife.unbind(this);
    }

    /**
     * Shows either the full list or a filtered list, as set through setData. Each getView inflates
     * a new row, so every listener set there holds that row's bean and views.
     */
    private class QuestionAdapter extends BaseAdapter {

        private List<QuestionBean> mList;

        public QuestionAdapter(List<QuestionBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View inflate = View.inflate(mContext, R.layout.item_question, null);
            final TextView name = inflate.findViewById(R.id.id_name);
            final TextView detail = inflate.findViewById(R.id.id_detail);
            final RoundedImageView img = inflate.findViewById(R.id.id_img);
            ImageView edit = inflate.findViewById(R.id.id_edit);
            final ImageView del = inflate.findViewById(R.id.id_del);

            final QuestionBean questionBean = mList.get(i);
            final String questionName = questionBean.getQuestionName();
            final String questionText = questionBean.getQuestionText();

            String questionType = questionBean.getQuestionType();
            // Text records show the stext drawable. Image-cut, image-full and ocr records load
            // imgPath with Glide and fall back to stext when the path is empty.
            switch (questionType) {
                case "type_text":
                    Glide.with(mContext).load(R.drawable.stext).into(img);
                    break;
                case "type_img_cut":
                case "type_img_full":
                case "type_ocr":
                    if (TextUtils.isEmpty(questionBean.getImgPath())) {
                        Glide.with(mContext).load(R.drawable.stext).into(img);
                    } else {
                        Glide.with(mContext).load(questionBean.getImgPath()).into(img);
                    }
                    break;
            }

            if (TextUtils.isEmpty(mSearchName)) {
                name.setText("" + questionName);
            } else {
                // Each match is wrapped in a red font tag and the result is parsed as HTML. For
                // example, name "abcab" with search "ab" becomes "<font
                // color='#FF0000'>ab</font>c<font color='#FF0000'>ab</font>", so both matches turn
                // red.
                String replace = questionName.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>");
                name.setText(Html.fromHtml(replace));
            }

            if (TextUtils.isEmpty(mSearchName)) {
                detail.setText("" + questionText);
            } else {
                String replace = questionText.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>");
                detail.setText(Html.fromHtml(replace));
            }

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The edit dialog opens prefilled with the record's ID, name, text and image
                    // path.
                    EditDialogUtil.getInstance().editLib(mContext, R.layout.dialog_question_layout
                            , questionBean.getQuestionID()
                            , "编辑问题", questionBean.getQuestionName(), questionBean.getQuestionText(), questionBean.getImgPath()
                            , new EditDialogUtil.EditMethodLib() {
                                @Override
                                public void edit(String id, String name1, String detail1, String imgPath) {
                                    // Only a non-empty name is accepted. The bean and this row's
                                    // text views are updated in place with plain text, and the
                                    // bean is written back with the same add call used for new
                                    // records.
                                    if (!TextUtils.isEmpty(name1)) {
                                        questionBean.setQuestionName(name1);
                                        questionBean.setQuestionText(detail1);
                                        questionBean.setImgPath(imgPath);
                                        name.setText(name1);
                                        detail.setText(detail1);
                                        QuestionBeanSqlUtil.getInstance().add(questionBean);
                                    }
                                }
                            }, false);

                }
            });

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String questionType = questionBean.getQuestionType();
                    // Tapping the image opens an image view for the cut and full types. For ocr
                    // records it opens ResultActivity with the ID, image path and text.
                    // FLAG_ACTIVITY_NEW_TASK is needed there because the activity is started from
                    // the application context, not an activity.
                    switch (questionType) {
                        case "type_img_cut":
                        case "type_img_full":
                            ImgUtil.showImg(questionBean.getQuestionName(), questionBean.getImgPath());
                            break;
                        case "type_ocr":
                            Intent intent = new Intent(MyApp.getInstance(), ResultActivity.class);
                            intent.putExtra("questionID", questionBean.getQuestionID());
                            intent.putExtra("imgPath", questionBean.getImgPath());
                            intent.putExtra("result", questionBean.getQuestionText());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyApp.getContext().startActivity(intent);
                            break;

                    }
                }
            });

            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LayoutDialogUtil.showSureDialog(mContext
                            , "温馨提示"
                            , "删除问题后，不可恢复，您确定要删除吗？"
                            , true
                            , false
                            , "返回"
                            , "确认删除"
                            , new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean status) {
                                    // Deletion happens only after the user confirms. showData then
                                    // reloads from the database and builds a new adapter. A
                                    // failure is printed and leaves the list as it was.
                                    if (status) {
                                        try {
                                            QuestionBeanSqlUtil.getInstance().delByID(questionBean.getQuestionID());
                                            showData();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }, false);
                }
            });
            return inflate;
        }

        /**
         * Sets the list and the search text together, so the rows shown and their highlighting
         * always come from the same search; notifyDataSetChanged redraws them.
         */
        public void setData(List<QuestionBean> list, String name) {
            mList = list;
            mSearchName = name;
            notifyDataSetChanged();
        }

    }

}
