/*
 * Binds the layout_day_report_week_bar layout: a LinearLayout root with seven groups of views, one
 * per weekday, each group being an ArcSeek, a RelativeLayout and a TextView. inflate builds the
 * tree and passes it to bind. bind resolves all 21 children by id and constructs the holder only
 * when every lookup succeeds. Lookups go by type first (ArcSeeks, then RelativeLayouts, then
 * TextViews), and within each type by the alphabetical order of the day suffix: fri, mon, sat,
 * sun, thu, tue, wed, not calendar order. The first missing id stops the search and is named in a
 * NullPointerException.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;
import com.daltania.sleeproom.utils.ui.custom.ArcSeek;

public final class LayoutDayReportWeekBarBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Seven ArcSeek fields, found by the cp_ ids; each field's day suffix matches its id's suffix.
   */
  @NonNull
  public final ArcSeek cpFri;

  @NonNull
  public final ArcSeek cpMon;

  @NonNull
  public final ArcSeek cpSat;

  @NonNull
  public final ArcSeek cpSun;

  @NonNull
  public final ArcSeek cpThu;

  @NonNull
  public final ArcSeek cpTue;

  @NonNull
  public final ArcSeek cpWed;

  /**
   * Seven RelativeLayout fields, found by the rl_ ids with the same day suffixes as the ArcSeeks.
   */
  @NonNull
  public final RelativeLayout rlFri;

  @NonNull
  public final RelativeLayout rlMon;

  @NonNull
  public final RelativeLayout rlSat;

  @NonNull
  public final RelativeLayout rlSun;

  @NonNull
  public final RelativeLayout rlThu;

  @NonNull
  public final RelativeLayout rlTue;

  @NonNull
  public final RelativeLayout rlWed;

  /**
   * Seven TextView fields, found by the tv_ ids with the same day suffixes.
   */
  @NonNull
  public final TextView tvFri;

  @NonNull
  public final TextView tvMon;

  @NonNull
  public final TextView tvSat;

  @NonNull
  public final TextView tvSun;

  @NonNull
  public final TextView tvThu;

  @NonNull
  public final TextView tvTue;

  @NonNull
  public final TextView tvWed;

  /**
   * The constructor takes 21 views by position, with seven parameters of the same type in each
   * group, so the compiler cannot catch two swapped arguments. The call in bind must list them in
   * exactly this order, or a field such as tvMon would hold the view found with tv_fri.
   */
  private LayoutDayReportWeekBarBinding(@NonNull LinearLayout rootView, @NonNull ArcSeek cpFri,
      @NonNull ArcSeek cpMon, @NonNull ArcSeek cpSat, @NonNull ArcSeek cpSun,
      @NonNull ArcSeek cpThu, @NonNull ArcSeek cpTue, @NonNull ArcSeek cpWed,
      @NonNull RelativeLayout rlFri, @NonNull RelativeLayout rlMon, @NonNull RelativeLayout rlSat,
      @NonNull RelativeLayout rlSun, @NonNull RelativeLayout rlThu, @NonNull RelativeLayout rlTue,
      @NonNull RelativeLayout rlWed, @NonNull TextView tvFri, @NonNull TextView tvMon,
      @NonNull TextView tvSat, @NonNull TextView tvSun, @NonNull TextView tvThu,
      @NonNull TextView tvTue, @NonNull TextView tvWed) {
    this.rootView = rootView;
    this.cpFri = cpFri;
    this.cpMon = cpMon;
    this.cpSat = cpSat;
    this.cpSun = cpSun;
    this.cpThu = cpThu;
    this.cpTue = cpTue;
    this.cpWed = cpWed;
    this.rlFri = rlFri;
    this.rlMon = rlMon;
    this.rlSat = rlSat;
    this.rlSun = rlSun;
    this.rlThu = rlThu;
    this.rlTue = rlTue;
    this.rlWed = rlWed;
    this.tvFri = tvFri;
    this.tvMon = tvMon;
    this.tvSat = tvSat;
    this.tvSun = tvSun;
    this.tvThu = tvThu;
    this.tvTue = tvTue;
    this.tvWed = tvWed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDayReportWeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDayReportWeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only gives layout parameters, and the explicit addView
    // attaches when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_day_report_week_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDayReportWeekBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the 21 lookups, so when a lookup returns null and the break leaves
    // the block, id holds that view's id.
    missingId: {
      // ArcSeeks are looked up first; the rl_ lookups run only if all seven are present.
      id = R.id.cp_fri;
      ArcSeek cpFri = ViewBindings.findChildViewById(rootView, id);
      if (cpFri == null) {
        break missingId;
      }

      id = R.id.cp_mon;
      ArcSeek cpMon = ViewBindings.findChildViewById(rootView, id);
      if (cpMon == null) {
        break missingId;
      }

      id = R.id.cp_sat;
      ArcSeek cpSat = ViewBindings.findChildViewById(rootView, id);
      if (cpSat == null) {
        break missingId;
      }

      id = R.id.cp_sun;
      ArcSeek cpSun = ViewBindings.findChildViewById(rootView, id);
      if (cpSun == null) {
        break missingId;
      }

      id = R.id.cp_thu;
      ArcSeek cpThu = ViewBindings.findChildViewById(rootView, id);
      if (cpThu == null) {
        break missingId;
      }

      id = R.id.cp_tue;
      ArcSeek cpTue = ViewBindings.findChildViewById(rootView, id);
      if (cpTue == null) {
        break missingId;
      }

      id = R.id.cp_wed;
      ArcSeek cpWed = ViewBindings.findChildViewById(rootView, id);
      if (cpWed == null) {
        break missingId;
      }

      // Reaching the RelativeLayout lookups means all seven ArcSeeks were found.
      id = R.id.rl_fri;
      RelativeLayout rlFri = ViewBindings.findChildViewById(rootView, id);
      if (rlFri == null) {
        break missingId;
      }

      id = R.id.rl_mon;
      RelativeLayout rlMon = ViewBindings.findChildViewById(rootView, id);
      if (rlMon == null) {
        break missingId;
      }

      id = R.id.rl_sat;
      RelativeLayout rlSat = ViewBindings.findChildViewById(rootView, id);
      if (rlSat == null) {
        break missingId;
      }

      id = R.id.rl_sun;
      RelativeLayout rlSun = ViewBindings.findChildViewById(rootView, id);
      if (rlSun == null) {
        break missingId;
      }

      id = R.id.rl_thu;
      RelativeLayout rlThu = ViewBindings.findChildViewById(rootView, id);
      if (rlThu == null) {
        break missingId;
      }

      id = R.id.rl_tue;
      RelativeLayout rlTue = ViewBindings.findChildViewById(rootView, id);
      if (rlTue == null) {
        break missingId;
      }

      id = R.id.rl_wed;
      RelativeLayout rlWed = ViewBindings.findChildViewById(rootView, id);
      if (rlWed == null) {
        break missingId;
      }

      // TextView lookups come last. A layout missing both cp_mon and tv_mon therefore reports only
      // cp_mon, since the search stops at the first miss.
      id = R.id.tv_fri;
      TextView tvFri = ViewBindings.findChildViewById(rootView, id);
      if (tvFri == null) {
        break missingId;
      }

      id = R.id.tv_mon;
      TextView tvMon = ViewBindings.findChildViewById(rootView, id);
      if (tvMon == null) {
        break missingId;
      }

      id = R.id.tv_sat;
      TextView tvSat = ViewBindings.findChildViewById(rootView, id);
      if (tvSat == null) {
        break missingId;
      }

      id = R.id.tv_sun;
      TextView tvSun = ViewBindings.findChildViewById(rootView, id);
      if (tvSun == null) {
        break missingId;
      }

      id = R.id.tv_thu;
      TextView tvThu = ViewBindings.findChildViewById(rootView, id);
      if (tvThu == null) {
        break missingId;
      }

      id = R.id.tv_tue;
      TextView tvTue = ViewBindings.findChildViewById(rootView, id);
      if (tvTue == null) {
        break missingId;
      }

      id = R.id.tv_wed;
      TextView tvWed = ViewBindings.findChildViewById(rootView, id);
      if (tvWed == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly, group by group and day by
      // day.
      return new LayoutDayReportWeekBarBinding((LinearLayout) rootView, cpFri, cpMon, cpSat, cpSun,
          cpThu, cpTue, cpWed, rlFri, rlMon, rlSat, rlSun, rlThu, rlTue, rlWed, tvFri, tvMon,
          tvSat, tvSun, tvThu, tvTue, tvWed);
    }
    // For example, if tv_sat is the only id absent, the fourteen ArcSeek and RelativeLayout
    // lookups succeed, then tv_fri and tv_mon. id is R.id.tv_sat at the break, and the message
    // ends in id/tv_sat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
