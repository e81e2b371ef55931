/*
 * Splits delimited strings back into values and serializes a method name with its arguments into
 * one delimiter-joined request string.
 */
package oracle.gridhome.impl.common;

import java.util.Arrays;

import oracle.ops.mgmt.trace.Trace;

public class GHUtils {
    public static final String HTTP_INPUT_STRING_DELIMITER = "#DELIMITER#";

    /**
     * separator is a regex, as in String.split, and "null" tokens become null. Example: "a,null,b"
     * with "," gives {"a", null, "b"}.
     */
    public static String[] string2Array(String str, String separator) {
        if (str == null || str.length() == 0) {
            return new String[0];
        }
        String[] parsedData = str.split(separator);
        for (int i = 0; i < parsedData.length; i++) {
            if (parsedData[i].equals("null")) parsedData[i] = null;
        }
        return parsedData;
    }

    /**
     * Example: "run", "X", {1, null} gives "runX#DELIMITER#1#DELIMITER#null".
     */
    public static String serializeToString(String method, String METHOD_SUFFIX, Object[] objs) {
        StringBuilder input = new StringBuilder();
        input.append(method.toString() + METHOD_SUFFIX);
        if (objs.length > 0 ) {
            Arrays.stream(objs).forEach(x -> input.append(HTTP_INPUT_STRING_DELIMITER).append(String.valueOf(x)));            
        }
        Trace.out("serialized string = " + input);
        return input.toString();
    }

}
