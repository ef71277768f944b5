// Stand-in for Play Billing's Acknowledge parameters under the name the code calls them by:
// the purchase token.
package billingapi;

public final class AcknowledgeParams {
    private final String token;

    private AcknowledgeParams(String token) { this.token = token; }

    public static Builder newBuilder() { return new Builder(); }

    public String getToken() { return token; }

    public static final class Builder {
        private String token;

        public Builder setToken(String token) { this.token = token; return this; }

        public AcknowledgeParams build() { return new AcknowledgeParams(token); }
    }
}
