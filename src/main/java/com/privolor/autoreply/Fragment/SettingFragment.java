/*
 * Drives the settings screen: it shows the device model and an identifier, the app version and a
 * user avatar, and it handles the screen's buttons. onCreateView inflates the layout, binds the
 * fields through the generated binder and fills the static text. onResume refreshes the version
 * label and the avatar every time the screen returns. onViewClicked dispatches the bound clicks to
 * feedback mail, sharing, an upgrade check, the permission screen, two bundled HTML pages, an exit
 * prompt, or the avatar picker. The avatar picker starts a gallery pick (code 1001) or a camera
 * capture (code 1008); onActivityResult sends either image to UCrop, which writes a square file
 * that showUserImg later loads.
 */
package com.privolor.autoreply.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.privolor.autoreply.Activity.PermissionActivity;
import com.privolor.autoreply.Activity.WebViewActivity;
import com.privolor.autoreply.App.MyApp;
import com.privolor.autoreply.R;
import com.privolor.autoreply.Util.ClickUtils;
import com.privolor.autoreply.Util.DataUtil;
import com.privolor.autoreply.Util.EditDialogUtil;
import com.privolor.autoreply.Util.LayoutDialogUtil;
import com.privolor.autoreply.Util.PhoneUtil;
import com.privolor.autoreply.Util.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tencent.bugly.beta.Beta;
import com.yalantis.ucrop.UCrop;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen. Every method here reads mContext: the one-argument constructor sets it, and a
 * fragment the system recreates takes its activity in onCreateView.
 */
@SuppressLint("ValidFragment")
public class SettingFragment extends Fragment {

    private static final String TAG = "SettingFragment";

    @Bind(R.id.img_user_logo)
    RoundedImageView mImgUserLogo;
    @Bind(R.id.id_nickname)
    TextView mIdNickname;
    @Bind(R.id.id_userid)
    TextView mIdUserid;
    @Bind(R.id.id_user_layout)
    PercentLinearLayout mIdUserLayout;
    @Bind(R.id.id_settiing_main)
    RelativeLayout mIdSettiingMain;
    @Bind(R.id.id_bt_quetion)
    LinearLayout mIdBtQuetion;
    @Bind(R.id.id_bt_share)
    LinearLayout mIdBtShare;
    @Bind(R.id.id_version)
    TextView mIdVersion;
    @Bind(R.id.id_bt_update)
    LinearLayout mIdBtUpdate;
    @Bind(R.id.id_permission)
    LinearLayout mIdPermission;
    @Bind(R.id.id_server_text)
    TextView mIdServerText;
    @Bind(R.id.id_server)
    LinearLayout mIdServer;
    @Bind(R.id.id_server_line)
    View mIdServerLine;
    @Bind(R.id.id_private)
    LinearLayout mIdPrivate;
    @Bind(R.id.id_bt_exit)
    TextView mIdBtExit;
    /**
     * Filled by the constructor or by onCreateView, and used for system services, intents, dialogs
     * and as the Activity that UCrop starts from.
     */
    private Context mContext;
    /**
     * Written in the camera onGranted callback and read again in onActivityResult for code 1008,
     * so the capture must start from this same instance before that result arrives.
     */
    private String mFilePath;
    /**
     * Reused by each click branch and by the pick and capture requests; it holds only the most
     * recently built intent.
     */
    private Intent mIntent;
    private FileInputStream mInputStream;

    @SuppressLint("ValidFragment")
    public SettingFragment(Context mContext) {
        this.mContext = mContext;
    }

