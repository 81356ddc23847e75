/*
 * Checks the file, context and device helpers under Robolectric. Each test first sets the shadow
 * state the helper reads, such as storage state, screen density, resolvable activities or
 * manufacturer. It then checks the returned value or the file left on disk.
 */
package com.renmetix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private Context context = RuntimeEnvironment.getApplication();

    @Test
    public void copyStreamReplacesAFileInAnExternalFolder() throws Exception {
        // Before storage is mounted there is no external folder; once it is mounted, the same call
        // returns a folder the test can write into.
        assertNull(FileUtils.getExternalFile("pictures"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(FileUtils.getExternalFile("pictures"), "sea.png");
        // The older content is longer than the new content, so the equality check below shows the
        // file was truncated and not partly overwritten.
        Files.write(file.toPath(), "an older and longer picture".getBytes());

        assertTrue(FileUtils.copyStream(new ByteArrayInputStream("picture".getBytes()), file));
        assertEquals("picture", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void ensureDirReplacesAFileWhereTheFolderShouldBe() throws Exception {
        // createTempFile leaves a plain file at the path, which ensureDir has to replace with a
        // directory.
        File path = File.createTempFile("folder", null);
        assertTrue(DirectoryUtils.ensureDir(path));
        assertTrue(path.isDirectory());
        assertFalse(DirectoryUtils.ensureDir(null));
    }

    @Test
    public void extensionIsTheTextAfterTheLastDot() {
        assertEquals("jpg", FileUtils.getExtension("a/b.jpg"));
        assertEquals("gz", FileUtils.getExtension("x.tar.gz"));
        // A trailing dot gives null rather than an empty extension, and a name with no dot falls
        // back to the given default.
        assertNull(FileUtils.getExtension("name."));
        assertEquals("png", FileUtils.getExtensionOrDefault("name", "png"));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dpToPxRoundsToTheNearestPixel() {
        assertEquals(2, ContextUtils.dpToPx(context, 1));
        assertEquals(30, ContextUtils.dpToPx(context, 20));
    }

    @Test
    public void startActivitySafelyIsFalseWhenNothingAnswers() {
        // With checkActivities on, starting an intent that nothing resolves fails, which the
        // helper reports as false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(ContextUtils.startActivitySafely(context, new Intent("com.renmetix.app.NOTHING")));
    }

    @Test
    public void xiaomiIsToldByItsManufacturer() {
        // Robolectric's default manufacturer does not match, so the check only passes after the
        // manufacturer is set.
        assertFalse(RomUtils.isXiaomiDevice());
        ShadowBuild.setManufacturer("Xiaomi");
        assertTrue(RomUtils.isXiaomiDevice());
    }
}
