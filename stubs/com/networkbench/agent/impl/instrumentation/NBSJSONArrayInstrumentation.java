// Stand-in for the Tingyun APM agent (not served here): an instrumentation hook that records nothing: hands back the array's JSON text.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;

public class NBSJSONArrayInstrumentation {
    public static String toString(JSONArray json) {
        return json.toString();
    }
}
