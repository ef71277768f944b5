/*
 * Gson-mapped holder of four public string fields, each bound to JSON through its SerializedName;
 * absent keys leave null.
 */
package app;

import com.google.gson.annotations.SerializedName;

public class TextRecord {
    @SerializedName("")
    public String first;

    @SerializedName("")
    public String second;

    @SerializedName("")
    public String third;

    @SerializedName("")
    public String fourth;

}
