/*
 * Shows the popup for a sleep-cycle chart. For candle entries the value is a duration looked up in
 * a list of minutes by the entry's x, formatted as hours and minutes. The list comes from setMonth
 * or setWeek, which also choose whether x becomes a day of a month or a day of the week ending on
 * a given date. draw clamps the bubble inside the chart's width and adds a triangle pointing at
 * the highlighted point, working in a saved canvas state that it restores at the end.
 */
package com.daltania.sleeproom.utils.ui.custom.chart.maker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.daltania.sleeproom.R;
import com.daltania.sleeproom.utils.commonutils.HandleDataKt;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * 睡眠周期图表的弹框
 */
public class CycleMarkerView extends MarkerView {


    /**
     * Sizes are converted from dp to px. ARROW_OFFSET and BG_CORNER are zero, so the arrow's base
     * lies on the box edge.
     */
    private final int ARROW_HEIGHT = dp2px(8);
    private final int ARROW_WIDTH = dp2px(10);
    private final float ARROW_OFFSET = dp2px(0);      //距离marker的距离  小于0为覆盖
    private final float BG_CORNER = dp2px(0);           //    0: 直角弹框

    /**
     * Only its height matters: in draw, half of it keeps the bubble clear of the dot at the point.
     */
    private Bitmap bitmapForDot; //当前需要绘制的图片，用来确定mker尺寸
    private int bitmapWidth;
    private int bitmapHeight;  //dot图片尺寸

    /**
     * These initializers run after the super constructor has inflated the layout, so the lookups
     * find the views.
     */
    private TextView tvValue0 = findViewById(R.id.tvValue0);
    private TextView tvDate = findViewById(R.id.tvDate);
    private ImageView ivType = findViewById(R.id.ivType);

    public CycleMarkerView(Context context) {
        super(context, R.layout.custom_markerview_auto);
        bitmapForDot = getBitmap(context, R.mipmap.icon_marker_score);
        bitmapWidth = bitmapForDot.getWidth();
        bitmapHeight = bitmapForDot.getHeight();
    }

    /**
     * Passed to HandleDataKt.getMonthInt; setMonth stores the month with a trailing dot.
     */
    String monthAbbr = ".";
    boolean isWeek = false;
    DateTime weekEnd = null;

    /**
     * 显示月数据的时候，添加月份
     *
     * @param monthStr SD格式的月份，需要转换
     */
    public void setMonth(List<Integer> list, String monthStr) {
        // Leaves week mode; weekEnd is kept but ignored while isWeek is false.
        isWeek = false;
        monthAbbr = monthStr + ".";
        // A null list empties the held list. Otherwise the caller's list itself is held, not a
        // copy.
        if (list == null) {
            timeList.clear();
        } else {
            timeList = list;
        }
    }

