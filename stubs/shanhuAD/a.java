/*
 * Stand-in for the ad service client's error table (shanhuAD.a): j maps an error code to its ADError.
 */
package shanhuAD;

import com.tencent.ep.shanhuad.adpublic.ADError;

import java.util.HashMap;
import java.util.Map;

public final class a {
    public static final Map<Integer, ADError> j = new HashMap<>();

    static {
        j.put(100, new ADError(100, "no ad for this position"));
    }
}
