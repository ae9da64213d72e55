/*
 * Runs the same file-helper checks against two FileUtils classes, one full run per class given by
 * the parameter list. Every helper is reached by name through Ui.call, so both classes must offer
 * static methods with matching names and argument types. Before each test the helper's init
 * receives the Robolectric application. Outputs go under the app's files directory, and expected
 * bytes are read straight from the assets so the copies can be compared byte for byte.
 */
package com.sdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.sdk.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Both copies of the file helpers, com.sdk.utils.FileUtils and com.sdk.superfun.FileUtils. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class FileUtilsTest {

    /**
     * The {0} name pattern labels each run with the class under test, so a failure shows which
     * copy broke.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> copies() {
        return Arrays.asList(new Object[] {FileUtils.class}, new Object[] {com.sdk.superfun.FileUtils.class});
    }

    /**
     * Class whose static methods this run calls by reflection; all helper calls go through it.
     */
    private final Class<?> copy;
    private Context context;
    private File dir;

    public FileUtilsTest(Class<?> copy) {
        this.copy = copy;
    }

    @Before
    public void init() throws Exception {
        context = RuntimeEnvironment.getApplication();
        dir = context.getFilesDir();
        // init runs before every test, so each test finds the helper already holding the context.
        call("init", context);
    }

    /**
     * Invokes the named static method of the current copy through Ui.call; results come back
     * boxed, which is why callers cast to Boolean or InputStream.
     */
    private Object call(String name, Object... args) throws Exception {
        return Ui.call(copy, name, args);
    }

    /**
     * Reads an asset fully into memory to serve as the expected bytes; the loop ends once read
     * returns 0 or -1.
     */
    private byte[] asset(String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void copiesAssetsFileAndFolderTrees() throws Exception {
        File ball = new File(dir, "ball.png");
        assertTrue((Boolean) call("copyFilesFassets", context, "qq_group.png", ball.getPath()));
        assertArrayEquals(asset("qq_group.png"), Files.readAllBytes(ball.toPath()));

        File images = new File(dir, "images");
        // A folder name copies every file listed under it; more than one name is required so the
        // test shows the tree is walked and not just its first file.
        assertTrue((Boolean) call("copyFilesFassets", context, "images", images.getPath()));
        String[] names = context.getAssets().list("images");
        assertTrue(names.length > 1);
        for (String name : names) {
            assertArrayEquals(asset("images/" + name), Files.readAllBytes(new File(images, name).toPath()));
        }
        File blocked = new File(dir, "blocked");
        // A directory with the first image's name blocks that one file from being written, and the
        // whole copy must then report false.
        assertTrue(new File(blocked, names[0]).mkdirs()); // a folder where one image goes
        assertFalse((Boolean) call("copyFilesFassets", context, "images", blocked.getPath()));

        // A missing asset must give false rather than throw.
        assertFalse((Boolean) call("copyFilesFassets", context, "missing.png", new File(dir, "missing.png").getPath()));
    }

    @Test
    public void streamsAndFiles() throws Exception {
        InputStream in = (InputStream) call("getAssetsFileInputStream", context, "close.png");
        assertNotNull(in);
        in.close();
        // A missing asset gives null here instead of an exception.
        assertNull(call("getAssetsFileInputStream", context, "missing.png"));

        File save = new File(dir, "save.dat");
        assertFalse((Boolean) call("exist_file", save.getPath()));
        // The helper must create the file and write the stream's bytes into it, so existence flips
        // from false to true.
        call("save_input_stream_2_file", new ByteArrayInputStream("level=3".getBytes("UTF-8")), save.getPath());
        assertTrue((Boolean) call("exist_file", save.getPath()));
        assertEquals("level=3", new String(Files.readAllBytes(save.toPath()), "UTF-8"));
    }

    @Test
    public void sdcardSizeAndByteOrder() throws Exception {
        // Registers 100 total, 50 free and 25 available blocks; the helper must use available
        // blocks times the shadow's 4096-byte block size, 25 × 4096 = 102400.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 50, 25);
        assertEquals(25L * 4096, call("getSdcardAvailableSize"));
        // yiwei reverses byte order: the bytes 12 34 56 F0 come back as F0 56 34 12.
        assertEquals(0xF0563412, call("yiwei", 0x123456F0));
    }

    @Test
    public void zipUncompressedSizeComesFromTheLocalHeader() throws Exception {
        // 70000 is above 65535, so the size cannot fit in two bytes of the four-byte size field.
        byte[] data = new byte[70000];
        Arrays.fill(data, (byte) 'a');
        CRC32 crc = new CRC32();
        crc.update(data);
        ZipEntry entry = new ZipEntry("save.dat");
        // A STORED entry needs size, compressed size and CRC set before writing, so
        // ZipOutputStream puts them in the local header rather than in a trailing data descriptor.
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(data.length);
        entry.setCompressedSize(data.length);
        entry.setCrc(crc.getValue());
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(entry);
            out.write(data);
            out.closeEntry();
        }
        assertEquals(70000L, call("getZipFileUncompressSize", new ByteArrayInputStream(zip.toByteArray())));

        // Bytes without a zip header must make the helper throw; any Exception type passes.
        assertThrows(Exception.class, () -> call("getZipFileUncompressSize", new ByteArrayInputStream("not a zip".getBytes("UTF-8"))));
    }
}
