/*
 * Shows the stored auto-reply rules in a list and lets the user add, edit, delete and search them,
 * next to switches for a floating window and a status notification. onCreateView binds the views
 * and wires the title bar and the search box. onResume then restores the search bar, notification
 * and float switch from saved preferences, schedules the permission check and reloads the list.
 * showData reads every ReplyBean from ReplyBeanSqlUtil, builds a new ReplyAdapter and re-sets the
 * search text, so the TextWatcher filters the fresh list again. mSearchName is shared between the
 * watcher and the adapter's getView for highlighting.
 */
package com.privolor.autoreply.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.privolor.autoreply.AD.SDK.ADSDK;
import com.privolor.autoreply.Activity.PermissionActivity;
import com.privolor.autoreply.App.MyApp;
import com.privolor.autoreply.Bean.SQL.ReplyBean;
import com.privolor.autoreply.Bean.SQL.ReplyBeanSqlUtil;
import com.privolor.autoreply.R;
import com.privolor.autoreply.Util.CheckUtil;
import com.privolor.autoreply.Util.DataUtil;
import com.privolor.autoreply.Util.EditDialogUtil;
import com.privolor.autoreply.Util.LayoutDialogUtil;
import com.privolor.autoreply.Util.PhoneUtil;
import com.privolor.autoreply.Util.TimeUtils;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.xiaoyi.noticlibrary.SDK.NoticSDK;
import com.yhao.floatwindow.FloatUtil;
import com.yhao.floatwindow.FloatWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression allows the Context constructor; the no-argument constructor is also kept,
 * so the system can recreate the fragment.
 */
@SuppressLint("ValidFragment")
public class ReplyFragment extends Fragment {

