/*
 * Holds one usage span and has no setters. The span ends at startTime plus duration; for example,
 * a start of 1,000 and a duration of 500 end at 1,500.
 */
package data;

/**
 * One span of use: its start time and duration in milliseconds, and the package that used it.
 */
public class TimeSpan {
    private long startTime;
    private long duration;
    private String packageName;

    // Gson builds spans through this constructor when it reads stored JSON.
    public TimeSpan() {
    }

    public TimeSpan(long startTime, long duration, String packageName) {
        this.startTime = startTime;
        this.duration = duration;
        this.packageName = packageName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }
}
