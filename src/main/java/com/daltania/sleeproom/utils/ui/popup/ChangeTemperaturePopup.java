/*
 * Bottom popup for picking a whole-degree temperature on a NumberPickerView, from 38℃ to 50℃. The
 * full constructor stores the starting temperature, title and listener and fills the thirteen
 * labels. onCreate binds the views and preselects the starting temperature. On confirm it passes
 * the chosen degrees to the listener and dismisses.
 */
package com.daltania.sleeproom.utils.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.daltania.sleeproom.R;
import com.daltania.sleeproom.utils.ui.custom.NumberPickerView;

public class ChangeTemperaturePopup extends BottomPopupView {

    private String title="";
    /**
     * This default of 42 is used when the one-argument constructor runs; it maps to index 4.
     */
    private int temperature=42;
    private ImageView ivClose;
    private ImageView ivConfirm;
    private TextView tvTitle;
    private NumberPickerView pickerTemperature;
    String [] temperatureList=new String[13];
    private OnPopListener listener;

    public ChangeTemperaturePopup(Context context, int temperature, String title, OnPopListener listener) {
        super(context);
        this.listener=listener;
        this.temperature=temperature;
        this.title=title;
        initData();
    }

    private void initData(){
        for (int i=0;i<temperatureList.length;i++){
            // 38+i is added as integers before the string is appended, so index 0 is labelled 38℃
            // and index 12 is labelled 50℃.
            temperatureList[i]=38+i+"℃";
        }
    }

    public ChangeTemperaturePopup(Context context) {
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
                    // Adds the index back onto 38, so index 4 reports 42.
                    listener.onConfirm(38+pickerTemperature.getValue());
                    dismiss();
                }
            }
        });

        pickerTemperature=findViewById(R.id.picker);
        pickerTemperature.refreshByNewDisplayedValues(temperatureList);
        int index=temperature-38;
        // Temperatures below 38 fall back to index 4, shown as 42℃. Values above 50 give indexes
        // past 12 and go to setValue as they are.
        if(index<0)index=4;
        try {
            pickerTemperature.setValue(index);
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

        void onConfirm(int temperature);
    }


}
