/*
 * Builds a two-button dialog from the dialog_common layout, with an optional single-line title
 * row, a caller-supplied content view placed in a content frame, and a window width taken from the
 * caller. An empty title hides the title row, and empty button text hides that button and the
 * shared separator. Both button clicks go through onClick, which may dismiss the dialog and then
 * hands the click to the matching DialogInterface listener.
 */
package com.lorrivia.app.avlightnovel.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;

/**
 * 一个标题，一个内容view, 左右两个按钮的dialog样式的公用类
 * <p/>
 * 标题的格式为单行文本
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    /**
     * Either listener may be null, in which case the click only dismisses (or, for the right
     * button, may do nothing).
     */
    private DialogInterface.OnClickListener leftButtonClickListener;
    private DialogInterface.OnClickListener rightButtonClickListner;
    private Context context;
    private ImageView titleRightButton;
    /**
     * Applies only to the right button; the left button always dismisses.
     */
    private boolean isAutoDismiss = true;
    private View contentView;

    public CommonDialog(Context context, int theme, String title,
                        View contentLayout, String leftButtonText,
                        DialogInterface.OnClickListener leftButtonClickListener,
                        String rightButtonText, DialogInterface.OnClickListener rightButtonClickListener, int width) {
        super(context, theme);
        this.context = context;
        this.leftButtonClickListener = leftButtonClickListener;
        this.rightButtonClickListner = rightButtonClickListener;
        // Inflated with a null parent and kept in the contentView field, so getContentView returns
        // this whole dialog root, not the caller's contentLayout.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);

        //set title
        TextView titleTextView = (TextView) contentView.findViewById(R.id.common_dialog_title);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }

        //if title empty
        View useTitleView = contentView.findViewById(R.id.common_dialog_title_layout);
        // The title text is still set before the row is hidden, so a null or empty title just
        // leaves the row GONE.
        if (useTitleView != null && TextUtils.isEmpty(title)) {
            useTitleView.setVisibility(View.GONE);
        }

        //set content view
        ViewGroup contentViewRoot = (ViewGroup) contentView.findViewById(R.id.common_dialog_content_layout);
        // contentLayout must not already have a parent, or addView throws; after addView its
        // layout params must be FrameLayout.LayoutParams, or the cast below fails. It is then
        // stretched to full width and wrapped in height.
        if (contentLayout != null) {
            contentViewRoot.addView(contentLayout);
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            layout.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layout.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            contentLayout.setLayoutParams(layout);
        }

        //buttons
        View buttonSeperator = contentView.findViewById(R.id.common_dialog_button_seperator);
        Button leftButton = (Button) contentView.findViewById(R.id.common_dialog_left_button);
        if (leftButton != null) {
            leftButton.setText(leftButtonText);
            leftButton.setOnClickListener(this);

            // Both buttons share one separator, so it stays visible only when both texts are
            // non-empty; for example, left "Cancel" with an empty right text hides the right
            // button and the separator.
            if (TextUtils.isEmpty(leftButtonText)) {
                leftButton.setVisibility(View.GONE);
                buttonSeperator.setVisibility(View.GONE);
            }
        }
        Button rightButton = (Button) contentView.findViewById(R.id.common_dialog_right_button);
        if (rightButton != null) {
            rightButton.setText(rightButtonText);
            rightButton.setOnClickListener(this);

            if (TextUtils.isEmpty(rightButtonText)) {
                rightButton.setVisibility(View.GONE);
                buttonSeperator.setVisibility(View.GONE);
            }
        }

        // No listener is attached here; callers reach this image through getTitleRightButton and
        // set its visibility with setTitleRightButtonVisible.
        titleRightButton = (ImageView) contentView.findViewById(R.id.common_dialog_title_right_btn);

        // super is called directly so the inflated root becomes the dialog's content view.
        super.setContentView(contentView);
        this.contentView = contentView;

        Window dialogWindow = getWindow();
        // Only the width is changed; the height and other window attributes keep the values from
        // the theme.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width; // 宽度
        dialogWindow.setAttributes(lp);
    }


    /**
     * Same as the main constructor, with the Theme_CommonDialog style filled in.
     */
    public CommonDialog(Context context, String title, View contentLayout,
                        String leftButtonText, DialogInterface.OnClickListener leftButtonClickListener,
                        String rightButtonText, DialogInterface.OnClickListener rightButtonClickListener, int width) {
        this(context, R.style.Theme_CommonDialog, title, contentLayout, leftButtonText,
                leftButtonClickListener, rightButtonText, rightButtonClickListener, width);
    }


    /**
     * 点击右侧按钮是否自动关闭
     **/
    public void setIsAutoDismiss(boolean isAutoDismiss) {
        this.isAutoDismiss = isAutoDismiss;
    }

    public void setTitleRightButtonVisible(int visible) {
        if (titleRightButton != null) {
            titleRightButton.setVisibility(visible);
        }
    }

    public ImageView getTitleRightButton() {
        return titleRightButton;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onClick(View view) {
        // The left button dismisses before calling its listener, and the listener's "which"
        // argument is the clicked view's id, not a DialogInterface.BUTTON_* constant.
        if (view.getId() == R.id.common_dialog_left_button) {
            dismiss();
            if (leftButtonClickListener != null) {
                leftButtonClickListener.onClick(this, view.getId());
            }
        } else if (view.getId() == R.id.common_dialog_right_button) {
            // With auto-dismiss off, the right listener runs while the dialog stays open, so it
            // can decide for itself whether to call dismiss.
            if (isAutoDismiss) {
                dismiss();
            }
            if (rightButtonClickListner != null) {
                rightButtonClickListner.onClick(this, view.getId());
            }
        }
    }
}
