/*
 * Gson-mapped record of five strings and a long timestamp; a timestamp absent from the JSON stays
 * 0, while absent strings stay null.
 */
package app;

import com.google.gson.annotations.SerializedName;

public class TimedRecord {
    @SerializedName("")
    public String name;

    @SerializedName("")
    public long timestamp;

    @SerializedName("")
    public String token;

    @SerializedName("")
    public String detail;

    @SerializedName("")
    public String extra;

    @SerializedName("")
    public String value;
}
