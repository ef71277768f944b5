// Stand-in for Glide's DataFetcher under the name soltaRel uses, with the relocated Priority and
// DataSource types the code passes.
package data_metranslate;

import com.appsflyer.glide.h_2;
import com.appsflyer.glide.load.a_2;

public interface DataFetcher<T> {
    void loadData(h_2 priority, DataCallback<? super T> callback);

    void cleanup();

    void cancel();

    Class<T> getDataClass();

    a_2 getDataSource();

    interface DataCallback<T> {
        void onDataReady(T data);

        void onLoadFailed(Exception e);
    }
}
