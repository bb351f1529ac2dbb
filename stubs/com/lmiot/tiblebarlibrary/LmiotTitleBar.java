/*
 * Stand-in for the maker's title-bar library (not served by any registry): back icon, title and
 * menu icon, built in code. Plain layout attributes (no namespace): title, backIcon, menuIcon
 * (drawable references; @null hides the icon). Without a listener the back icon closes the
 * activity.
 */
package com.lmiot.tiblebarlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LmiotTitleBar extends LinearLayout {
    private final ImageView mIvBack;
    private final TextView mTvTitle;
    private final ImageView mIvMenu;
    private onItemClickListener mListener;

    public LmiotTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#3F51B5"));
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        mIvBack = icon(attrs, "backIcon", android.R.drawable.ic_menu_revert, size);
        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.WHITE);
        mTvTitle.setTextSize(18);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setText(attrs == null ? null : attrs.getAttributeValue(null, "title"));
        addView(mTvTitle, new LayoutParams(0, size, 1));
        mIvMenu = icon(attrs, "menuIcon", android.R.drawable.ic_menu_search, size);
        mIvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBackClick(v);
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        mTvTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTitleClick(v);
                }
            }
        });
        mIvMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMenuClick(v);
                }
            }
        });
    }

    private ImageView icon(AttributeSet attrs, String name, int defIcon, int size) {
        int res = attrs == null ? defIcon : attrs.getAttributeResourceValue(null, name, defIcon);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        if (res == 0) {
            imageView.setVisibility(INVISIBLE);
        } else {
            imageView.setImageResource(res);
        }
        addView(imageView, new LayoutParams(size, size));
        return imageView;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void showIvMenu(boolean show) {
        mIvMenu.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public interface onItemClickListener {
        void onBackClick(View v);

        void onTitleClick(View v);

        void onMenuClick(View v);
    }
}
