/*
 * Unpacks small zips built on the fly with unzipFile and checks two results. Afterwards no
 * descriptor of the process may still point at the zip. A directory entry followed by a file
 * inside it must yield that file on disk.
 */
package unnamed;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Job 8's unpacking of an offline resource package. Kept apart from RenderPresetResourceHelperTest, whose cases
 * must be the first of their run.
 */
@RunWith(RobolectricTestRunner.class)
public class RenderResourceFileUtilTest {
    @Test
    public void unpackingLeavesTheZipClosed() throws Exception {
        File zip = zip("a.css");
        assertTrue(RenderResourceFileUtil.unzipFile(zip, RenderResourceFileUtil.getResourcePath("p"), 1024,
                RenderPresetResourceHelper.RESOURCE_EXTENSIONS, false));
        // /proc/self/fd holds one link per open descriptor. Canonical paths resolve each link to
        // its target, so a match means the zip is still open.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(zip.getCanonicalPath(), fd.getCanonicalPath());
        }
    }

    @Test
    public void packageWithAFolderIsUnpacked() throws Exception {
        String path = RenderResourceFileUtil.getResourcePath("p");
        assertTrue(RenderResourceFileUtil.unzipFile(zip("static/", "static/a.css"), path, 1024,
                RenderPresetResourceHelper.RESOURCE_EXTENSIONS, false));
        assertTrue(new File(path, "static/a.css").isFile());
    }

    /**
     * Names ending in '/' become empty directory entries, and every other entry holds the single
     * byte "a". Closing the stream writes the zip's central directory before it is read.
     */
    private static File zip(String... names) throws Exception {
        File zip = File.createTempFile("package", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) {
                    out.write("a".getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return zip;
    }
}
