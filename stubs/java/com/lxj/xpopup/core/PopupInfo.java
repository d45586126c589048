// Stand-in for XPopup (com.lxj.xpopup.core): the options XPopup.Builder hands to a popup view.
package com.lxj.xpopup.core;

import android.content.Context;

public class PopupInfo {
    public Context context;
    public boolean hasShadowBg = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public int maxWidth = 0;
    public boolean hasNavigationBar = true;
    public Integer navigationBarColor = null;
    public boolean isViewMode = false;
}
