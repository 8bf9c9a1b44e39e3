/*
 * Shows the file kind of a share as one or two stacked icons, each chosen from a URI's file
 * extension through MiShareFileHelper and MiShareFileIconUtil, or as a drawable supplied by the
 * caller. setFileTypes and setIcon each hide the whole view when they are given nothing to show.
 */
package com.miui.mishare.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.miui.R;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.mishare.app.util.MiShareFileHelper;
import com.miui.mishare.app.util.MiShareFileIconUtil;

import java.util.List;

public class MiShareFileTypeIcon extends FrameLayout {

    private ImageView mBottomView;
    private ImageView mTopView;


    public MiShareFileTypeIcon(Context context) {
        super(context);
        initView(context);
    }

    public MiShareFileTypeIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_file_type_icon, this);
        mTopView = findViewById(R.id.iv_top);
        mBottomView = findViewById(R.id.iv_bottom);
    }

    /**
     * Only the first two URIs are used. With one URI the bottom icon is hidden; with two or more,
     * index 0 goes on top and index 1 below it.
     */
    public void setFileTypes(List<Uri> types) {
        if (types == null || types.size() == 0) {
            setVisibility(GONE);
            return;
        }
        if (types.size() == 1) {
            Uri uri = types.get(0);
            mBottomView.setVisibility(GONE);
            String fileExtension = MiShareFileHelper.getFileExtensionFromUri(getContext(), uri);
            mTopView.setImageResource(MiShareFileIconUtil.getFileIconResId(fileExtension, getContext()));
            return;
        }
        String fileExtension2 = MiShareFileHelper.getFileExtensionFromUri(getContext(), types.get(0));
        mTopView.setImageResource(MiShareFileIconUtil.getFileIconResId(fileExtension2, getContext()));
        String fileExtension3 = MiShareFileHelper.getFileExtensionFromUri(getContext(), types.get(1));
        mBottomView.setVisibility(VISIBLE);
        mBottomView.setImageResource(MiShareFileIconUtil.getFileIconResId(fileExtension3, getContext()));
    }

    /**
     * A supplied drawable fills the top icon alone, so the bottom icon is hidden.
     */
    public void setIcon(Drawable icon) {
        if (icon == null) {
            setVisibility(GONE);
            return;
        }
        mTopView.setImageDrawable(icon);
        mBottomView.setVisibility(GONE);
    }
}
