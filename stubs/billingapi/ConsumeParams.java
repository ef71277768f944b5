// Stand-in for Play Billing's Consume parameters under the name the code calls them by:
// the purchase token.
package billingapi;

public final class ConsumeParams {
    private final String token;

    private ConsumeParams(String token) { this.token = token; }

    public static Builder newBuilder() { return new Builder(); }

    public String getToken() { return token; }

    public static final class Builder {
        private String token;

        public Builder setToken(String token) { this.token = token; return this; }

        public ConsumeParams build() { return new ConsumeParams(token); }
    }
}
