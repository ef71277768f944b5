package model;

import java.util.LinkedHashMap;

/**
 * The properties of a tracked socket event (sent as JSON).
 */
public class EventProperties extends LinkedHashMap<String, Object> {
}
