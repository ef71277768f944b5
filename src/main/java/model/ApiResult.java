/*
 * Plain holder of a response's data text and its event name.
 */
package model;

public class ApiResult {
    public String data;
    public String eventName;
}
