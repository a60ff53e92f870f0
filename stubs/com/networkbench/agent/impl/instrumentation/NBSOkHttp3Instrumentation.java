// Stand-in for the Tingyun APM agent (not served here): an instrumentation hook that records nothing: builds the client it is given.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

public class NBSOkHttp3Instrumentation {
    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
