// Stand-in for OkHttp's Headers (and its Builder, as UsageRecord) under the names the request model
// (cyraNo) uses: hands on to okhttp3.Headers.
package cyraNo;

import java.util.List;

import okhttp3.Headers;

public final class UsageTracker {
    public final Headers headers;

    UsageTracker(Headers headers) {
        this.headers = headers;
    }

    public String get(String name) {
        return headers.get(name);
    }

    public List<String> values(String name) {
        return headers.values(name);
    }

    public UsageRecord newBuilder() {
        return new UsageRecord(headers.newBuilder());
    }

    public static final class UsageRecord {
        private final Headers.Builder builder;

        public UsageRecord() {
            this(new Headers.Builder());
        }

        UsageRecord(Headers.Builder builder) {
            this.builder = builder;
        }

        public UsageRecord add(String name, String value) {
            builder.add(name, value);
            return this;
        }

        public UsageRecord set(String name, String value) {
            builder.set(name, value);
            return this;
        }

        public UsageRecord remove(String name) {
            builder.removeAll(name);
            return this;
        }

        public UsageTracker build() {
            return new UsageTracker(builder.build());
        }
    }
}
