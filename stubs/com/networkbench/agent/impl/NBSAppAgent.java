// Stand-in for the Tingyun APM agent (not served here): an instrumentation hook that records nothing.
package com.networkbench.agent.impl;

public class NBSAppAgent {
    public static void setUserIdentifier(String userId) {
    }
}
