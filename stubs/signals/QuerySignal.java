// Stand-in for the Unity SCAR adapter's collected signal (a Google query info), under the name its base
// classes use.
package signals;

import com.google.android.gms.ads.query.QueryInfo;

public class QuerySignal {
    private final QueryInfo queryInfo;

    public QuerySignal(QueryInfo queryInfo) { this.queryInfo = queryInfo; }

    public QueryInfo getQueryInfo() { return queryInfo; }
}