    /**
     * 显示周数据的时候，添加此周的最后一天
     *
     * @param weekEndStr 周数据的最后一天
     */
    public void setWeek(List<Integer> list, String weekEndStr) {
        // The list is replaced before the date is checked. An empty date string then returns,
        // leaving the mode unchanged, and a parse failure only prints the stack trace.
        if (list == null) {
            timeList.clear();
        } else {
            timeList = list;
        }
        try {
            if (TextUtils.isEmpty(weekEndStr)) return;
            weekEnd = DateTime.parse(weekEndStr, DateTimeFormat.forPattern("MM-dd-yyyy"));
            if (weekEnd != null) {
                isWeek = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int iconRes = R.mipmap.icon_marker_cycle;

    /**
     * Minutes per x index, read in refreshContent; empty until setMonth or setWeek supplies a
     * list.
     */
    List<Integer> timeList = new ArrayList<>();

    /**
     * Draws the drawable at its intrinsic size into a new ARGB bitmap.
     */
    private static Bitmap getBitmap(Context context, int vectorDrawableId) {
        Drawable vectorDrawable = context.getDrawable(vectorDrawableId);
        Bitmap bitmap = Bitmap.createBitmap(
                vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    // runs every time the MarkerView is redrawn, can be used to update the content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        try {
            if (e instanceof CandleEntry) {
                // -1 is left when x has no matching entry, and then no duration is shown.
                int time = -1;
                // A negative x would pass this check and make get throw; the catch below prints
                // that.
                if ((int) e.getX() < timeList.size()) {
                    time = timeList.get((int) e.getX());
                }
                if (time < 0) {
                    tvValue0.setText("");
                } else if (time < 60) {
                    tvValue0.setText(time % 60 + "min");
                } else {
                    // Whole hours drop the minutes (120 gives "2h"); otherwise both parts show
                    // (135 gives "2h 15min").
                    if (time % 60 == 0) {
                        tvValue0.setText(time / 60 + "h");

                    } else {
                        tvValue0.setText(time / 60 + "h " + time % 60 + "min");
                    }
                }
            }
            // Non-candle entries keep their old value text, but the icon and date label are still
            // set.
            ivType.setImageResource(iconRes);
            if (isWeek) {
                // x counts days within the week ending at weekEnd: x = 6 gives weekEnd and x = 0
                // gives six days before.
                DateTime day = weekEnd.minusDays(6 - (int) e.getX());
                tvDate.setText(HandleDataKt.getMonthMulti(day.getMonthOfYear(), this.getContext()) + "." + day.getDayOfMonth());
            } else {
                // Month mode labels zero-based x as day x + 1.
                tvDate.setText(HandleDataKt.getMonthInt(monthAbbr) + "." + ((int) e.getX() + 1));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs even after a caught error, with whatever text was already set.
        super.refreshContent(e, highlight);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // Bubble shape and arrow
        Chart chartView = getChartView();
        if (chartView == null) {
            super.draw(canvas, posX, posY);
            return;
        }

        //气泡三角
        Paint arrowPaint = new Paint();
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setAntiAlias(true);
        arrowPaint.setColor(Color.parseColor("#33C3AEFF"));

        final float width = getWidth(), height = getHeight();//气泡的宽高
        final float w2 = width / 2;

        //画三角前先保存画布
        final int saveId = canvas.save();
        canvas.translate(posX, posY);//移动画布到气泡显示的位置

        final Path path = new Path();//箭头路径

        float offsetX = 0;

        // Draws below the point when the box, arrow and half the dot would not fit above it. With
        // ARROW_HEIGHT 24, height 60 and bitmapHeight 40, posY under 104 draws below.
        if (posY < ARROW_HEIGHT + height + bitmapHeight / 2f) {
            //出现在图表内的时候
            canvas.translate(0, ARROW_HEIGHT + height + bitmapHeight / 2f);//箭头出现在上方
            // The box shifts left to end at the chart's right edge, and the arrow shifts right by
            // the same amount. With chart width 1000, w2 100 and posX 950, the box moves by -50
            // and the arrow to +50.
            if (posX > chartView.getWidth() - w2) {//点在右角
                offsetX = -(w2 - (chartView.getWidth() - posX));
                canvas.translate(offsetX, 0);
                offsetX = w2 - (chartView.getWidth() - posX) - ARROW_OFFSET;
            } else if (posX > w2) { //点在中间
            } else {  //点在左角
                // At the left edge, posX 30 with w2 100 shifts the box right by 70 and the arrow
                // to -70.
                offsetX = w2 - posX;
                canvas.translate(offsetX, 0);
                offsetX = -offsetX - ARROW_OFFSET;
            }

            //mark的三角在下
            //绘制箭头 小三角
            path.moveTo(offsetX, -(ARROW_HEIGHT + height));//箭头顶点
            path.lineTo(ARROW_WIDTH / 2f + offsetX, -(height - BG_CORNER));//右下点
            path.lineTo(-ARROW_WIDTH / 2f + offsetX, -(height - BG_CORNER));//左下点
            path.lineTo(offsetX, -(ARROW_HEIGHT + height));//箭头顶点
            canvas.drawPath(path, arrowPaint);
            // Moves to the box's top-left, where draw(canvas) renders the layout.
            canvas.translate(-w2, -height);
        } else {  //箭头出现在下方
            // The box spans y 0 to height here, with the arrow below it, its tip bitmapHeight/2
            // above the point.
            canvas.translate(0, -height - ARROW_HEIGHT - bitmapHeight / 2f);
            if (posX < w2) { //在左角
                offsetX = w2 - posX;
                canvas.translate(offsetX, 0);
                offsetX = -offsetX + ARROW_OFFSET;
            } else if (posX > chartView.getWidth() - w2) { //在右角
                canvas.translate(-(w2 - (chartView.getWidth() - posX)), 0);
                offsetX = w2 - (chartView.getWidth() - posX);
                offsetX = offsetX + ARROW_OFFSET;
            } else {//中间
                offsetX = 0;
            }
            //mark的三角在上
            //绘制箭头 小三角
            path.moveTo(offsetX, ARROW_HEIGHT + height + ARROW_OFFSET);//文字下方正中点
            path.lineTo(ARROW_WIDTH / 2f + offsetX, height - BG_CORNER);//右下
            path.lineTo(offsetX - ARROW_WIDTH / 2f, height - BG_CORNER);//左下
            path.moveTo(offsetX, height + ARROW_HEIGHT + ARROW_OFFSET);//箭头顶点
            canvas.drawPath(path, arrowPaint);
            canvas.translate(-w2, 0);
        }
        // Renders the inflated layout at the translated origin; restoreToCount then drops every
        // translation.
        draw(canvas);

        //画完了 恢复画布，不影响其他绘制
        canvas.restoreToCount(saveId);
    }

    private int dp2px(int dpValues) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValues, getResources().getDisplayMetrics());
    }
}
