/*
 * Implements Parser by forwarding fromJson and toJson to one shared GsonParser, which getDefault
 * also returns directly to callers.
 */
package com.soltanor.android.core;

import java.lang.reflect.Type;

public class SellerCenterParser implements Parser {

    private static final Parser parser = new GsonParser();

    public static Parser getDefault() { return parser; }

    @Override
    public <T> T fromJson(String json, Type type) {
        return parser.fromJson(json, type);
    }

    @Override
    public String toJson(Object src) {
        return parser.toJson(src);
    }
}
