package app;

import annotations.AppInfoStore;

public class TimedRecord {
    @AppInfoStore("")
    public String name;

    @AppInfoStore("")
    public long timestamp;

    @AppInfoStore("")
    public String token;

    @AppInfoStore("")
    public String detail;

    @AppInfoStore("")
    public String extra;

    @AppInfoStore("")
    public String value;
}
