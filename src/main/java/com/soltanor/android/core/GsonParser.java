package com.soltanor.android.core;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Parser backed by Gson. A null json gives null; malformed json throws Gson's unchecked
 * JsonSyntaxException to the caller.
 */
public class GsonParser implements Parser {

    private final Gson gson = new Gson();

    @Override
    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    @Override
    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
