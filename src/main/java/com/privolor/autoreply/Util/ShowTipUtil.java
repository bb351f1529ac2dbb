/*
 * Shows one confirmation dialog at a time from a process-wide singleton that keeps the current
 * dialog in a field. showSureTip dismisses any dialog still showing, builds a new one from the
 * sure-tip layout, fills its title, text and optional image, and wires the single button to run
 * the caller's callback and close the dialog.
 */
package com.privolor.autoreply.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privolor.autoreply.R;

public class ShowTipUtil {
    private static final ShowTipUtil ourInstance = new ShowTipUtil();

    public static ShowTipUtil getInstance() {
        return ourInstance;
    }

    private ShowTipUtil() {
    }

    private Dialog mDialog;

    /**
     * The dialog cannot be cancelled by back or an outside touch, so the button is the only way to
     * close it; -1 as resImgId hides the image, and any other value is loaded as a drawable
     * resource through Glide.
     */
    public void showSureTip(Context context, String tip, String content, int resImgId, final onSureClickListener sureClickListener) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = LayoutDialogUtil.createSysDialog(context, R.layout.dialog_sure_tip);
        mDialog.setCancelable(false);
        TextView tvTitle = mDialog.findViewById(R.id.tv_title);
        ImageView id_img = mDialog.findViewById(R.id.id_img);
        TextView tvContent = mDialog.findViewById(R.id.tv_content);
        TextView tvSure = mDialog.findViewById(R.id.tv_sure);
        tvTitle.setText(tip);
        tvContent.setText(content);
        if (resImgId == -1) {
            id_img.setVisibility(View.GONE);
        } else {
            id_img.setVisibility(View.VISIBLE);
            Glide.with(context).load(resImgId).into(id_img);
        }
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismissal, so sureClickListener must be non-null or the
                // click throws.
                sureClickListener.sure();
                mDialog.dismiss();
            }
        });
    }

    public interface onSureClickListener {
        void sure();
    }
}
