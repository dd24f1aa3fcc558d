/*
 * Accepts file names that start with the prefix plus a dash and end in .apk; for prefix "base",
 * "base-1.apk" passes and "base.apk" does not.
 */
package oblanex;

import java.io.File;
import java.io.FilenameFilter;

public final class ApkFileFilter implements FilenameFilter {
    public final String prefix;

    @Override
    public final boolean accept(final File dir, final String name) {
        return name.startsWith(prefix + "-") && name.endsWith(".apk");
    }

    public ApkFileFilter(final String prefix) {
        this.prefix = prefix;
    }
}
