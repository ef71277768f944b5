package protocol;

import serialization.FieldName;

public class GenericRecord<T> {
    @FieldName("")
    public String name;
    @FieldName("")
    public String description;
    @FieldName("")
    public T payload;
}
