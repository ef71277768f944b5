// Stand-in for ML Kit's RemoteModelManager (not served): a translation model "downloads" at once and
// is kept as a marker file under the app's files dir, so it is listed again after a restart.
package com.google.mlkit.common.model;

import android.app.ActivityThread;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    // Asked each time: under Robolectric every test has its own application and files dir.
    private static File store() {
        return new File(ActivityThread.currentApplication().getFilesDir(), "mlkit_translate_models");
    }

    public Task<Void> download(TranslateRemoteModel model, DownloadConditions conditions) {
        String name = model.getModelName();
        if (!name.equals(TranslateLanguage.fromLanguageTag(name))) {
            return Tasks.forException(new IllegalArgumentException("No translation model for " + name));
        }
        try {
            File dir = store();
            dir.mkdirs();
            new File(dir, name).createNewFile();
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Set<TranslateRemoteModel>> getDownloadedModels(Class<TranslateRemoteModel> type) {
        Set<TranslateRemoteModel> models = new HashSet<>();
        String[] names = store().list();
        if (names != null) {
            for (String name : names) {
                models.add(new TranslateRemoteModel.Builder(name).build());
            }
        }
        return Tasks.forResult(models);
    }
}
