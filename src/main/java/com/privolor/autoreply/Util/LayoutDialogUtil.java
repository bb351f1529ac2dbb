/*
 * Builds and shows Android dialogs from layout resources, either as ordinary app windows or as
 * overlay windows that appear above other apps, and wires up several specific dialogs on top of
 * them. Every create method follows the same steps inside one try block: no title, set the
 * content, set gravity and size, then call show(). If any step throws, the Dialog is still
 * returned, possibly not showing. The show methods keep their dialog in a static field and dismiss
 * a still-showing one before building the next. Their click handlers reach the dialog through that
 * field. The note-library and question menus use the application context with overlay windows, and
 * they read and write notes and questions through the SQL util singletons.
 */
package com.privolor.autoreply.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privolor.autoreply.Activity.MainActivity;
import com.privolor.autoreply.App.MyApp;
import com.privolor.autoreply.Bean.SQL.NoteBean;
import com.privolor.autoreply.Bean.SQL.NoteBeanSqlUtil;
import com.privolor.autoreply.Bean.SQL.QuestionBean;
import com.privolor.autoreply.Bean.SQL.QuestionBeanSqlUtil;
import com.privolor.autoreply.R;
import com.privolor.autoreply.inteface.OnBasicListener;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;

import java.util.List;

public class LayoutDialogUtil {
    /**
     * Confirm dialog from showSureDialog. Its button handlers dismiss through this field, so they
     * act on whatever dialog the field holds when the click happens.
     */
    private static Dialog dialog;
    /**
     * Question menu from showMenuQuestion. The handlers installed by setMenu dismiss it before
     * starting their action.
     */
    private static Dialog dialogQuestion;
    /**
     * Note-library menu from showMenuLib. LibAdapter's cell handlers dismiss it, and the "+" cell
     * shows it again after the editor reports back.
     */
    private static Dialog dialogLib;
    /**
     * Intent that relaunches MainActivity from the library menu's setting button. It is replaced
     * on every tap.
     */
    private static Intent intent;

    /**
     * Shows an in-app dialog centred and sized to its content, with the dialog_bg background.
     * requestWindowFeature must run before setContentView, because Android throws if a window
     * feature is requested after content exists. Failures are only printed, and the caller still
     * receives the dialog.
     */
    public static Dialog createDialog(Context context, @LayoutRes int id) {
        Dialog dialog = new Dialog(context);
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(id);
            Window win = dialog.getWindow();
            win.setBackgroundDrawableResource(R.drawable.dialog_bg);
            WindowManager.LayoutParams params = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Overlay version of createDialog. The window type lets it show from a non-activity context,
     * such as the application context used by showMenuLib.
     */
    public static Dialog createSysDialog(Context context, @LayoutRes int id) {
        Dialog dialog = new Dialog(context);

        // A failed overlay-permission check opens the settings screen but does not stop the
        // method. Creation continues, and if show() then throws, the catch block opens the
        // settings screen again.
        if (!CheckUtil.checkOp(context)) {
            CheckUtil.gotoFloatPermissionSetting(context);
        }

        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(id);
            Window win = dialog.getWindow();
            win.setBackgroundDrawableResource(R.drawable.dialog_bg);
            WindowManager.LayoutParams params = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            // Android 8.0 (API 26) and later accept only TYPE_APPLICATION_OVERLAY for app
            // overlays. Earlier versions use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                win.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                win.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CheckUtil.gotoFloatPermissionSetting(context);
        }
        return dialog;
    }

    /**
     * Same as createSysDialog, but uses ActionSheetDialogStyle and keeps the style's background
     * instead of dialog_bg.
     */
    public static Dialog createSysDialog01(Context context, @LayoutRes int id) {
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);

