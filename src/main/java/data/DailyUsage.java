/*
 * Plain holder with getters and setters that is also read from and written to JSON.
 */
package data;

import java.util.ArrayList;
import java.util.List;

/**
 * The usage of one day: the summed time in milliseconds, the day, its chart label and the spans
 * behind it. Also the element type of the JSON arrays stored in BgAppsModel.
 */
public class DailyUsage {
    private long usageTime;
    private long date;
    private String dayLabel;
    /**
     * Starts as an empty list, so a new object has no spans rather than null; getTimeSpans returns
     * this list itself, so adding to the result changes this day.
     */
    private ArrayList<TimeSpan> timeSpans = new ArrayList<>();

    public long getUsageTime() {
        return usageTime;
    }

    public void setUsageTime(long usageTime) {
        this.usageTime = usageTime;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDayLabel(String dayLabel) {
        this.dayLabel = dayLabel;
    }

    public List<TimeSpan> getTimeSpans() {
        return timeSpans;
    }

    public void setTimeSpans(ArrayList<TimeSpan> timeSpans) {
        this.timeSpans = timeSpans;
    }
}
