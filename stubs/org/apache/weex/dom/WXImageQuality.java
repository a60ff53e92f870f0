// Stand-in for the Weex SDK (not served here; the sources target a customised Weex build): a plain engine without a JS runtime: the requested image quality.
package org.apache.weex.dom;

public enum WXImageQuality {
}
