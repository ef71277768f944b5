package app;

import annotations.AppInfoStore;

public class TextRecord {
    @AppInfoStore("")
    public String first;

    @AppInfoStore("")
    public String second;

    @AppInfoStore("")
    public String third;

    @AppInfoStore("")
    public String fourth;

}
