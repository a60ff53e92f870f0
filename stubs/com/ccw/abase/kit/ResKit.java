// Stand-in for the abase framework (not served here): looks a resource up by name and type in the app's package.
package com.ccw.abase.kit;

import android.content.Context;

public class ResKit {
    public int getResId(String name, String type) {
        Context context = AppContext.get();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
