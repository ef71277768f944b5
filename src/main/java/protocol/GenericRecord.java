/*
 * Gson-mapped record pairing a name and description with a payload of type T.
 */
package protocol;

import com.google.gson.annotations.SerializedName;

public class GenericRecord<T> {
    @SerializedName("")
    public String name;
    @SerializedName("")
    public String description;
    @SerializedName("")
    public T payload;
}
