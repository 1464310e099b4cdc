/*
 * Gson adapter that writes Integer values as JSON numbers or null, and reads them leniently from
 * JSON numbers, numeric strings and booleans instead of failing on a type mismatch.
 */
package com.melbenix.cli.utils;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class IntegerTypeAdapter extends TypeAdapter<Integer> {

    /**
     * A null Integer short-circuits to a JSON null; any other value is written as a plain number.
     */
    public void write(JsonWriter writer, Integer value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.value(value);
    }

    /**
     * Reads one JSON value (null, number, string or boolean) and converts it to a
     * Java integer. Returns null if the value is null.
     */
    @Override
    public Integer read(JsonReader reader) throws IOException {
        JsonToken jsonToken = reader.peek();
        switch (jsonToken) {
            case NULL:
                reader.nextNull();
                return null;
            case NUMBER:
                // nextInt throws if the number has a fractional part, such as 1.5, or does not fit
                // in an int.
                return reader.nextInt();
            case STRING:
                // A string goes through toInteger, so "42" yields 42, while "" or "abc" yields
                // -10086 instead of an exception.
                return toInteger(reader.nextString());
            case BOOLEAN:
                // true maps to 1 and false maps to 0.
                return reader.nextBoolean() ? 1 : 0;
            default:
                throw new JsonParseException("Expected BOOLEAN or NUMBER but was " + jsonToken);
        }
    }

    /**
     * Null, empty or unparseable text, such as "99999999999" overflowing int, prints the stack
     * trace and returns -10086.
     */
    public static Integer toInteger(String str) {
        try {
            if (!TextUtils.isEmpty(str))
                return Integer.parseInt(str);
            return -10086;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -10086;
    }

}
