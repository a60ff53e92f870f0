// Stand-in for the Weex SDK (not served here; the sources target a customised Weex build): a plain engine without a JS runtime: a component's ref and the events JS has bound on it.
package org.apache.weex.ui.action;

import java.util.HashSet;
import java.util.Set;

public class BasicComponentData {
    public String ref;
    public final Set<String> events = new HashSet<>();
}
