/*
 * Stand-in for ActiveAndroid (com.activeandroid.Cache): keeps the TableInfo of each model class.
 * The stand-in keeps no model instances: every query builds its models from the rows it reads,
 * so clear() and removeEntity(..) have no instances to drop.
 */
package com.activeandroid;

import java.util.HashMap;
import java.util.Map;

public final class Cache {

    private static final Map<Class<?>, TableInfo> sTableInfos = new HashMap<>();

    private Cache() {
    }

    public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo tableInfo = sTableInfos.get(type);
        if (tableInfo == null) {
            tableInfo = new TableInfo(type);
            sTableInfos.put(type, tableInfo);
        }
        return tableInfo;
    }

    public static void clear() {
    }

    public static void removeEntity(Model entity) {
    }
}
