/*
 * Two image helpers meant to work over other apps: showImg opens a zoomable PhotoView in an
 * overlay dialog and loads the path into it with Glide, and noticSystem broadcasts a media scan
 * for one file path.
 */
package com.privolor.autoreply.Util;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.privolor.autoreply.App.MyApp;
import com.privolor.autoreply.R;

import java.io.File;

public class ImgUtil {
    /**
     * Shows an image with its name in an overlay dialog, so it works from a floating window too.
     */
    public static void showImg(String name, String imgPath) {
        final Dialog dialog = LayoutDialogUtil.createSysDialog(MyApp.getContext(), R.layout.dialog_img);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        PhotoView idImg = dialog.findViewById(R.id.id_img);
        tvTitle.setText(name);
        // PhotoView keeps zoom and pan off until enable is called.
        idImg.enable();
        // Loaded with the application context, so the load is not tied to any activity's
        // lifecycle.
        Glide.with(MyApp.getContext()).load(imgPath).into(idImg);
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Tells the media store about a note's image, so it shows in the gallery and can be sent.
     */
    public static void noticSystem(String imgPath) {
        // Notes without an image skip the broadcast, since an empty path names no file.
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgPath)));
        MyApp.getContext().sendBroadcast(intent);
    }
}