    private static final String TAG = "ReplyFragment";
    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_permission_dialog_layout)
    LinearLayout mIdPermissionDialogLayout;
    @Bind(R.id.id_tip_layout)
    LinearLayout mIdTipLayout;
    @Bind(R.id.id_show)
    TextView mIdShow;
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

    /**
     * Holds the full list from the most recent showData call. The search filter always reads this
     * list, never the adapter's filtered copy.
     */
    private List<ReplyBean> mReplyList;

    private Intent mIntent;
    private Context mContext;

    /**
     * A new instance replaces this on every showData call. It is null until the first showData,
     * and the TextWatcher can fire before that, which is why the watcher checks it.
     */
    private ReplyAdapter mReplyAdapter;

    /**
     * Current search text, shared with ReplyAdapter.getView. Empty or null means rows show no
     * highlighting.
     */
    private String mSearchName;


    /**
     * mContext is used for dialogs, preferences and inflation throughout. This constructor sets
     * it; a fragment the system recreates takes its activity in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public ReplyFragment(Context context) {
        mContext = context;
    }

    @SuppressLint("ValidFragment")
    public ReplyFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fills mContext when the no-argument constructor was used, so later dialog, preference
        // and inflation calls have a context.
        if (mContext == null) mContext = getActivity();
        // Inflated without a parent, so no layout params from the container are applied to the
        // root.
        View inflate = inflater.inflate(R.layout.fragment_reply, null);
        // Binding must come before setTitle and setEdit, because both touch bound fields.
        ButterKnife.bind(this, inflate);
        setTitle();
        setEdit();
        return inflate;
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                //添加
                EditDialogUtil.getInstance().editReply(mContext, "添加回复规则", "", null, new EditDialogUtil.EditMethodReply() {
                    @Override
                    public void edit(String content, List<String> rule_list) {
                        // A new rule takes a fresh id from TimeUtils.createID and the current
                        // time, with the dialog's content and rule_list. The other arguments are
                        // fixed values.
                        ReplyBean replyBean = new ReplyBean(null, TimeUtils.createID(), "text", content, rule_list, "", "", "", 0, "", TimeUtils.getCurrentTime(), false);
                        ReplyBeanSqlUtil.getInstance().add(replyBean);
                        // Reloading through showData also reapplies any active search text to the
                        // new list.
                        showData();
                    }
                });
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                // The open state is saved, so onResume reopens the search bar later. The menu icon
                // is hidden while the bar is showing.
                DataUtil.setShowSearchReply(mContext, true);
                mIdSearchLayout.setVisibility(View.VISIBLE);
                mIdTitleBar.showIvMenu(false);
            }
        });
    }

    private void setEdit() {
        mIdSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is stored before filtering, so getView highlights the same text the
                // filter matched on.
                mSearchName = s.toString();
                // An empty query restores the full list and passes null as the name, which turns
                // highlighting off.
                if (TextUtils.isEmpty(mSearchName)) {
                    mIdClear.setVisibility(View.GONE);
                    if (mReplyAdapter != null) {
                        mReplyAdapter.setData(mReplyList, null);
                    }
                } else {
                    mIdClear.setVisibility(View.VISIBLE);
                    List<ReplyBean> replyBeanList = new ArrayList<>();
                    // When mReplyList is null or empty, the adapter is left exactly as it was.
                    if (mReplyList != null && mReplyList.size() > 0) {
                        for (ReplyBean replyBean : mReplyList) {
                            String replyText = replyBean.getReplyText();
                            // Matching is a case-sensitive substring test on the reply text only;
                            // rule_list is not searched. For example, the query "ab" matches
                            // "cabin" but not "Abc".
                            if (replyText.contains(mSearchName)) {
                                replyBeanList.add(replyBean);
                            }
                        }
                        if (mReplyAdapter != null) {
                            mReplyAdapter.setData(replyBeanList, mSearchName);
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
        // Search bar visibility follows the saved flag, and the menu icon shows exactly when the
        // bar is hidden.
        if (DataUtil.getShowSearchReply(mContext)) {
            mIdSearchLayout.setVisibility(View.VISIBLE);
            mIdTitleBar.showIvMenu(false);
        } else {
            mIdSearchLayout.setVisibility(View.GONE);
            mIdTitleBar.showIvMenu(true);
        }
        // When the edit box is visible, any query is cleared on each resume. The TextWatcher then
        // resets the adapter to the full list if an adapter exists.
        if (mIdSearchEdit.getVisibility() == View.VISIBLE) {
            mIdSearchEdit.setText("");
        }
        // The switch and the notification both follow the saved preference, so the notification is
        // reposted or cancelled on every resume.
        mIdNoticSwitch.setChecked(DataUtil.getNoticReply(mContext));
        if (DataUtil.getNoticReply(mContext)) {
            Intent intent = new Intent("floatViewReply");
            // The action string, request code 0 and flags 0 are the same as in onViewClicked, so
            // every path builds a matching broadcast PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, 0);
            // Id 1691 is also the id passed to cancelNotic, so showing and cancelling always
            // address the same notification.
            NoticSDK.getInstance().showNormalNotic(MyApp.getContext(), 1691, "回复模块", "点击此处可以开启自动回复", R.drawable.icon_small_reply, pendingIntent, false, false);
        } else {
            NoticSDK.getInstance().cancelNotic(MyApp.getContext(), 1691);
        }
        // The float switch shows the stored flag for the key floatViewReply.
        mIdFloatSwitch.setChecked(FloatUtil.getShowFlow(mContext, "floatViewReply"));
        checkMethod();
        showData();
    }

    /**
     * Posts the permission check 500 ms later on the calling thread's Looper. The try block covers
     * only creating and posting the Handler, not the delayed run body. The tip layout is hidden
     * only when every check in the chosen branch passes; otherwise it is shown.
     */
    public void checkMethod() {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                // RequiresApi marks run as needing API 21 for lint only; it adds no runtime check.
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void run() {
                    // The company string must equal the literal exactly; any other value,
                    // including one that differs only in case, takes the three-check else branch.
                    if (PhoneUtil.getPhoneCompany().equals("xiaomi")) {
                        boolean isASOpen = ActionAsSDK.getInstance().checkAs(MyApp.getContext());
                        boolean checkOp = CheckUtil.checkOp(mContext);
                        boolean checkXiaoMiOP = CheckUtil.checkXiaoMiOP(mContext);
                        boolean isNoticOpen = CheckUtil.checkNotic(mContext);
                        // All four checks must be true to hide the tip. For example, checkAs true
                        // and checkNotic true but checkOp false leaves the tip visible.
                        if (isASOpen && checkOp && isNoticOpen && checkXiaoMiOP) {
                            // mIdTipLayout is null-checked because ButterKnife.unbind may have
                            // cleared it before this delayed run fires.
                            if (mIdTipLayout != null) {
                                mIdTipLayout.setVisibility(View.GONE);
                            }
                        } else {
                            if (mIdTipLayout != null) {
                                mIdTipLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        boolean isASOpen = ActionAsSDK.getInstance().checkAs(MyApp.getContext());
                        boolean checkOp = CheckUtil.checkOp(mContext);
                        boolean isNoticOpen = CheckUtil.checkNotic(mContext);
                        if (isASOpen && checkOp && isNoticOpen) {
                            if (mIdTipLayout != null) {
                                mIdTipLayout.setVisibility(View.GONE);
                            }
                        } else {
                            if (mIdTipLayout != null) {
                                mIdTipLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }, 500);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter from storage instead of updating the old one. The edit and delete
     * callbacks in getView call back here so their changes appear.
     */
    private void showData() {
        mReplyList = ReplyBeanSqlUtil.getInstance().searchAll();
        // size() is called directly, so searchAll must return a list here, possibly empty, never
        // null.
        if (mReplyList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
        }
        mReplyAdapter = new ReplyAdapter(mReplyList);
        mIdListview.setAdapter(mReplyAdapter);
        // The typed search text is applied again, so a reload keeps the filter and highlight.
        mIdSearchEdit.setText(mIdSearchEdit.getText().toString());
        // Moves the cursor to the end of the re-set text, so typing continues after it.
        mIdSearchEdit.setSelection(mIdSearchEdit.length());
    }


    /**
     * Picks the action by the clicked id. Each tappable row toggles its switch in code and applies
     * the same effect as tapping the switch itself.
     */
    @OnClick({R.id.id_permission_dialog_layout, R.id.id_show, R.id.id_float_switch, R.id.id_float_layout,
            R.id.id_notic_switch, R.id.id_notic_layout, R.id.id_clear, R.id.id_search_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_permission_dialog_layout:
                mIntent = new Intent(mContext, PermissionActivity.class);
                mIntent.putExtra("flagName", "reply");
                startActivity(mIntent);
                break;
            case R.id.id_show:
                // showGif runs when the ADSDK callback returns, whatever the value of isSuccess.
                ADSDK.getInstance().chooseADShow(mContext, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean isSuccess) {
                        //退出广告
                        showGif();
                    }
                });
                break;
            case R.id.id_float_switch:
                // A SwitchCompat has already toggled by the time its click listener runs, so
                // isChecked gives the new state.
                if (mIdFloatSwitch.isChecked()) {
                    FloatUtil.setShowFlow(MyApp.getContext(), "floatViewReply", true);
                    FloatWindow.get("floatViewReply").show();
                } else {
                    FloatUtil.setShowFlow(MyApp.getContext(), "floatViewReply", false);
                    FloatWindow.get("floatViewReply").hide();
                }
                // Calling onResume directly refreshes the switches, notification, tip and list
                // from saved state. It also clears the search text.
                onResume();
                break;
            case R.id.id_float_layout:
                // The row reads the switch before changing it, so it flips the current state: off
                // becomes checked with the window shown, and on becomes unchecked with the window
                // hidden.
                if (!mIdFloatSwitch.isChecked()) {
                    mIdFloatSwitch.setChecked(true);
                    FloatUtil.setShowFlow(MyApp.getContext(), "floatViewReply", true);
                    FloatWindow.get("floatViewReply").show();
                } else {
                    mIdFloatSwitch.setChecked(false);
                    FloatUtil.setShowFlow(MyApp.getContext(), "floatViewReply", false);
                    FloatWindow.get("floatViewReply").hide();
                }
                onResume();
                break;

            case R.id.id_notic_switch:
                // Unlike the float cases, no onResume call follows here, so only the preference
                // and the notification change.
                if (mIdNoticSwitch.isChecked()) {
                    DataUtil.setNoticReply(mContext, true);
                    Intent intent = new Intent("floatViewReply");
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, 0);
                    NoticSDK.getInstance().showNormalNotic(MyApp.getContext(), 1691, "回复模块", "点击此处可以开启自动回复", R.drawable.icon_small_reply, pendingIntent, false, false);
                } else {
                    DataUtil.setNoticReply(mContext, false);
                    NoticSDK.getInstance().cancelNotic(MyApp.getContext(), 1691);
                }
                break;
            case R.id.id_notic_layout:
                if (!mIdNoticSwitch.isChecked()) {
                    mIdNoticSwitch.setChecked(true);
                    DataUtil.setNoticReply(mContext, true);
                    Intent intent = new Intent("floatViewReply");
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, 0);
                    NoticSDK.getInstance().showNormalNotic(MyApp.getContext(), 1691, "回复模块", "点击此处可以开启自动回复", R.drawable.icon_small_reply, pendingIntent, false, false);
                } else {
                    mIdNoticSwitch.setChecked(false);
                    DataUtil.setNoticReply(mContext, false);
                    NoticSDK.getInstance().cancelNotic(MyApp.getContext(), 1691);
                }
                break;
            case R.id.id_clear:
                // Setting empty text fires the TextWatcher, which hides the clear icon and
                // restores the full list.
                mIdSearchEdit.setText("");
                break;
            case R.id.id_search_close:
                // The query text is not cleared here, so the list stays filtered until the text
                // changes.
                DataUtil.setShowSearchReply(mContext, false);
                mIdSearchLayout.setVisibility(View.GONE);
                mIdTitleBar.showIvMenu(true);
                break;
        }
    }

    private void showGif() {
        // Only tv_sure is wired, and it just dismisses the dialog.
        final Dialog dialog = LayoutDialogUtil.createDialog(mContext, R.layout.dialog_gif);
        TextView tvSure = dialog.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null, so delayed work such as checkMethod's runnable must
        // null-check views after this.
        ButterKnife.unbind(this);
    }

    /**
     * Each reply row gets its own horizontal RecyclerView and DataAdapter, rebuilt on every
     * getView call. Nested scrolling is turned off inside the enclosing ListView.
     */
    private void showListView(RecyclerView recyclerView, List<String> rule_list) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);

        //Adapter
        DataAdapter adapter = new DataAdapter(rule_list);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }


    /**
     * Builds the reply rows. getItem returns null and getItemId returns 0, so rows are identified
     * only by their position in mList.
     */
    private class ReplyAdapter extends BaseAdapter {

        private List<ReplyBean> mList;

        public ReplyAdapter(List<ReplyBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            // mList must be non-null. It only ever comes from searchAll or from the filter's new
            // ArrayList.
            return mList.size();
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
            // A new row is inflated on every call and convertView is never reused, so no view
            // state carries over between positions.
            convertView = View.inflate(mContext, R.layout.item_reply, null);
            TextView id_name = convertView.findViewById(R.id.id_name);
            ImageView id_edit = convertView.findViewById(R.id.id_edit);
            ImageView id_del = convertView.findViewById(R.id.id_del);
            RecyclerView recyclerView = convertView.findViewById(R.id.recyclerView); //规则列表

            final ReplyBean replyBean = mList.get(position);
            final String name = replyBean.getReplyText();
            showListView(recyclerView, replyBean.getRule_list());
            if (TextUtils.isEmpty(mSearchName)) {
                id_name.setText(name);
            } else {
                // Every occurrence of the query is wrapped in a red font tag, and the whole string
                // is parsed as HTML. For example, the name "ok ok" with the query "ok" gives two
                // red "ok" spans.
                id_name.setText(Html.fromHtml(name.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>")));
            }
            id_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //编辑
                    EditDialogUtil.getInstance().editReply(mContext, "编辑回复规则", name, replyBean.getRule_list(), new EditDialogUtil.EditMethodReply() {
                        @Override
                        public void edit(String content, List<String> rule_list) {
                            replyBean.setReplyText(content);
                            replyBean.setRule_list(rule_list);
                            ReplyBeanSqlUtil.getInstance().add(replyBean);
                            showData();
                        }
                    });
                }
            });
            id_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除
                    LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "删除后，不可恢复，您确定要删除吗？", true, false, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isSure) {
                            // Only a confirmed choice deletes, by the bean's reply id. An
                            // exception from the delete or the reload is caught and printed.
                            if (isSure) {
                                try {
                                    ReplyBeanSqlUtil.getInstance().delByID(replyBean.getReplyID());
                                    showData();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, false);
                }
            });
            return convertView;
        }

        /**
         * Replaces the row list and the shared search text together, then redraws. Passing null as
         * name turns highlighting off.
         */
        public void setData(List<ReplyBean> replyBeanList, String name) {
            this.mList = replyBeanList;
            mSearchName = name;
            notifyDataSetChanged();
        }
    }

    /**
     * Shows one rule string per item from a bean's rule list; a null list gives zero items.
     */
    public class DataAdapter extends RecyclerView.Adapter {

        private List<String> mList;

        public DataAdapter(List<String> list) {
            this.mList = list;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(View.inflate(mContext, R.layout.item_text, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates MyViewHolder, for the
            // single view type 0.
            MyViewHolder holder1 = (MyViewHolder) holder;

            String name = mList.get(position);
            holder1.text.setText(name);

        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text;

            public MyViewHolder(View inflate) {
                super(inflate);
                text = inflate.findViewById(R.id.id_text);
            }
        }
    }


}