        if (!CheckUtil.checkOp(context)) {
            CheckUtil.gotoFloatPermissionSetting(context);
        }

        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(id);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                win.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                win.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CheckUtil.gotoFloatPermissionSetting(context);
        }
        return dialog;
    }

    /**
     * Bottom sheet that is full width with content height. isSys controls both the permission
     * check and the overlay window type. With false, it is a plain app dialog and depends on the
     * context to host it.
     */
    public static Dialog createBottomDialog(Context context, @LayoutRes int id, boolean isSys) {
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);

        if (isSys) {
            if (!CheckUtil.checkOp(context)) {
                CheckUtil.gotoFloatPermissionSetting(context);
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(id);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            win.setGravity(Gravity.BOTTOM);
            if (isSys) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    win.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    win.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Same as createBottomDialog, but the window fills the screen in both directions.
     */
    public static Dialog createBottomDialogNew(Context context, @LayoutRes int id, boolean isSys) {
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);

        if (isSys) {
            if (!CheckUtil.checkOp(context)) {
                CheckUtil.gotoFloatPermissionSetting(context);
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(id);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            win.setGravity(Gravity.BOTTOM);
            if (isSys) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    win.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    win.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Shows a two-button confirm dialog and reports the choice through onResultListener: true for
     * the sure button, false for the cancel button. isSys chooses between an overlay window and an
     * in-app window.
     */
    public static void showSureDialog(Context context, String title, String content, boolean isContentRed, boolean isContentCenter, String cancelText, String sureText, OnResultClickListener onResultListener, boolean isSys) {
        try {
            // Only one confirm dialog is kept. A new call closes the previous one before replacing
            // the static field.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (isSys) {
                dialog = LayoutDialogUtil.createSysDialog(context, R.layout.dialog_xy_sure);
            } else {
                dialog = LayoutDialogUtil.createDialog(context, R.layout.dialog_xy_sure);
            }

            // Back and outside taps cannot close it, so the only ways out are the two buttons, and
            // each of them reports a result.
            dialog.setCancelable(false);

            // dialog_xy_sure must contain these four ids. If a lookup returns null, the setText
            // that follows throws, the catch block swallows the error, and the dialog stays on
            // screen with no button handlers.
            TextView tv_title = dialog.findViewById(R.id.tv_title);
            TextView tv_content = dialog.findViewById(R.id.id_content);
            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = dialog.findViewById(R.id.tv_sure);

            tv_title.setText(title);
            tv_content.setText(content);

            // Colour and gravity change only when their flags are true. Otherwise the layout's own
            // styling stays.
            if (isContentRed) {
                tv_content.setTextColor(Color.RED);
            }

            if (isContentCenter) {
                tv_content.setGravity(Gravity.CENTER);
            }

            tv_cancel.setText(cancelText);
            tv_sure.setText(sureText);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(context);
                    // The dismiss goes through the static field, not a captured local, so it
                    // closes the dialog that showSureDialog most recently stored.
                    dialog.dismiss();
                    // A null listener is allowed. The dialog then just closes.
                    if (onResultListener != null) {
                        onResultListener.result(false);
                    }
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if (onResultListener != null) {
                        onResultListener.result(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full-screen overlay with a transparent background, so only the layout's own drawing is
     * visible over other apps. It uses the same permission handling as createSysDialog.
     */
    public static Dialog createTestDialog(Context context, @LayoutRes int id) {
        Dialog dialog = new Dialog(context);

        if (!CheckUtil.checkOp(context)) {
            CheckUtil.gotoFloatPermissionSetting(context);
        }

        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(id);
            Window win = dialog.getWindow();
            win.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams params = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                win.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                win.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CheckUtil.gotoFloatPermissionSetting(context);
        }
        return dialog;
    }

    /**
     * Floating grid of saved notes, with a close button, a button that reopens the main screen,
     * and a trailing "+" cell for adding a note. Any failure is printed and the menu is not shown.
     */
    public static void showMenuLib() {
        try {
            if (dialogLib != null && dialogLib.isShowing()) {
                dialogLib.dismiss();
            }

            // The application context has no activity window, which is why the overlay factory is
            // needed here.
            dialogLib = LayoutDialogUtil.createSysDialog(MyApp.getContext(), R.layout.dialog_menu_lib);

            dialogLib.setCancelable(true);

            ImageView id_close = dialogLib.findViewById(R.id.id_close);
            ImageView id_setting = dialogLib.findViewById(R.id.id_setting);
            GridView id_gridview = dialogLib.findViewById(R.id.id_gridview);

            // The whole note table is loaded once per opening. LibAdapter reloads it only after it
            // adds a note.
            List<NoteBean> list = NoteBeanSqlUtil.getInstance().searchAll();
            id_gridview.setAdapter(new LibAdapter(list));

            id_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogLib.dismiss();
                }
            });

            id_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogLib.dismiss();
                    intent = new Intent(MyApp.getContext(), MainActivity.class);
                    // NEW_TASK is required to start an activity from a non-activity context.
                    // CLEAR_TASK removes the existing task so that MainActivity starts fresh.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    MyApp.getContext().startActivity(intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid adapter over the note list plus one extra cell. Note cells copy or type the note text,
     * and the extra cell adds a new note.
     */
    private static class LibAdapter extends BaseAdapter {

        List<NoteBean> mList;

        public LibAdapter(List<NoteBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            // One cell more than the list size, for the "+" cell. With 3 notes the count is 4:
            // positions 0 to 2 are notes and position 3 is "+". An empty table still shows the "+"
            // cell.
            return mList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // getView reads mList directly by position, so these two methods are not used to find
            // a cell's note.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every call, and convertView is ignored. Each cell
            // therefore gets fresh listeners bound to its own position and note.
            View v = View.inflate(MyApp.getContext(), R.layout.item_text_lib, null);
            TextView tv = v.findViewById(R.id.id_text);
            // The position equal to the list size is the trailing "+" cell.
            if (position == mList.size()) {
                tv.setText("+");
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogLib.dismiss();
                        // Opens the note editor with a freshly created id and empty fields. The
                        // library menu is hidden while the editor is up.
                        EditDialogUtil.getInstance().editLib(MyApp.getContext(), R.layout.dialog_lib_layout, TimeUtils.createID(), "添加词条", "", "", "", new EditDialogUtil.EditMethodLib() {
                            @Override
                            public void edit(String id, String name, String text, String imgPath) {
                                // The menu reappears whenever the editor reports back, even when
                                // the name is empty and nothing is saved.
                                dialogLib.show();
                                // An empty name adds nothing. After a save, the list is reloaded from
                                // the database so the new note appears before the "+" cell.
                                if (!TextUtils.isEmpty(name)) {
                                    NoteBean bean = new NoteBean(null, id, "text", name, text, imgPath, "", "", 0, "", TimeUtils.getCurrentTime(), false);
                                    NoteBeanSqlUtil.getInstance().add(bean);
                                    mList = NoteBeanSqlUtil.getInstance().searchAll();
                                    notifyDataSetChanged();
                                }

                            }
                        }, true);
                    }
                });
            } else {
                // Each note cell's listeners capture the bean for its position at inflation time.
                NoteBean bean = mList.get(position);
                tv.setText(bean.getNoteName());
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogLib.dismiss();
                        // Tap copies the note text to the clipboard and passes the note's image
                        // path to ImgUtil.noticSystem.
                        ActionNormalSDK.getInstance().setCopyText(MyApp.getContext(), bean.getNoteText());
                        ToastUtil.tip("复制成功！");
                        ImgUtil.noticSystem(bean.getImgPath());
                    }
                });
                // A long press types the note text into the current input through the
                // accessibility service, and also passes the image path to ImgUtil.noticSystem. If
                // the service check fails, it opens accessibility settings instead.
                v.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        dialogLib.dismiss();
                        if (ActionAsSDK.getInstance().checkAs(MyApp.getContext())) {
                            ActionAsSDK.getInstance().init(MyApp.getContext());
                            ActionAsSDK.getInstance().inputTextByForm01(bean.getNoteText());
                            ImgUtil.noticSystem(bean.getImgPath());
                        } else {
                            ActionNormalSDK.getInstance().gotoAssibilityPermissionSetting(MyApp.getContext());
                            ToastUtil.tip("请先开启无障碍！");
                        }

                        // Returning true consumes the long press, so the click handler does not
                        // also run.
                        return true;
                    }
                });
            }

            return v;
        }
    }

    /**
     * Overlay menu with four question-capture actions and a cancel row. Unlike showMenuLib it has
     * no try block, so a failure in creation or in an id lookup propagates to the caller.
     */
    public static void showMenuQuestion() {
        if (dialogQuestion != null && dialogQuestion.isShowing()) {
            dialogQuestion.dismiss();
        }

        // Uses the ActionSheetDialogStyle overlay factory, which keeps the style's background.
        dialogQuestion = LayoutDialogUtil.createSysDialog01(MyApp.getContext(), R.layout.dialog_menu_question);

        dialogQuestion.setCancelable(true);

        LinearLayout id_menu_01 = dialogQuestion.findViewById(R.id.menu_01);
        LinearLayout id_menu_02 = dialogQuestion.findViewById(R.id.menu_02);
        LinearLayout id_menu_03 = dialogQuestion.findViewById(R.id.menu_03);
        LinearLayout id_menu_04 = dialogQuestion.findViewById(R.id.menu_04);
        RelativeLayout id_cancel = dialogQuestion.findViewById(R.id.menu_cancel);

        id_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogQuestion.dismiss();
            }
        });

        // Menu numbers select a branch in setMenu: 1 starts a crop with OCR, 2 adds a question
        // from a cropped capture, 3 adds one from a full screenshot, and 4 opens a text-question
        // editor.
        setMenu(id_menu_01, 1);
        setMenu(id_menu_02, 2);
        setMenu(id_menu_03, 3);
        setMenu(id_menu_04, 4);
    }

    /**
     * Attaches the click action for one question-menu row. Every branch first dismisses the menu
     * and vibrates, then starts its action.
     */
    private static void setMenu(LinearLayout linearLayout, final int position) {
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogQuestion.dismiss();

                ClickUtils.onlyVibrate(MyApp.getContext());

                switch (position) {
                    case 1:

                        OCRUtils.startCutAndOCR();
                        break;
                    case 2:
                        OCRUtils.startCut(new OnBasicListener() {
                            @Override
                            public void result(boolean b, final String path) {
                                // b reports whether the capture succeeded. Only then does path
                                // refer to a saved image, and the user is asked for a description.
                                if (b) {
                                    EditDialogUtil.getInstance().edit(MyApp.getContext(), 1, "添加描述", "", "请输入图片描述", "", new EditDialogUtil.EditMethod() {
                                        @Override
                                        public void edit(String txt) {
                                            // The description becomes the question name, and "" +
                                            // txt turns a null description into the text "null".
                                            // The question is saved with type "type_img_cut" and
                                            // the captured image path, and no empty check is
                                            // applied.
                                            QuestionBean questionBean = new QuestionBean(null, TimeUtils.createID(), "type_img_cut", "" + txt, "", path, "", "", 0, "", TimeUtils.getCurrentTime(), false);
                                            QuestionBeanSqlUtil.getInstance().add(questionBean);
                                            ToastUtil.tip("添加成功！");
                                        }
                                    }, true);
                                } else {
                                    ToastUtil.tip("截图失败！");
                                }
                            }
                        });

                        break;
                    case 3:
                        OCRUtils.startFull(new OnBasicListener() {
                            @Override
                            public void result(boolean b, final String path) {
                                if (b) {
                                    EditDialogUtil.getInstance().edit(MyApp.getContext(), 1, "添加描述", "", "请输入图片描述", "", new EditDialogUtil.EditMethod() {
                                        @Override
                                        public void edit(String txt) {
                                            // Same as the cropped case, but the question is stored
                                            // with type "type_img_full" for a full-screen capture.
                                            QuestionBean questionBean = new QuestionBean(null, TimeUtils.createID(), "type_img_full", "" + txt, "", path, "", "", 0, "", TimeUtils.getCurrentTime(), false);
                                            QuestionBeanSqlUtil.getInstance().add(questionBean);
                                            ToastUtil.tip("添加成功！");
                                        }
                                    }, true);
                                } else {
                                    ToastUtil.tip("截图失败！");
                                }
                            }
                        });
                        break;
                    case 4:
                        EditDialogUtil.getInstance().editLib(MyApp.getContext(), R.layout.dialog_question_layout, TimeUtils.createID(), "添加问题", "", "", "", new EditDialogUtil.EditMethodLib() {
                            @Override
                            public void edit(String id, String name, String text, String imgPath) {
                                // A text question is saved only when its name is non-empty. An
                                // empty name closes the editor without adding anything or showing
                                // a toast.
                                if (!TextUtils.isEmpty(name)) {
                                    QuestionBean questionBean = new QuestionBean(null, id, "type_text", name, text, imgPath, "", "", 0, "", TimeUtils.getCurrentTime(), false);
                                    QuestionBeanSqlUtil.getInstance().add(questionBean);
                                    ToastUtil.tip("添加成功！");
                                }
                            }
                        }, true);
                        break;
                }
            }
        });
    }

    /**
     * Receives the confirm dialog's choice: true for the sure button, false for the cancel button.
     */
    public interface OnResultClickListener {
        void result(boolean b);
    }

}
