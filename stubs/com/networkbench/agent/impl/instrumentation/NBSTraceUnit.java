// Stand-in for the Tingyun APM agent (not served here): an instrumentation hook that records nothing: the type of the trace fields instrumented classes carry.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