    @SuppressLint("ValidFragment")
    public SettingFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment built with the no-argument constructor has no context yet, so the host
        // activity is used in its place.
        if (mContext == null) mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_setting, null);
        // Binding must run before the fields below are used; until then they are null.
        ButterKnife.bind(this, view);
        //昵称
        mIdNickname.setText(PhoneUtil.getModel());
        //硬件码
        mIdUserid.setText(PhoneUtil.getIMEI(mContext).replace("autoreply", ""));
        mIdUserid.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClickUtils.onlyVibrate(mContext);
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(PhoneUtil.getIMEI(mContext));
                ToastUtil.ToastLongMessage(mContext, getString(R.string.cp));
                return true;
            }
        });
        // When DataUtil.isGDT is set, both the service agreement entry and its divider line are
        // hidden.
        if (DataUtil.isGDT) {
            mIdServer.setVisibility(View.GONE);
            mIdServerLine.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If getVersion fails it returns "", and the label then shows only the prefix string.
        mIdVersion.setText(getString(R.string.now_version) + getVersion());
        // Running this on every resume lets the avatar update after the crop screen closes and
        // this fragment resumes.
        showUserImg();
    }

    /**
     * 显示用户的头像
     */
    private void showUserImg() {
        // The name is the getIMEI value plus "userImg.jpg" inside the AutoReply folder.
        // onActivityResult gives UCrop this same path as its output.
        File userImg = new File(Environment.getExternalStorageDirectory() + "/AutoReply", PhoneUtil.getIMEI(mContext) + "userImg.jpg");
        if (userImg.exists()) {
            // Downsampling toward 200x200 keeps a large photo from being decoded at full size just
            // for the small round avatar.
            Bitmap bitmap = decodeSampledBitmapFromFile(userImg.getAbsolutePath(), 200, 200);
            mImgUserLogo.setImageBitmap(bitmap);
        } else {
            // When no avatar file exists yet, the app icon is shown instead.
            Glide.with(mContext).load(R.drawable.icon).into(mImgUserLogo);
        }
    }

    /**
     * Decodes the file twice. The first pass reads only the dimensions, and the second decodes
     * pixels with a sample size taken from the smaller of the two rounded ratios, so neither side
     * shrinks far below the requested size. For example, 1000x800 with a 200x200 request gives
     * ratios 5 and 4, so inSampleSize is 4 and the result is about 250x200. An image already
     * within the request keeps inSampleSize 1.
     */
    public static Bitmap decodeSampledBitmapFromFile(String pathname, int requestWidth, int requestHeight) {
        //第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no bitmap is allocated; only outWidth and outHeight are
        // filled. They are -1 if the file cannot be read, which leaves inSampleSize at 1.
        BitmapFactory.decodeFile(pathname, options);
        //计算inSampleSize值
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > requestHeight || width > requestWidth) {
            final int heightRatio = Math.round((float) height / (float) requestHeight);
            final int widthRatio = Math.round((float) width / (float) requestWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        //使用获取到的inSampleSize值再次解析图片
        options.inSampleSize = inSampleSize;
        // This must be reset, or the second decode would also return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathname, options);
    }

    @OnClick({R.id.id_bt_quetion, R.id.id_bt_share, R.id.id_bt_update, R.id.img_user_logo, R.id.id_permission, R.id.id_private, R.id.id_bt_exit, R.id.id_server})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_user_logo:
                setUserImg();
                break;
            case R.id.id_bt_quetion:
                //建议
                sendMail();
                break;
            case R.id.id_bt_share:
                //分享
                shareapk();
                break;
            case R.id.id_bt_update:
                //版本
                Beta.checkUpgrade();
                break;
            case R.id.id_permission:
                //权限
                mIntent = new Intent(mContext, PermissionActivity.class);
                startActivity(mIntent);
                break;
            case R.id.id_server:
                //服务协议
                mIntent = new Intent(mContext, WebViewActivity.class);
                // The title and url are passed as extras named "title" and "url", which point the
                // web screen at a page bundled in assets.
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", "file:///android_asset/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_private:
                //隐私政策
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", "file:///android_asset/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_bt_exit:
                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean bol) {
                        // The app exits only when the dialog reports true; any other result leaves
                        // the app running.
                        if (bol) {
                            MyApp.getInstance().exit();
                        }
                    }
                }, false);
                break;
        }
    }

    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto: URI matches only email apps. If none is installed,
            // startActivity throws; the catch shows a toast and the screen stays open.
            Intent data = new Intent(Intent.ACTION_SENDTO);
            // 建议
            String Content = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn) + PhoneUtil.getModel() + "\n" + getString(R.string.qsn);
            data.setData(Uri.parse("mailto:feedback@support.example"));
            // Appending the version to the subject tells each report which build sent it.
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            data.putExtra(Intent.EXTRA_TEXT, Content);
            startActivity(data);
        } catch (Exception e) {
            ToastUtil.ToastLongMessage(mContext, getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    /**
     * 程序分享
     */
    private void shareapk() {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND); //设置分享行为
        share_intent.putExtra(Intent.EXTRA_TEXT, "http://download.example/autoreply");
        share_intent.setType("text/plain"); //设置分享内容的类型
        // The chooser wraps the original send intent, so the text and type set above still reach
        // the chosen app.
        share_intent = Intent.createChooser(share_intent, getString(R.string.share_to)); //设置分享列表的标题，并且每次都显示分享列表
        startActivity(share_intent);
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private String getVersion() {
        try {
            // Reads the versionName of this app's own package. On any exception the error is
            // printed and "" is returned.
            String pkName = mContext.getPackageName();
            return mContext.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so code that runs later, such as a late callback,
        // must not use them.
        ButterKnife.unbind(this);
    }

    /**
     * 设置用户头像图片
     */
    private void setUserImg() {
        // The click switch below treats id 0 as the gallery and id 1 as the camera, matching the
        // order in which these items are added.
        List<EditDialogUtil.MenuBean> menu = new ArrayList<>();
        menu.add(new EditDialogUtil.MenuBean(R.drawable.chose_pic, "选择相册", null));
        menu.add(new EditDialogUtil.MenuBean(R.drawable.chose_camera, "前往拍照", null));
        EditDialogUtil.getInstance().bottomMenuDialog(mContext, menu, new EditDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int id) {
                switch (id) {
                    case 0:
                        //选择相册
                        mIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        mIntent.setType("image/*");
                        // 1001 must match the gallery branch in onActivityResult.
                        startActivityForResult(mIntent, 1001);
                        break;
                    case 1:
                        //前往拍照
                        Acp.getInstance(mContext).request(new AcpOptions.Builder()
                                        .setPermissions(Manifest.permission.CAMERA)
                                        .build(),
                                new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        try {
                                            mFilePath = Environment.getExternalStorageDirectory().getPath();
                                            // The capture target is a fixed file at the root of
                                            // external storage, so each new capture overwrites the
                                            // previous one.
                                            mFilePath = mFilePath + "/photo.png";
                                            mIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                                            Uri uri = Uri.fromFile(new File(mFilePath));
                                            // Passing EXTRA_OUTPUT makes the camera write the
                                            // full-size photo to that file instead of returning a
                                            // thumbnail in the result intent.
                                            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                            // 1008 must match the camera branch in
                                            // onActivityResult, which reads the photo back from
                                            // mFilePath.
                                            startActivityForResult(mIntent, 1008);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {
                                        ToastUtil.ToastMessage(mContext, "缺少必要权限");
                                    }
                                });
                        break;

                }
            }
        }, false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or capture leaves the current avatar untouched.
        if (resultCode == Activity.RESULT_CANCELED) return;
        try {
            // Any exception in either branch, including one from reading getData on a null result
            // intent, is caught at the bottom and only printed.
            if (requestCode == 1001) {
                Uri sourceUri = data.getData();
                File userimg = new File(Environment.getExternalStorageDirectory() + "/AutoReply");
                // mkdir creates just the one AutoReply folder under the external storage root, so
                // that UCrop has a directory to write its output into.
                if (!userimg.exists()) {
                    userimg.mkdir();
                }
                // The crop is fixed at 1:1 and capped at 500x500. It is started from the host
                // activity, so the crop result is delivered to that activity and not to this
                // fragment. The avatar file is picked up instead when onResume calls showUserImg.
                UCrop.of(sourceUri, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/AutoReply", PhoneUtil.getIMEI(mContext) + "userImg.jpg")))
                        .withAspectRatio(1,1)
                        .withMaxResultSize(500, 500)
                        .start((Activity) mContext);
            } else if (requestCode == 1008) {
                // uri stays null if reading the photo or inserting it into MediaStore throws, and
                // then no crop is started.
                Uri uri = null;
                try {
                    mInputStream = new FileInputStream(mFilePath);
                    Bitmap bitmap = BitmapFactory.decodeStream(mInputStream);
                    // The captured file is decoded in full and inserted into MediaStore, and the
                    // returned string is parsed into the Uri that becomes UCrop's source.
                    String url = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, null, null);
                    uri = Uri.parse(url);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Closing is tried even when decoding or inserting failed; any error from
                        // close is only printed.
                        mInputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (uri == null) return;

                File userimg = new File(Environment.getExternalStorageDirectory() + "/AutoReply");
                if (!userimg.exists()) {
                    userimg.mkdir();
                }
                // This writes to the same output path and uses the same crop settings as the
                // gallery branch, so both sources end up in the one avatar file.
                UCrop.of(uri, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/AutoReply", PhoneUtil.getIMEI(mContext) + "userImg.jpg")))
                        .withAspectRatio(1,1)
                        .withMaxResultSize(500, 500)
                        .start((Activity) mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
