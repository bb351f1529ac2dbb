/*
 * Builds input dialogs and a bottom menu on shared layouts, and hands what the user entered to
 * caller callbacks. Every edit dialog goes through create, which picks an overlay or ordinary
 * dialog from LayoutDialogUtil, sets the title and makes tv_cancel dismiss. Each confirm button
 * dismisses first and then calls the callback with trimmed text. editReply works on its own copy
 * of the keyword list, and showRules redraws that copy after every add or removal.
 */
package com.privolor.autoreply.Util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privolor.autoreply.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Input dialogs. With isSys true a dialog is an overlay from the application context, so it also
 * opens from a floating button or notification.
 */
public class EditDialogUtil {
    /**
     * Eager singleton; the class has no fields besides this one, so a single instance serves every
     * caller.
     */
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    private Dialog create(Context context, @LayoutRes int layout, String title, boolean isSys) {
        Dialog dialog = isSys ? LayoutDialogUtil.createSysDialog(context, layout) : LayoutDialogUtil.createDialog(context, layout);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        setCancel(dialog);
        return dialog;
    }

    /**
     * Any layout passed through here must contain tv_cancel, or findViewById returns null and
     * setting the listener throws.
     */
    private void setCancel(final Dialog dialog) {
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Trimmed, so input of only spaces reaches the callback as an empty string.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * One line of input; inputType as EditText.setInputType.
     */
    public void edit(Context context, int inputType, String title, String tip, String hint, String value, final EditMethod editMethod, boolean isSys) {
        final Dialog dialog = create(context, R.layout.dialog_edit, title, isSys);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        final EditText idEdit = dialog.findViewById(R.id.id_edit);
        tvContent.setText(tip);
        // A null or empty tip hides the line instead of leaving a blank gap above the field.
        tvContent.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        idEdit.setInputType(inputType);
        idEdit.setHint(hint);
        idEdit.setText(value);
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback runs, so the callback may open another dialog
                // without this one still on screen.
                dialog.dismiss();
                editMethod.edit(text(idEdit));
            }
        });
    }

    /**
     * Name and text of a note or question; the id and image path are handed back unchanged.
     */
    public void editLib(Context context, @LayoutRes int layout, final String id, String title, String name, String text, final String imgPath, final EditMethodLib editMethodLib, boolean isSys) {
        // The caller picks the layout, which must hold tv_title, tv_cancel, tv_sure, id_name and
        // id_detail.
        final Dialog dialog = create(context, layout, title, isSys);
        final EditText idName = dialog.findViewById(R.id.id_name);
        final EditText idDetail = dialog.findViewById(R.id.id_detail);
        idName.setText(name);
        idDetail.setText(text);
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // id and imgPath are the values captured from the call, so an edit keeps the
                // record's identity and image; only the name and text come from the fields.
                editMethodLib.edit(id, text(idName), text(idDetail), imgPath);
            }
        });
    }

    /**
     * A reply text and its keywords: "添加" adds the typed keyword, tapping a keyword removes it.
     */
    public void editReply(Context context, String title, String content, List<String> ruleList, final EditMethodReply editMethodReply) {
        // Always an ordinary dialog (isSys false), so the context must be one that can show an
        // ordinary dialog.
        final Dialog dialog = create(context, R.layout.dialog_reply_layout, title, false);
        final EditText idContent = dialog.findViewById(R.id.id_content);
        final EditText idRuleEdit = dialog.findViewById(R.id.id_rule_edit);
        final LinearLayout idRuleLayout = dialog.findViewById(R.id.id_rule_layout);
        // Working copy: adds and removals stay inside the dialog, the caller's list is never
        // changed, and a null list starts empty.
        final List<String> rules = ruleList == null ? new ArrayList<String>() : new ArrayList<>(ruleList);
        idContent.setText(content);
        showRules(idRuleLayout, rules);
        dialog.findViewById(R.id.id_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rule = text(idRuleEdit);
                // Blank and duplicate keywords are dropped; for example, with rules [在吗], typing "
                // 在吗 " trims to 在吗, contains finds it, and the list stays one long.
                if (!TextUtils.isEmpty(rule) && !rules.contains(rule)) {
                    rules.add(rule);
                    showRules(idRuleLayout, rules);
                }
                // The field is cleared even when the keyword was rejected.
                idRuleEdit.setText("");
            }
        });
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The callback receives the working list itself, with every add and removal
                // applied.
                editMethodReply.edit(text(idContent), rules);
            }
        });
    }

    /**
     * Rebuilds every row from the list; a row's click removes its string by value, which takes out
     * the first equal entry, and then redraws.
     */
    private void showRules(final LinearLayout layout, final List<String> rules) {
        layout.removeAllViews();
        for (final String rule : rules) {
            View item = View.inflate(layout.getContext(), R.layout.item_text, null);
            ((TextView) item.findViewById(R.id.id_text)).setText(rule);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rules.remove(rule);
                    showRules(layout, rules);
                }
            });
            layout.addView(item);
        }
    }

    /**
     * A bottom sheet of menu rows; click gets the row's position.
     */
    public void bottomMenuDialog(Context context, List<MenuBean> menuList, final OnMenuClickListener onMenuClickListener, boolean isSys, boolean cancelable) {
        // Unlike the edit dialogs, this one passes isSys straight to createBottomDialog;
        // cancelable false stops back-key and outside-touch dismissal, which leaves tv_cancel or a
        // row as the only way out.
        final Dialog dialog = LayoutDialogUtil.createBottomDialog(context, R.layout.dialog_bottom_menu, isSys);
        dialog.setCancelable(cancelable);
        setCancel(dialog);
        LinearLayout idMenuLayout = dialog.findViewById(R.id.id_menu_layout);
        for (int i = 0; i < menuList.size(); i++) {
            // Final copy of i for the listener, which reports the row's index in menuList.
            final int position = i;
            View item = View.inflate(context, R.layout.item_menu, null);
            ((ImageView) item.findViewById(R.id.id_img)).setImageResource(menuList.get(i).getImg());
            ((TextView) item.findViewById(R.id.id_text)).setText(menuList.get(i).getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    onMenuClickListener.click(position);
                }
            });
            idMenuLayout.addView(item);
        }
    }

    /**
     * One row of bottomMenuDialog: a drawable resource id for the icon and the label text.
     */
    public static class MenuBean {
        private int img;
        private String name;
        private Object tag;

        public MenuBean(int img, String name, Object tag) {
            this.img = img;
            this.name = name;
            this.tag = tag;
        }

        public int getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }

    public interface EditMethod {
        void edit(String value);
    }

    public interface EditMethodLib {
        void edit(String id, String name, String text, String imgPath);
    }

    /**
     * rule_list is the dialog's edited copy, not the list that was passed in.
     */
    public interface EditMethodReply {
        void edit(String content, List<String> rule_list);
    }

    public interface OnMenuClickListener {
        void click(int position);
    }
}
