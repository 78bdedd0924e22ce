/* Part of the backend stand-in (stubs/server): not the shop's real server. */
package backend;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The web site on port 80 (files under stubs/server/site/ and uploaded files) and the app's
 * version record.
 */
public final class Site {
    public static final File ROOT = new File("stubs/server/site");
    /** Uploaded files by path, e.g. "/upload/1.png". */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The latest app version; the app offers an update when this one is newer than its own. */
    public final Map<String, Object> version = Reply.map("Id", 1, "Version", "1.0", "CreateTime", "2015-06-01T00:00:00",
            "Os", "android", "Url", "http://www.shop.example/download/update.apk", "Remark", "新版本：修复了一些问题");

    Site(Store store) {
        store.route("POST", "/oauth/Version", r -> Reply.ok(version));
    }

    /** A file of the site, or null; "/home/about" is served from home/about.html. */
    byte[] read(String path) {
        if (files.containsKey(path))
            return files.get(path);
        for (File file : new File[]{new File(ROOT, path), new File(ROOT, path + ".html")})
            try {
                if (file.isFile() && file.getCanonicalPath().startsWith(ROOT.getCanonicalPath()))
                    return Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                return null;
            }
        return null;
    }

    static String type(String path) {
        if (path.endsWith(".png"))
            return "image/png";
        if (path.endsWith(".gif"))
            return "image/gif";
        if (path.endsWith(".jpg"))
            return "image/jpeg";
        if (path.endsWith(".apk"))
            return "application/vnd.android.package-archive";
        return "text/html; charset=utf-8";
    }
}
