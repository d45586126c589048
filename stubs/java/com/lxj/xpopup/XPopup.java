// Stand-in for XPopup (com.lxj.xpopup): builds a popup's options and shows the popup view over the activity.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

public class XPopup {

    /** Collects the options chained by the callers and hands them to the popup in asCustom. */
    public static class Builder {
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            info.context = context;
        }

        /** Dims everything behind the popup. */
        public Builder hasShadowBg(boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        /** Whether a tap outside the popup's content closes it. */
        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            info.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /** Whether the back key closes the popup; while it is shown, back never reaches the activity. */
        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            info.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /** Widest the popup's content may be, in pixels; 0 for no limit. */
        public Builder maxWidth(int maxWidth) {
            info.maxWidth = maxWidth;
            return this;
        }

        /**
         * true keeps the popup inside the activity's content area, clear of the navigation bar;
         * false lays it over the whole window, navigation bar area included.
         */
        public Builder hasNavigationBar(boolean hasNavigationBar) {
            info.hasNavigationBar = hasNavigationBar;
            return this;
        }

        /** Colour given to the window's navigation bar while the popup is shown. */
        public Builder navigationBarColor(int navigationBarColor) {
            info.navigationBarColor = navigationBarColor;
            return this;
        }

        /** Every popup here is a view inside the activity's window; the flag is only recorded. */
        public Builder isViewMode(boolean isViewMode) {
            info.isViewMode = isViewMode;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }
    }
}
