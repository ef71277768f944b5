/*
 * Plain Gson-mapped holder of five public string fields, each bound to a JSON key through its
 * SerializedName annotation; fields absent from the JSON stay null.
 */
package app;

import com.google.gson.annotations.SerializedName;

public class SettingsBundle {
    @SerializedName("")
    public String first;

    @SerializedName("")
    public String second;

    @SerializedName("")
    public String third;

    @SerializedName("")
    public String fourth;

    @SerializedName("")
    public String fifth;

}
