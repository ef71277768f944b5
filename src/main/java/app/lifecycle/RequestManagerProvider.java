package app.lifecycle;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;

import java.util.Set;

/**
 * 提供一组 RequestManager。
 */
public interface RequestManagerProvider {
    /**
     * 返回当前所持有的 RequestManager 集合
     */
    @NonNull
    Set<RequestManager> getManagers();
}
