/*
 * Shows a popup for a highlighted chart value. refreshContent fills the inflated layout's value
 * text, icon and date label from the highlighted entry, and draw places that layout beside the
 * touched point with a small triangle pointing at it. The constructor's type picks the icon and
 * the unit suffix. setMonth or setWeek decides how the entry's x becomes a date, and the later
 * call wins: setMonth clears week mode and setWeek sets it. Drawing runs between a canvas save and
 * restore, so its translations never reach the rest of the chart.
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
import com.github.mikephil.charting.utils.Utils;
import com.daltania.sleeproom.R;
import com.daltania.sleeproom.utils.commonutils.HandleDataKt;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * 图表的弹框
 */
public class ArrowMarkerView extends MarkerView {

    private TextView tvValue0, tvDate;
    private ImageView ivType;

    /**
     * Sizes are converted from dp to px by dp2px. Field initializers run after the MarkerView
     * constructor, so getResources is ready here. ARROW_OFFSET and BG_CORNER are zero, so the
     * arrow's base lies on the box edge.
     */
    private final int ARROW_HEIGHT = dp2px(8);
    private final int ARROW_WIDTH = dp2px(10);
    private final float ARROW_OFFSET = dp2px(0);      //距离marker的距离  小于0为覆盖
    private final float BG_CORNER = dp2px(0);           //    0: 直角弹框

    /**
     * Only its height is used, in draw, where half of it keeps the bubble clear of the dot at the
     * point. It is always the score icon, whatever the type.
     */
    private Bitmap bitmapForDot; //当前需要绘制的图片，用来确定mker尺寸
    private int bitmapWidth;
    private int bitmapHeight;  //dot图片尺寸

    /**
     * 标记view的项目类型,默认 - 评分
     * 2-打鼾
     * 4-呼吸暂停
     */
    int type = 0;
    /**
     * Passed to HandleDataKt.getMonthInt for month labels; setMonth stores the month with a
     * trailing dot.
     */
    String monthAbbr = ".";
    boolean isWeek = false;
    DateTime weekEnd = null;

    /**
     * The super constructor inflates the layout, so the findViewById calls below find the popup's
     * views.
     */
    public ArrowMarkerView(Context context, int type) {
        super(context, R.layout.custom_markerview_auto);
        this.type = type;
        setIconForType(type);
        tvValue0 = findViewById(R.id.tvValue0);
        tvDate = findViewById(R.id.tvDate);
        ivType = findViewById(R.id.ivType);
        bitmapForDot = getBitmap(context, R.mipmap.icon_marker_score);
        bitmapWidth = bitmapForDot.getWidth();
        bitmapHeight = bitmapForDot.getHeight();

    }

    /**
     * 显示月数据的时候，添加月份
     *
     * @param month SD格式的月份，需要转换
     */
    public void setMonth(String month) {
        isWeek = false;
        monthAbbr = month + ".";
    }

    /**
     * 显示周数据的时候，添加此周的最后一天
     *
     * @param weekEndStr 周数据的最后一天
     */
    public void setWeek(String weekEndStr) {
        // An empty or null string leaves the mode and weekEnd unchanged. A parse failure does the
        // same and only prints the stack trace.
        if (TextUtils.isEmpty(weekEndStr)) return;
        try {
            weekEnd = DateTime.parse(weekEndStr, DateTimeFormat.forPattern("MM-dd-yyyy"));
            if (weekEnd != null) {
                isWeek = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int iconRes = R.mipmap.icon_marker_score;

    /**
     * Types 2, 3 and 4 have their own icons; any other value, including the default 0, uses the
     * score icon.
     */
    private void setIconForType(int type) {
        switch (type) {
            case 2:
                iconRes = R.mipmap.icon_marker_snore;
                break;
            case 3:
                iconRes = R.mipmap.icon_marker_anti;
                break;
            case 4:
                iconRes = R.mipmap.icon_marker_apnea;
                break;
            default:
                iconRes = R.mipmap.icon_marker_score;
                break;
        }
    }

    /**
     * Renders the drawable at its intrinsic size into a new ARGB bitmap.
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
        String title = "";
        try {
            // Candle entries show only their high, with no decimals; icon and date keep what they
            // showed before.
            if (e instanceof CandleEntry) {
                CandleEntry ce = (CandleEntry) e;
                title = Utils.formatNumber(ce.getHigh(), 0, false);
                tvValue0.setText(title);
            } else {
                // Other entries show y truncated toward zero (7.9 shows as 7). Type 2 appends "
                // min", types 3 and 4 append the localized times string, and any other type shows
                // the bare number.
                title = "" + (int) e.getY();
                switch (type) {
                    case 2:
                        title += " min";
                        break;
                    case 3:
                    case 4:
                        title = title + getResources().getString(R.string.times);
                        break;
                    default:
                        break;
                }
                tvValue0.setText(title);
                ivType.setImageResource(iconRes);
                if (isWeek) {
                    // Here x is a day index in the week that ends at weekEnd: x = 6 gives weekEnd
                    // itself and x = 0 gives the day six days earlier.
                    DateTime day = weekEnd.minusDays(6 - (int) e.getX());
                    tvDate.setText(HandleDataKt.getMonthMulti(day.getMonthOfYear(), this.getContext()) + "." + day.getDayOfMonth());
                } else {
                    // In month mode x is zero-based, so x = 0 is labelled as day 1.
                    tvDate.setText(HandleDataKt.getMonthInt(monthAbbr) + "." + ((int) e.getX() + 1));
                }
            }
        } catch (Exception ex) {
            // Errors are only printed; super.refreshContent still runs with whatever text was set.
            ex.printStackTrace();
        }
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

        // If the box, arrow and half the dot do not fit above the point, the bubble goes below it.
        // With ARROW_HEIGHT 24, height 60 and bitmapHeight 40, any posY under 104 draws below.
        if (posY < ARROW_HEIGHT + height + bitmapHeight / 2f) {
            //出现在图表内的时候
            canvas.translate(0, ARROW_HEIGHT + height + bitmapHeight / 2f);//箭头出现在上方
            // Near the right edge the box shifts left to end at the chart edge, and the arrow
            // shifts right by the same amount. For example, chart width 1000, w2 100 and posX 950
            // move the box by -50 and the arrow to +50.
            if (posX > chartView.getWidth() - w2) {//点在右角
                offsetX = -(w2 - (chartView.getWidth() - posX));
                canvas.translate(offsetX, 0);
                offsetX = w2 - (chartView.getWidth() - posX) - ARROW_OFFSET;
            } else if (posX > w2) { //点在中间
            } else {  //点在左角
                // The mirror case: posX 30 with w2 100 shifts the box right by 70 and the arrow to
                // -70, back over the point.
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
            // Moves to the box's top-left corner, where draw(canvas) renders the layout.
            canvas.translate(-w2, -height);
        } else {  //箭头出现在下方
            // The origin sits at the box's top-centre, so the arrow tip at height + ARROW_HEIGHT
            // ends bitmapHeight/2 above the point.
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
        // View.draw renders the inflated layout at the translated origin; restoreToCount then
        // undoes all the translations.
        draw(canvas);

        //画完了 恢复画布，不影响其他绘制
        canvas.restoreToCount(saveId);
    }

    private int dp2px(int dpValues) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValues, getResources().getDisplayMetrics());
    }
}
