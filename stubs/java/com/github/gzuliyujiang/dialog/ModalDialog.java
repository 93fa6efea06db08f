// Stand-in for AndroidPicker 4.1.x (not served by the registries here): only the members the app calls, written from its callers.
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A dialog with a body view in the middle and 取消 / 确定 buttons
 * ({@link #BUTTON_NEGATIVE} / {@link #BUTTON_POSITIVE}); 确定 calls {@link #onOk()}, then the dialog closes.
 */
public abstract class ModalDialog extends AlertDialog {

    private final FrameLayout bodyContainer;
    private View bodyView;

    protected ModalDialog(Activity activity) {
        super(activity);
        bodyContainer = new FrameLayout(activity);
        setView(bodyContainer);
        // Cancel and OK are AlertDialog buttons at the foot here, unlike the library, which puts
        // them in a header bar above the body.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onOk();
            }
        });
    }

    /** Puts the body view in the middle of the dialog; subclasses call it from their constructor. */
    protected void setBodyView(View view) {
        bodyView = view;
        bodyContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
    }

    /** Width of the body in dp. */
    public void setBodyWidth(int width) {
        ViewGroup.LayoutParams params = bodyView.getLayoutParams();
        params.width = (int) (width * getContext().getResources().getDisplayMetrics().density);
        bodyView.setLayoutParams(params);
    }

    /** Called when 确定 is pressed. */
    protected abstract void onOk();
}
