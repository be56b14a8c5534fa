/*
 * Drives the screen that shows one app's microphone, camera and location usage per day. start
 * subscribes to the view's click events and then loads the app named by the launching intent's
 * package extra: name and icon are set at once, and LoadUsageTask runs the three usage queries on
 * a background thread. Each query result is folded into one DailyUsage per day, with empty days
 * for gaps, and all three lists are padded to the latest day found. The lists and lastMaxTime are
 * filled only by that task; clicks change rangeDays and redraw only after onPostExecute has set
 * loaded.
 */
package com.lorronia.permissionmanages.screens.appbgdetail.core;

import android.os.AsyncTask;

import app.ui.AppState;
import app.ui.AppUtils;
import app.ui.DateHelper;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.utils.room.InstallAppDb;

import logging.AppLogger;

import data.AppsDataModel;
import data.DailyUsage;
import data.TimeSpan;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppBgDetailPresenter {
    private ActivityHolder activityHolder;
    private AppBgDetailView view;
    private CompositeDisposable subscriptions;

    /**
     * Latest day seen across all three usage types, starting at 0. It is shared by the three
     * addUsageRecords calls, so padRecordsToLastDay can bring every list to the same end day.
     */
    long lastMaxTime;
    private ArrayList<DailyUsage> micRecords = new ArrayList<>();
    private ArrayList<DailyUsage> camRecords = new ArrayList<>();
    private ArrayList<DailyUsage> locRecords = new ArrayList<>();
    /**
     * Days the chart shows; onClick keeps it at 7, 14, 21 or 28.
     */
    private int rangeDays = 7;
    private String packageName;
    /** Set once the background load has filled the lists; clicks redraw only after that. */
    private boolean loaded;

    public AppBgDetailPresenter(ActivityHolder holder, AppBgDetailView view, CompositeDisposable subscriptions) {
        this.activityHolder = holder;
        this.view = view;
        this.subscriptions = subscriptions;
    }

    /**
     * The click subscription is added before loading starts, so early clicks are handled but do
     * not redraw while loaded is still false.
     */
    public void start() {
        subscriptions.add(createClickSubscription());
        loadAppInfo();
    }

    public void stop() {
        // Once disposed, a CompositeDisposable disposes anything added later at once, so calling
        // start again after stop leaves clicks unsubscribed.
        if (!subscriptions.isDisposed())
            subscriptions.dispose();
    }

    public Disposable createClickSubscription() {
        // onClick may throw Exception here because the lambda is an RxJava Consumer, whose accept
        // is allowed to throw.
        return view
                .getClickEvents().subscribe((id) -> {
                    onClick(id);
                });
    }

    private void loadAppInfo() {
        // packageName must be set here before LoadUsageTask runs, since the background queries and
        // every TimeSpan use it.
        this.packageName = activityHolder.getActivity()
                .getIntent().getStringExtra(AppState.PACKAGE_NAME);
        view.tvAppName.setText(AppUtils.getAppName(activityHolder.getActivity().getPackageManager(), packageName));
        view.ivAppIcon.setImageDrawable(AppUtils.getAppIcon(activityHolder.getActivity(), packageName));

        new LoadUsageTask().execute();
    }

    private void onClick(Integer id) throws Exception {
        switch (id) {
            case R.id.iBtnBack:
                activityHolder.getActivity().onBackPressed();
                break;
            case R.id.btnShowInfo:
                activityHolder.showAppInfo(packageName);
                break;
            // Next narrows the range one week at a time: 28 to 21, 21 to 14, 14 to 7; at 7 it
            // stays 7.
            case R.id.ivNext:
                if (rangeDays == 14) {
                    rangeDays = 7;
                } else if (rangeDays == 21) {
                    rangeDays = 14;
                } else if (rangeDays == 28) {
                    rangeDays = 21;

                }
                // Before loading finishes, only rangeDays changes; onPostExecute later draws with
                // whatever value it then holds.
                if (loaded)
                    view.updateChart(micRecords, camRecords, locRecords, rangeDays);
                break;
            // Previous widens the range one week at a time up to 28; for example 7 becomes 14, and
            // 28 stays 28.
            case R.id.ivPrevious:
                if (rangeDays == 7) {
                    rangeDays = 14;

                } else if (rangeDays == 14) {
                    rangeDays = 21;
                } else if (rangeDays == 21) {
                    rangeDays = 28;

                }
                if (loaded)
                    view.updateChart(micRecords, camRecords, locRecords, rangeDays);
                break;
        }
    }

    // Groups the records by day, summing durations and inserting empty days for gaps.
    private void addUsageRecords(List<AppsDataModel> appsDataModelList, ArrayList<DailyUsage> dataRecords) {
        // An empty result leaves dataRecords empty and lastMaxTime unchanged.
        if (!appsDataModelList.isEmpty()) {
            // Maps a formatted day to its position in dataRecords. Using indexByDay.size() as that
            // position holds only because dataRecords is empty on entry and each add is paired
            // with one put.
            Map<String, Integer> indexByDay = new HashMap<>();
            long prevDay = 0L;

            for (int i = 0; i < appsDataModelList.size(); i++) {
                AppsDataModel item = appsDataModelList.get(i);
                // A further record on a day already seen only adds its duration; that day's
                // TimeSpan list keeps just the first span.
                if (indexByDay.containsKey(DateHelper.formatDate(item.getDate()))) {
                    DailyUsage dailyUsage = dataRecords.get(indexByDay.get(DateHelper.formatDate(item.getDate())));
                    dailyUsage.setUsageTime(dailyUsage.getUsageTime()
                            + (item.getEndTime() - item.getStartTime()));
                } else {
                    // Gaps are filled only from the second distinct day on. For adjacent days
                    // daysBetween is 1, so missingDays is 0 and the loop adds nothing.
                    if (prevDay != 0L) {
                        // Example: prevDay Monday, item Thursday. daysBetween is 3, so
                        // missingDays is 2 and Tuesday and Wednesday are inserted empty.
                        int missingDays = DateHelper.daysBetween(DateHelper.toDate(prevDay),
                                DateHelper.toDate(item.getDate())) - 1;
                        // Inserted days start after prevDay and are put into indexByDay too, so a
                        // later record on one of them is summed into it.
                        Date insertingDay = DateHelper.toDate(prevDay);
                        for (int day = 0; day < missingDays; day++) {
                            insertingDay = DateHelper.nextDay(insertingDay);
                            DailyUsage dailyUsage = new DailyUsage();
                            dailyUsage.setDate(insertingDay.getTime());
                            dailyUsage.setDayLabel(DateHelper.formatDayLabel(insertingDay.getTime()));
                            AppLogger.log("data", ":" + DateHelper.formatDate(insertingDay.getTime()));
                            indexByDay.put(DateHelper.formatDate(insertingDay.getTime()), indexByDay.size());
                            dataRecords.add(dailyUsage);
                        }
                    }
                    DailyUsage dailyUsage = new DailyUsage();
                    dailyUsage.setDayLabel(DateHelper.formatDayLabel(item.getDate()));
                    dailyUsage.setDate(item.getDate());
                    dailyUsage.setUsageTime(item.getEndTime() - item.getStartTime());
                    ArrayList<TimeSpan> usageList = new ArrayList<>();
                    usageList.add(new TimeSpan(item.getStartTime(), item.getEndTime() - item.getStartTime(),
                            packageName));
                    dailyUsage.setTimeSpans(usageList);
                    dataRecords.add(dailyUsage);
                    indexByDay.put(DateHelper.formatDate(item.getDate()), indexByDay.size());
                    AppLogger.log("data", ":" + DateHelper.formatDate(item.getDate()));
                    // prevDay is the last new day and the base for the next gap.
                    prevDay = item.getDate();
                    if (prevDay > lastMaxTime)
                        lastMaxTime = prevDay;
                }
            }
        }
    }

    /**
     * doInBackground runs off the main thread and onPostExecute on it, so the lists are complete
     * before loaded becomes true and the chart reads them.
     */
    private class LoadUsageTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // All three queries share one start time, taken from DateHelper.getRangeStart for
            // today.
            Date date = DateHelper.getRangeStart(DateHelper.toDate(System.currentTimeMillis()));
            addUsageRecords(
                    InstallAppDb.getInstance(activityHolder.getActivity()).getDao()
                            .getUsageRecords(AppState.TYPE_MICROPHONE, packageName, date.getTime()), micRecords);
            addUsageRecords(
                    InstallAppDb.getInstance(activityHolder.getActivity()).getDao()
                            .getUsageRecords(AppState.TYPE_CAMERA, packageName, date.getTime()), camRecords);
            addUsageRecords(
                    InstallAppDb.getInstance(activityHolder.getActivity()).getDao()
                            .getUsageRecords(AppState.TYPE_LOCATION, packageName, date.getTime()), locRecords);
            // Padding waits until all three lists are loaded, because lastMaxTime is final only
            // after the last addUsageRecords call.
            AppLogger.log("lastMaxTime", ":" + DateHelper.formatDate(lastMaxTime));
            // padRecordsToLastDay reads the last element, so empty lists must be skipped.
            if (!micRecords.isEmpty()) {
                padRecordsToLastDay(micRecords);
            }
            if (!camRecords.isEmpty()) {
                padRecordsToLastDay(camRecords);
            }
            if (!locRecords.isEmpty()) {
                padRecordsToLastDay(locRecords);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // loaded is set before drawing, so any click from now on redraws with the filled
            // lists.
            loaded = true;
            // An exception from updateChart is caught here and goes no further.
            try {
                view.updateChart(micRecords, camRecords, locRecords, rangeDays);
            } catch (Exception e) {
            }
        }
    }

    // Appends empty days until the list reaches the latest recorded day of all lists.
    private void padRecordsToLastDay(ArrayList<DailyUsage> records) {
        // If the last day already matches the latest day, the list is left as it is.
        if (!DateHelper.formatDate(records.get(records.size() - 1).getDate())
                .equals(DateHelper.formatDate(lastMaxTime))) {
            // There is no minus one here, unlike the gap fill, because the latest day itself is
            // missing: last day Tuesday and lastMaxTime Friday give daysBetween 3, inserting
            // Wednesday, Thursday and Friday.
            int missingDays = DateHelper.daysBetween(DateHelper.toDate(records.get(records.size() - 1).getDate()),
                    DateHelper.toDate(lastMaxTime));
            Date insertingDay = DateHelper.toDate(records.get(records.size() - 1).getDate());
            for (int day = 0; day < missingDays; day++) {
                insertingDay = DateHelper.nextDay(insertingDay);
                DailyUsage dailyUsage = new DailyUsage();
                dailyUsage.setDate(insertingDay.getTime());
                dailyUsage.setDayLabel(DateHelper.formatDayLabel(insertingDay.getTime()));
                AppLogger.log("dataIn", ":" + DateHelper.formatDate(insertingDay.getTime()));
                records.add(dailyUsage);
            }
        }
    }
}
