/*
 * JSON conversion contract; the Type parameter lets callers target generic types.
 */
package com.soltanor.android.core;

import java.lang.reflect.Type;

public interface Parser {
    <T> T fromJson(String json, Type typeOfT);

    String toJson(Object src);
}
