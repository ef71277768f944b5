package callback;

/** What the floating icon ads report to their caller, each with the placement's JSON. */
public interface AdCallback {
    void onShow(String json);

    void onClick(String json);

    void onClose(String json);

    void onReward(String json);
}
