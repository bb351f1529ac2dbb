/*
 * Shows one OCR result: the recognized text in an editable field and the source image in a
 * zoomable view, both taken from the launching intent. Through onViewClicked the user can copy the
 * text, save it to a file, share it, or hide the image. The title bar's menu action stores the
 * edited text as a question record. It creates a new record when no questionID extra was passed
 * and updates the existing one otherwise, and either path finishes the activity after saving.
 */
package com.privolor.autoreply.Activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.privolor.autoreply.App.MyApp;
import com.privolor.autoreply.Bean.SQL.QuestionBean;
import com.privolor.autoreply.Bean.SQL.QuestionBeanSqlUtil;
import com.privolor.autoreply.Bean.ToastBean;
import com.privolor.autoreply.R;
import com.privolor.autoreply.Util.ClickUtils;
import com.privolor.autoreply.Util.EditDialogUtil;
import com.privolor.autoreply.Util.FileUtils;
import com.privolor.autoreply.Util.TimeUtils;
import com.privolor.autoreply.Util.ToastUtil;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;

import java.io.File;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class ResultActivity extends BaseActivity {


    @Bind(R.id.id_yideng168_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_result)
    EditText mIdResult;
    @Bind(R.id.id_result_layout)
    ScrollView mIdResultLayout;
    @Bind(R.id.id_line)
    View mIdLine;
    @Bind(R.id.id_img)
    PhotoView mIdImg;
    @Bind(R.id.id_copy)
    TextView mIdCopy;
    @Bind(R.id.id_save)
    TextView mIdSave;
    @Bind(R.id.id_check)
    TextView mIdCheck;
    @Bind(R.id.id_share)
    TextView mIdShare;
    @Bind(R.id.id_layout02)
    LinearLayout mIdLayout02;

    /**
     * Path of the image that Glide loads on every resume; it is also stored with a newly created
     * record.
     */
    private String mImgPath;
    /**
     * The text as recognized, used only to fill the edit field once in onCreate.
     */
    private String mOCRResult;
    /**
     * Id of an existing record to update; when it is null or empty, the menu creates a new record
     * instead.
     */
    private String mQuestionID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);
        setTitle();
        // Turns on the PhotoView's zoom gestures.
        mIdImg.enable();
        // All three extras are read once here, and the text is filled once, so the user's edits
        // survive a return to this screen. The image is redrawn in onResume.
        mQuestionID = getIntent().getStringExtra("questionID");
        mImgPath = getIntent().getStringExtra("imgPath");
        mOCRResult = getIntent().getStringExtra("result");
        // Appending an empty string means a missing extra shows as the text "null" rather than
        // passing null to setText.
        mIdResult.setText(mOCRResult + "");
        Log.d("mImgPath", mImgPath);
    }

    private void setTitle() {
        // Back closes the screen, a tap on the title does nothing, and the menu saves the current
        // text.
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                ClickUtils.onlyVibrate(MyApp.getContext());
                // The trimmed text is captured once, at the moment of the tap, and both save
                // branches store this value.
                String saveResult = mIdResult.getText().toString().trim();
                if (TextUtils.isEmpty(mQuestionID)) {
                    // No record id, so the user is first asked for a short description. The
                    // callback then adds a new type_ocr record with a fresh id, the description,
                    // the text, the image path and the current time.
                    EditDialogUtil.getInstance().edit(MyApp.getContext(), 1, "添加描述", "", "请输入简单描述",
                            "", new EditDialogUtil.EditMethod() {
                                @Override
                                public void edit(String value) {
                                    QuestionBeanSqlUtil.getInstance().add(
                                            new QuestionBean(null, TimeUtils.createID(), "type_ocr",
                                                    value + "", saveResult, mImgPath, "", "", 0, "",
                                                    TimeUtils.getCurrentTime(), false));
                                    ToastUtil.tip("保存成功！");
                                    finish();
                                }
                            }, true);
                } else {
                    // Existing record: it is reloaded by id, only its question text is replaced,
                    // and it is written back through add.
                    QuestionBean question = QuestionBeanSqlUtil.getInstance().searchByID(mQuestionID);
                    question.setQuestionText(saveResult);
                    QuestionBeanSqlUtil.getInstance().add(question);
                    ToastUtil.tip("保存成功！");
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A random UUID signature makes every load a cache miss in Glide. An image file rewritten
        // at the same path is therefore shown fresh each time the screen resumes.
        Glide.with(this)
                .load(mImgPath)
                .apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString())))
                .into(mIdImg);
    }


    /**
     * Sends the text as plain text through the system chooser, so the user picks the target app
     * each time.
     */
    private void shareText(String content) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);  //  设置分享行为
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);  //  添加分享内容
        shareIntent.setType("text/plain");  //  设置分享内容的类型
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }

    @OnClick({R.id.id_copy, R.id.id_save, R.id.id_check, R.id.id_share})
    public void onViewClicked(View view) {
        ClickUtils.onlyVibrate(this);
        switch (view.getId()) {
            case R.id.id_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(mIdResult.getText().toString().trim());
                // The toast goes out over EventBus; MyApp's main-thread subscriber shows it.
                EventBus.getDefault().post(new ToastBean("已复制到剪切板！"));
                break;
            case R.id.id_save:
                // mkdir creates only one level, so the AutoReply folder is made before its save
                // subfolder.
                File appDir = new File(Environment.getExternalStorageDirectory() + "/AutoReply");
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                File saveDir = new File(Environment.getExternalStorageDirectory() + "/AutoReply/save");
                if (!saveDir.exists()) {
                    saveDir.mkdir();
                }
                String savePath = "保存位置:" + saveDir.getAbsolutePath();
                EditDialogUtil.getInstance().edit(this, 1, "保存到文件名称",
                        savePath, "请输入要保存的名称", "",
                        new EditDialogUtil.EditMethod() {
                            @Override
                            public void edit(String value) {
                                // FileUtils.saveFile receives only the name the user entered and
                                // the current trimmed text.
                                FileUtils.saveFile(value, mIdResult.getText().toString().trim());
                                EventBus.getDefault().post(new ToastBean("保存成功！"));
                            }
                        }, false);
                break;
            case R.id.id_check:
                // The image and its divider line are toggled together, so their visibility always
                // matches.
                if (mIdImg.getVisibility() == View.VISIBLE) {
                    mIdImg.setVisibility(View.GONE);
                    mIdLine.setVisibility(View.GONE);
                } else {
                    mIdImg.setVisibility(View.VISIBLE);
                    mIdLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_share:
                shareText(mIdResult.getText().toString().trim());
                break;
        }
    }
}
