// Stand-in for the Tingyun APM agent (not served here): an instrumentation hook that records nothing: hands back the object's JSON text.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {
    public static String toString(JSONObject json) {
        return json.toString();
    }
}
