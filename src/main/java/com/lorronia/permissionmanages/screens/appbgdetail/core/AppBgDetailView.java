/*
 * Inflates the usage chart layout, binds its views with ButterKnife, and emits clicks as view ids
 * through a subject. updateChart takes the three per-day lists and a day count and keeps each
 * list's last entries. It then writes the three totals and the date range and builds one bar data
 * set per type on a shared day axis. Finally it enables the paging arrows by the count.
 * formatUsage is static and needs only a context.
 */
package com.lorronia.permissionmanages.screens.appbgdetail.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.rx.subject.PublishSubjectImpl;
import app.ui.AppUtils;
import app.ui.DateHelper;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.screens.appbgdetail.AppBgDetailActivity;

import data.DailyUsage;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Owns the usage chart layout. Clicks on back, info, previous and next go out as view ids through
 * getClickEvents; updateChart draws the per-day lists the presenter loaded.
 */
public class AppBgDetailView {
    BarChart chartDays;
    AppCompatImageView ivNext;
    AppCompatImageView ivPrevious;
    AppCompatTextView tvStartDate;
    AppCompatTextView tvEndDate;
    ImageView ivAppIcon;
    AppCompatTextView tvAppName;
    AppCompatTextView tvMicTime;
    AppCompatTextView tvCamTime;
    AppCompatTextView tvLocTime;

    private final PublishSubjectImpl<Integer> clickEvents = PublishSubjectImpl.create();
    private AppBgDetailActivity activity;
    private View rootView;

    public AppBgDetailView(AppBgDetailActivity activity) {
        this.activity = activity;
        rootView = AppUtils.inflateView(activity, R.layout.activity_app_bg_detail);
        // Binds the fields above and routes the four clickable views to onClick.
        ButterKnife.bind(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }

    void onClick(View view) {
        clickEvents.onNext(view.getId());
    }

    public Observable<Integer> getClickEvents() {
        return clickEvents;
    }

    /**
     * Shows the last days entries of each list. Every list ends on the same day, so the bars of the
     * three sets are placed by their day's offset from the first day shown.
     */
    public void updateChart(ArrayList<DailyUsage> mic, ArrayList<DailyUsage> cam, ArrayList<DailyUsage> loc, int days) {
        // subList is a view into the caller's list, not a copy. With days 7 and 10 entries it
        // keeps indexes 3 to 9; with only 5 entries max gives 0, so all 5 are kept.
        List<DailyUsage> micDays = mic.subList(Math.max(0, mic.size() - days), mic.size());
        List<DailyUsage> camDays = cam.subList(Math.max(0, cam.size() - days), cam.size());
        List<DailyUsage> locDays = loc.subList(Math.max(0, loc.size() - days), loc.size());

        tvMicTime.setText(formatUsage(activity, R.string.bg_microphone, sumUsage(micDays)));
        tvCamTime.setText(formatUsage(activity, R.string.bg_camera, sumUsage(camDays)));
        tvLocTime.setText(formatUsage(activity, R.string.bg_location, sumUsage(locDays)));

        // 0 means no list has an entry, and the dates stay blank.
        long firstDay = 0L;
        long lastDay = 0L;
        for (List<DailyUsage> usages : Arrays.asList(micDays, camDays, locDays)) {
            if (!usages.isEmpty()) {
                // firstDay becomes the earliest first date across the lists, so a list whose
                // entries start later gets bars shifted right instead of starting at 0.
                if (firstDay == 0L || usages.get(0).getDate() < firstDay)
                    firstDay = usages.get(0).getDate();
                // The loop reads each list's first and last entries as its earliest and latest
                // days, so every list must be in ascending date order.
                if (usages.get(usages.size() - 1).getDate() > lastDay)
                    lastDay = usages.get(usages.size() - 1).getDate();
            }
        }
        tvStartDate.setText(firstDay == 0L ? "" : DateHelper.formatDate(firstDay));
        tvEndDate.setText(lastDay == 0L ? "" : DateHelper.formatDate(lastDay));

        // All three sets share firstDay as their origin, so equal dates line up at the same x in
        // every set.
        BarDataSet micSet = buildDataSet(micDays, firstDay, activity.getString(R.string.bg_microphone), R.color.bgMicrophone);
        BarDataSet camSet = buildDataSet(camDays, firstDay, activity.getString(R.string.bg_camera), R.color.bgCamera);
        BarDataSet locSet = buildDataSet(locDays, firstDay, activity.getString(R.string.bg_location), R.color.bgLocation);
        chartDays.setData(new BarData(micSet, camSet, locSet));
        chartDays.invalidate();

        // The presenter keeps days between 7 and 28.
        ivPrevious.setEnabled(days < 28);
        ivNext.setEnabled(days > 7);
    }

    // One bar per day, its height the day's use in minutes.
    private BarDataSet buildDataSet(List<DailyUsage> usages, long firstDay, String label, int colorRes) {
        List<BarEntry> entries = new ArrayList<>();
        for (DailyUsage usage : usages) {
            // x is the whole number of days from firstDay after both toDate conversions. y divides
            // milliseconds by 60000f, so 90000 ms plots as 1.5 minutes.
            entries.add(new BarEntry(DateHelper.daysBetween(DateHelper.toDate(firstDay), DateHelper.toDate(usage.getDate())),
                    usage.getUsageTime() / 60000f));
        }
        BarDataSet dataSet = new BarDataSet(entries, label);
        dataSet.setColor(ContextCompat.getColor(activity, colorRes));
        return dataSet;
    }

    private long sumUsage(List<DailyUsage> usages) {
        // A long total, since 28 full days alone come to 2,419,200,000 ms, which is above the int
        // maximum.
        long total = 0L;
        for (DailyUsage usage : usages) {
            total += usage.getUsageTime();
        }
        return total;
    }

    /**
     * One type's use in hours, minutes and seconds, e.g. bg_microphone and 3723000 →
     * "Microphone: 1 h 02 min 03 s".
     */
    public static String formatUsage(Context context, int typeRes, long millis) {
        // Integer division drops milliseconds below a full second before splitting. 3723999 gives
        // 3723 s, which splits into 1 hour, 2 minutes and 3 seconds.
        long seconds = millis / 1000L;
        return context.getString(R.string.bg_usage_time, context.getString(typeRes),
                context.getString(R.string.bg_duration, seconds / 3600L, (seconds % 3600L) / 60L, seconds % 60L));
    }
}
