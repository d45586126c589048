/*
 * Bottom popup for picking a duration on a NumberPickerView from thirteen half-hour steps, 2.0h to
 * 8.0h. The full constructor stores the start value, title and listener and fills the labels.
 * onCreate binds the views and preselects a step from the start value. On confirm it reports the
 * chosen hours and dismisses.
 */
package com.daltania.sleeproom.utils.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.daltania.sleeproom.R;
import com.daltania.sleeproom.utils.ui.custom.NumberPickerView;

public class ChangeDurationPopup3 extends BottomPopupView {

    private String title="";
    private float duration=0.5f;
    private ImageView ivClose;
    private ImageView ivConfirm;
    private TextView tvTitle;
    private NumberPickerView pickerDuration;
    /**
     * Index i shows 1.5+(i+1)*0.5 hours, so index 0 is 2.0h and index 12 is 8.0h.
     */
    String [] durationList=new String[13];
    private OnPopListener listener;

    public ChangeDurationPopup3(Context context, float thermalTime, String title, OnPopListener listener) {
        super(context);
        this.listener=listener;
        duration=thermalTime;
        this.title=title;
        initData();
    }

    private void initData(){
        for (int i=0;i<durationList.length;i++){
            durationList[i]= String.format("%.1f",1.5+(0.5*(i+1)))+"h";
        }
    }

    public ChangeDurationPopup3(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_time_select;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle=findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        ivClose=findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivConfirm=findViewById(R.id.ivConfirm);
        ivConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    // Index 2 gives 2.0f + 1.0f = 3.0 hours.
                    listener.onConfirm(2.0f+pickerDuration.getValue()*0.5f);
                    dismiss();
                }
            }
        });

        pickerDuration=findViewById(R.id.picker);
        pickerDuration.refreshByNewDisplayedValues(durationList);

        // This truncates instead of rounding. For example, 3.2h gives 6.4-4 = 2.4, so index 2
        // (3.0h), and 1.9h gives -0.2, which truncates to 0 (2.0h).
        int index=(int) ((duration/0.5)-4);
        // Only starting values of 1.5h or less reach a negative index here, and they fall back to
        // index 2, shown as 3.0h.
        if(index<0)index=2;
        try {
            pickerDuration.setValue(index);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    public interface  OnPopListener{

        void onConfirm(float duration);
    }


}
