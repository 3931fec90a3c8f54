/*
 * Exercises the static AjxFileUtils helpers that inspect bundle folders on disk. They check
 * completeness against a bundle_info.json, look for .ajx files, read the SDK version encoded in
 * file names, take a folder's MD5, and move update info into AjxUpgradeManager's pending-bundle
 * list. Folders come from a TemporaryFolder rule. setUp pins the configured sdkVersion to 305, so
 * only names with 305 as their version part count as matching.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AjxFileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // The version checks below compare against this value: x.1.305.ajx matches, x.1.304.ajx
        // does not.
        ServiceLocator2.get(ServiceProvider.class).getAppContext().getConfig().set("sdkVersion", "305");
    }

    /**
     * Builds a new folder holding bundle_info.json with the given text, plus an empty file for
     * each name. A null info leaves the JSON file out entirely.
     */
    private File bundle(String info, String... ajxFiles) throws Exception {
        File dir = folder.newFolder();
        if (info != null) {
            Files.write(new File(dir, "bundle_info.json").toPath(), info.getBytes());
        }
        for (String name : ajxFiles) {
            new File(dir, name).createNewFile();
        }
        return dir;
    }

    @Test
    public void checksABundleFolderAgainstItsInfo() throws Exception {
        String info = "{\"bundles\":[{\"fileName\":\"a.1.305.ajx\"},{\"fileName\":\"b.1.305.ajx\"}]}";
        // A bundle counts as complete only when every listed file is present. A missing listed
        // file (with or without an unlisted one beside it), no info file, or an empty bundles list
        // all make it incomplete.
        assertTrue(AjxFileUtils.isBundleComplete(bundle(info, "a.1.305.ajx", "b.1.305.ajx").getPath()));
        assertFalse(AjxFileUtils.isBundleComplete(bundle(info, "a.1.305.ajx").getPath()));
        assertFalse(AjxFileUtils.isBundleComplete(bundle(info, "a.1.305.ajx", "c.1.305.ajx").getPath()));
        assertFalse(AjxFileUtils.isBundleComplete(bundle(null, "a.1.305.ajx").getPath()));
        assertFalse(AjxFileUtils.isBundleComplete(bundle("{\"bundles\":[]}").getPath()));

        // A single .ajx file one directory down is enough for containsAjxFiles, even beside a
        // non-ajx info.json. An empty folder gives false.
        File root = folder.newFolder("root");
        new File(root, "info.json").createNewFile();
        new File(root, "x").mkdirs();
        new File(root, "x/x.1.305.ajx").createNewFile();
        assertTrue(AjxFileUtils.containsAjxFiles(root.getPath()));
        assertFalse(AjxFileUtils.containsAjxFiles(bundle(null).getPath()));
    }

    @Test
    public void versionIsTheThirdPartOfTheFileName() {
        // The version is the third dot-separated part: x.1.305.ajx splits into x, 1, 305, ajx. A
        // name too short to have that part, or a non-numeric part such as beta, is not reported as
        // a mismatch.
        assertFalse(AjxFileUtils.isVersionMismatch("x.1.305.ajx"));
        assertTrue(AjxFileUtils.isVersionMismatch("x.1.304.ajx"));
        assertFalse(AjxFileUtils.isVersionMismatch("x.ajx"));
        assertFalse(AjxFileUtils.isVersionMismatch("x.1.beta.ajx"));

        // isSdkVersionMatch reads a JSON array of bundles, each with ajxFiles. A 306 file fails
        // against 305, and an empty array gives false.
        assertTrue(AjxFileUtils.isSdkVersionMatch("[{\"ajxFiles\":[{\"fileName\":\"a.1.305.ajx\"}]}]"));
        assertFalse(AjxFileUtils.isSdkVersionMatch("[{\"ajxFiles\":[{\"fileName\":\"a.1.306.ajx\"}]}]"));
        assertFalse(AjxFileUtils.isSdkVersionMatch("[]"));
    }

    @Test
    public void digestsTheOneAjxFileOfAFolder() throws Exception {
        File dir = folder.newFolder("md5");
        new File(dir, "b").mkdirs();
        Files.write(new File(dir, "b/b.1.305.ajx").toPath(), "abc".getBytes());
        // With exactly one .ajx file in the named subfolder, the result is the hex MD5 of that
        // file's bytes, here abc. With two files, or no such subfolder, a message string comes
        // back instead of a digest.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AjxFileUtils.getDirMd5(dir.getPath(), "b"));
        new File(dir, "b/c.1.305.ajx").createNewFile();
        assertEquals("files size 2", AjxFileUtils.getDirMd5(dir.getPath(), "b"));
        assertEquals("file no exist", AjxFileUtils.getDirMd5(dir.getPath(), "none"));
    }

    @Test
    public void savesOnlyTheUpdateFilesNotOnDisk() throws Exception {
        File root = folder.newFolder("updates");
        new File(root, "a").mkdirs();
        new File(root, "a/a.2.305.ajx").createNewFile();
        // Bundle a already has a.2.305.ajx under root/a, so only bundle b ends up in the pending
        // list.
        AjxFileUtils.saveUpdateInfo(root.getPath(), "[{\"bundleName\":\"a\",\"ajxFiles\":[{\"fileName\":\"a.2.305.ajx\",\"isBaseAJX\":0}]},"
                + "{\"bundleName\":\"b\",\"ajxFiles\":[{\"fileName\":\"b.2.305.ajx\",\"isBaseAJX\":0},{\"fileName\":\"b.x.ajx\",\"isBaseAJX\":1}]}]");
        assertEquals(Arrays.asList("b"), AjxUpgradeManager.getInstance().getPendingBundles());

        String path = new File(root, "f/out.txt").getPath();
        // writeFile succeeds although the parent folder f does not exist yet, and the non-ASCII
        // text reads back unchanged. Reading a missing file yields an empty string, and JSON
        // without bundles yields null names.
        AjxFileUtils.writeFile("内容", path);
        assertEquals("内容", AjxFileUtils.readFile(path));
        assertEquals("", AjxFileUtils.readFile(new File(root, "missing").getPath()));
        assertNull(AjxFileUtils.parseBundleFileNames("{}"));
    }
}
