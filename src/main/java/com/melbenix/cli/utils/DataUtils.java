/*
 * Maps Chinese category names to type ID strings through a fixed table filled once when the class
 * loads.
 */
package com.melbenix.cli.utils;

import java.util.HashMap;
import java.util.Map;

public class DataUtils {
    private static Map<String, String> typeMap = new HashMap<>();
    static {
        typeMap.put("特色日游", "33");
        typeMap.put("户外体验", "34");
        typeMap.put("景区场馆", "35");
        typeMap.put("线路", "33");
        typeMap.put("门票", "34");
        typeMap.put("玩乐", "35");
    }

    /**
     * Two name sets share three IDs, e.g. 线路 and 特色日游 both give "33"; unknown or null names give
     * an empty string.
     */
    public static String getTypeId(String typeName){
        if (typeMap.containsKey(typeName)){
            return typeMap.get(typeName);
        }
        return "";
    }
}
