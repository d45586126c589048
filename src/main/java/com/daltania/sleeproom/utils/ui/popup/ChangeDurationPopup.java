/*
 * Bottom popup that lets the user pick a duration on a NumberPickerView from ten steps of 0.1
 * hour, 0.1h to 1.0h. The four-argument constructor stores the starting value, title and listener
 * and builds the labels. onCreate then binds the views and preselects the step nearest the
 * starting value. On confirm it hands the chosen hours to the listener and dismisses.
 */
package com.daltania.sleeproom.utils.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.daltania.sleeproom.R;
import com.daltania.sleeproom.utils.ui.custom.NumberPickerView;

public class ChangeDurationPopup extends BottomPopupView {

    private String title="";
    private float duration=0.5f;
    private ImageView ivClose;
    private ImageView ivConfirm;
    private TextView tvTitle;
    private NumberPickerView pickerDuration;
    /**
     * Labels for picker indexes 0 to 9; index i shows (i+1)*0.1 hours, so index 4 shows 0.5h.
     */
    String [] durationList=new String[10];
    private OnPopListener listener;

    public ChangeDurationPopup(Context context, float thermalTime, String title, OnPopListener listener) {
        super(context);
        this.listener=listener;
        duration=thermalTime;
        this.title=title;
        initData();
    }

    private void initData(){
        for (int i=0;i<durationList.length;i++){
            durationList[i]= String.format("%.1f",0.1*(i+1))+"h";
        }
    }

    /**
     * This constructor skips initData, so durationList holds only nulls and listener stays null,
     * leaving the confirm button without effect.
     */
    public ChangeDurationPopup(Context context) {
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
                // With a null listener the click does nothing and the popup stays open.
                if(listener!=null) {
                    // Converts the index back to hours: index 4 gives 0.1f + 0.4f, about 0.5.
                    listener.onConfirm(0.1f+pickerDuration.getValue()*0.1f);
                    dismiss();
                }
            }
        });

        pickerDuration=findViewById(R.id.picker);
        pickerDuration.refreshByNewDisplayedValues(durationList);

        // Maps hours back to an index: 0.5h gives 5-1 = 4, rounded to the nearest step.
        int index=(int) Math.round((duration/0.1)-1);
        // A starting value below 0.05h rounds to a negative index and falls back to index 2, which
        // shows 0.3h.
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
