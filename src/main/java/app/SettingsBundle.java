package app;

import annotations.AppInfoStore;

public class SettingsBundle {
    @AppInfoStore("")
    public String first;

    @AppInfoStore("")
    public String second;

    @AppInfoStore("")
    public String third;

    @AppInfoStore("")
    public String fourth;

    @AppInfoStore("")
    public String fifth;

}
