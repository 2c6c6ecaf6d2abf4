/*
 * Merges string maps by writing the second's entries into the first in place, so its values win on
 * shared keys.
 */
package com.fenmero.callaroundlib.utils;

import java.util.Map;

public class MapUtils {
    public static Map<String,String > mergeMap(Map<String,String > map1, Map<String,String> map2){
        // If the first is null or empty, the second map itself is returned.
        if(map1==null || map1.isEmpty()){
            map1 = map2;
            return map1;
        }else if(map2 == null || map2.isEmpty()){
            return map1;
        }
        for (String key : map2.keySet()) {
            map1.put(key,map2.get(key));
        }
        return map1;
    }

}
