/*
 * Centred popup showing three ArcSeek views from the pop_score layout, each given its own set of
 * progress colours, with a confirm text that closes it.
 */
package com.daltania.sleeproom.utils.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.daltania.sleeproom.R;
import com.daltania.sleeproom.utils.ui.custom.ArcSeek;

public class ScorePopup extends CenterPopupView {

    public ScorePopup(@NonNull Context context) {
        super(context);
    }

    TextView tv_confirm;
    ArcSeek as90;
    ArcSeek as75;
    ArcSeek as50;

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_score;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tv_confirm=findViewById(R.id.tv_confirm);

        as90=findViewById(R.id.as90);
        as75=findViewById(R.id.as75);
        as50=findViewById(R.id.as50);

        // Each view receives five opaque ARGB values in the pattern A, A, B, B, A; as90 and as75
        // share the same middle pair.
        as90.setProgressColor(0xFF7DFF92,0xFF7DFF92,0xFFFFFA7D,0xFFFFFA7D,0xFF7DFF92);
        as75.setProgressColor(0xFFFFC034,0xFFFFC034,0xFFFFFA7D,0xFFFFFA7D,0xFFFFC034);
        as50.setProgressColor(0xFFFFC829,0xFFFFC829,0xFFFA4C35,0xFFFA4C35,0xFFFFC829);

        // Confirm only dismisses; nothing is reported back to a caller.
        tv_confirm.setOnClickListener(v -> dismiss());

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

}
