/*
 * Mutable holder for two strings, both null until assigned.
 */
package protocol;

public class StringPair {
    public String primary;
    public String secondary;
}
