/*
 * Builds a Dialog from settings gathered in a fluent Builder. The caller sets a content view,
 * window size, gravity, theme style, outside-touch cancelling and click listeners keyed by view
 * id, then calls build. The private constructor applies these in one pass: it removes the title
 * bar and sets the content, writes width, height and gravity into the window's layout attributes,
 * and then attaches each listener to the matching view inside the content. Builder fields keep
 * their defaults (wrap content, centered, cancelable, style 0) unless a setter changes them.
 */
package com.meldalin.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义内容的对话框，通过 {@link Builder} 创建：内容视图、宽高、位置、样式和内容里各控件的点击事件。
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Builder builder) {
        // The style goes to Dialog's constructor, where 0 means the context's default dialog
        // theme.
        super(builder.context, builder.style);
        // The no-title feature must be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(builder.view);
        setCanceledOnTouchOutside(builder.cancelTouchout);
        Window window = getWindow();
        if (window != null) {
            // The attributes are read, changed and written back, because the window applies
            // changes only on setAttributes.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = builder.width;
            params.height = builder.height;
            params.gravity = builder.gravity;
            window.setAttributes(params);
        }
        // Ids are looked up in the content view after it is set, and an id not found there is
        // skipped silently.
        for (int i = 0; i < builder.clickListeners.size(); i++) {
            View child = builder.view.findViewById(builder.clickListeners.keyAt(i));
            if (child != null) {
                child.setOnClickListener(builder.clickListeners.valueAt(i));
            }
        }
    }

    public static final class Builder {
        private final Context context;
        private View view;
        private int style;
        private boolean cancelTouchout = true;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.CENTER;
        /**
         * Keyed by view id, so registering the same id twice keeps only the last listener.
         */
        private final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 点击对话框外部是否关闭
         */
        public Builder cancelTouchout(boolean cancelTouchout) {
            this.cancelTouchout = cancelTouchout;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        /**
         * 宽度，像素或 ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT
         */
        public Builder widthpx(int width) {
            this.width = width;
            return this;
        }

        /**
         * 高度，像素或 ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT
         */
        public Builder heightpx(int height) {
            this.height = height;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        /**
         * 给内容视图里 id 为 viewId 的控件设置点击事件
         */
        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            clickListeners.put(viewId, listener);
            return this;
        }

        /**
         * The dialog is only created here; the caller still has to call show() on the result.
         */
        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
