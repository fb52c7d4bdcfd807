package com.soltanor.android.db;

import com.activeandroid.Cache;
import com.activeandroid.Model;

public abstract class ModelManager<K extends Model> {

    protected Class<K> modelClass;

    public ModelManager(Class<K> modelClass) {
        this.modelClass = modelClass;
    }

    /**
     * We need to explicitly clear cache
     */
    public static void clearCache() {
        Cache.clear();
    }

    /**
     * We need to remove model or any related entity from cache as the model may not exist in the database anymore.
     * Once we remove entity from cache ActiveAndroid will create a new one when the underlying model will be accessed.
     * Any reference to the deleted entity MUST be considered as obsolete.
     */
    public static void removeEntityFromCache(BaseModel entity) {
        // An entity that was never inserted has no cache key, so there is nothing to remove.
        if (entity.isInserted()) {
            Cache.removeEntity(entity);
        }
    }

    protected void assertModelSaved(Model model) {
        // Treats both a null id and -1 as unsaved.
        if (model.getId() == null || model.getId() == -1) {
            throw new AssertionError("Model is not saved: " + model);
        }
    }

}
