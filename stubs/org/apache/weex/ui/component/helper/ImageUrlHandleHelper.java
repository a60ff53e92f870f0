// Stand-in for the Weex SDK (not served here; the sources target a customised Weex build): a plain engine without a JS runtime: completes scheme-less image URLs ("//host/..." becomes "http://host/...") and reads local images
// ("file://" URLs or absolute paths of existing files) as bytes; other URLs have no local bytes (null).
package org.apache.weex.ui.component.helper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUrlHandleHelper {
    private static final ImageUrlHandleHelper INSTANCE = new ImageUrlHandleHelper();

    public static ImageUrlHandleHelper getInstance() {
        return INSTANCE;
    }

    public String handlePrefix(String url) {
        return url != null && url.startsWith("//") ? "http:" + url : url;
    }

    public byte[] getImageBytes(String url) {
        if (url == null) {
            return null;
        }
        File file = new File(url.startsWith("file://") ? url.substring(7) : url);
        if (!file.isAbsolute() || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
