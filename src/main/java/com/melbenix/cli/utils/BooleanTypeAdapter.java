/*
 * Gson adapter that writes Booleans as JSON true, false or null and reads them leniently from
 * boolean, string, number or null tokens, so loosely typed JSON fields still map onto Boolean.
 */
package com.melbenix.cli.utils;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class  BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        // A null Boolean is written as JSON null, which read turns back into null rather than
        // false.
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        // Peeking picks the matching reader method without consuming the token.
        JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                return in.nextBoolean();
            case STRING:
                return toBoolean(in.nextString());
            // The null token must still be consumed, or the reader stays stuck on it.
            case NULL:
                in.nextNull();
                return null;
            case NUMBER:
                // Any nonzero integer counts as true, e.g. 2 gives true and 0 gives false; nextInt
                // throws for non-integers such as 1.5.
                return in.nextInt() != 0;
            default:
                throw new JsonParseException("Expected BOOLEAN or NUMBER but was " + token);
        }
    }

    /**
     * Null or empty gives false; nothing is trimmed, so "Yes" gives true, "FALSE" gives false, and
     * " 0" gives true.
     */
    public static boolean toBoolean(String value) {
        if (!TextUtils.isEmpty(value)) {
            // 除 "0"、"false"、"no" 以外的非空字符串一律为 true
            return value.equalsIgnoreCase("true") || (!value.equals("0")
                    && !value.equalsIgnoreCase("false") && !value.equalsIgnoreCase("no"));
        }
        return false;
    }
}
