/*
 * Record with an Object payload plus an extra label field.
 */
package protocol;

public class TypedRecord extends GenericRecord<Object> {
    public String label;
}
