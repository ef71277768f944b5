/*
 * A plain holder with public fields and no logic; url starts as an empty string and every other
 * field as null or zero.
 */
package app.ads;

public class AdInfo  {
    public String mode;
    public String name;
    public String title;
    public String type;
    public String adId;
    public long expireTime;
    public long interval;
    public int maxCount;
    public String url="";
    public String extra;
    public String actionType;
    public String pageMode;
    public long countdownSeconds;
}
