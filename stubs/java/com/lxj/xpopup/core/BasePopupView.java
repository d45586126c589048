// Stand-in for XPopup (com.lxj.xpopup.core.BasePopupView): a popup view that inflates its layout, shows it over the activity and removes it on dismiss.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

/**
 * The popup itself is a full-window layer (the shadow) holding a content frame into which
 * getImplLayoutId() is inflated. Hooks run in this order: onCreate once, on the first show, after
 * the layout is inflated and attached; onShow on every show; onDismiss on every dismiss.
 */
public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();

    private final ContentFrame contentFrame;
    private boolean created = false;
    private boolean showing = false;
    private OnBackPressedCallback backCallback;
    private Window navigationBarWindow;
    private int savedNavigationBarColor;

    public BasePopupView(Context context) {
        super(context);
        contentFrame = new ContentFrame(context);
        // The content takes its own touches, so only a tap on the shadow counts as outside.
        contentFrame.setClickable(true);
        setClickable(true);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Where the content sits in the window, and how wide its frame is. */
    protected FrameLayout.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public boolean isShow() {
        return showing;
    }

    /**
     * Shows at once, with no animation, and calls onShow before returning; XPopup animates the
     * popup in and calls onShow when that animation ends.
     */
    public BasePopupView show() {
        if (showing) return this;
        Activity activity = findActivity(getContext());
        if (activity == null) activity = findActivity(popupInfo.context);
        if (activity == null) throw new IllegalStateException("A popup needs an Activity context");

        setBackgroundColor(popupInfo.hasShadowBg ? 0x80000000 : Color.TRANSPARENT);
        contentFrame.maxWidth = popupInfo.maxWidth;
        Window window = activity.getWindow();
        ViewGroup host = popupInfo.hasNavigationBar
                ? (ViewGroup) window.findViewById(android.R.id.content)
                : (ViewGroup) window.getDecorView();
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;

        if (popupInfo.navigationBarColor != null) {
            navigationBarWindow = window;
            savedNavigationBarColor = window.getNavigationBarColor();
            window.setNavigationBarColor(popupInfo.navigationBarColor);
        }
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupInfo.dismissOnBackPressed) dismiss();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }

        if (!created) {
            created = true;
            addView(contentFrame, getContentLayoutParams());
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentFrame, true);
            }
            onCreate();
        }
        onShow();
        return this;
    }

    /**
     * Removes the view at once and calls onDismiss right away; XPopup first plays a closing
     * animation and calls onDismiss after it.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        if (navigationBarWindow != null) {
            navigationBarWindow.setNavigationBarColor(savedNavigationBarColor);
            navigationBarWindow = null;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        onDismiss();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Holds the inflated layout and keeps it within the builder's maxWidth. */
    private static class ContentFrame extends FrameLayout {
        int maxWidth = 0;

        ContentFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (maxWidth > 0 && width > maxWidth) {
                int mode = MeasureSpec.getMode(widthMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth,
                        mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
