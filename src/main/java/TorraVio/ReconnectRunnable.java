/*
 * Posted by ReferrerStateListener after a delay to reopen the referrer connection with the
 * application context.
 */
package TorraVio;

class ReconnectRunnable implements Runnable {
    private final ReferrerStateListener owner;

    public ReconnectRunnable(ReferrerStateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.helper.startConnection(owner.context.getApplicationContext());
    }
}
