/*
 * Converts a stream id to the type given by the fixed mStreamIdType. Because that constant is
 * Number, only the first case runs.
 */
package com.pelvador.vhallrtc.common;

public class Tool {

    public enum PelvadorStreamIdType {
        PelvadorStreamIdTypeNumber, // 数值
        PelvadorStreamIdTypeString, // 字符串
    }
    private static final PelvadorStreamIdType mStreamIdType = PelvadorStreamIdType.PelvadorStreamIdTypeNumber;

    public static Object toTypeObject(Object o) {
        switch (mStreamIdType) {
            case PelvadorStreamIdTypeNumber:{
                if (!(o instanceof Number)) {
                    if (o instanceof String) {
                        // A String must hold a valid long, or Long.valueOf throws
                        // NumberFormatException ("12a" fails). A null input reaches o.toString and
                        // throws NullPointerException.
                        o = Long.valueOf((String) o);
                    } else {
                        o = o.toString();
                    }
                }
            }break;
            case PelvadorStreamIdTypeString:{
                o = objectToString(o);
            }break;
            default:{
                o = o.toString();
            }break;
        }
        return o;
    }
    public static String objectToString(Object o) {
        String s;
        if (o instanceof String) {
            s = (String) o;
        } else if (o instanceof Number) {
            // Fractions are dropped: 3.9 becomes "3".
            s = "" + ((Number) o).longValue();
        } else {
            s = o.toString();
        }
        return s;
    }

}
