// Stand-in for the abase framework (not served here): its event bus bean. The sources only inject it
// (FragmentUser_ through Abus_) and call none of its members.
package com.ccw.abase.core;

public class Abus {
}
