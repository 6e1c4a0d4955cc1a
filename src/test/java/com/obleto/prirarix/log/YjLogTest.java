/*
 * Tests two parts of the logger. First, a record logged after init is flushed into a single file
 * in the configured directory, after the head written by the file writer's callback. The file is
 * written in the background, so the test polls the directory. Second, a PrintManager with debug
 * off decides from an online gray-scale range whether an identity's logs are collected.
 */
package com.obleto.prirarix.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obleto.prirarix.log.config.YjLogConfig;
import com.obleto.prirarix.log.config.online.OnlineConfig;
import com.obleto.prirarix.log.print.PrintManager;
import com.obleto.prirarix.log.print.file.writer.DefaultFileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class YjLogTest {

    @Test
    public void logRecordsAreWrittenToANewFileAfterItsHead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "logs");
        // Writes files under cache/logs with the prefix "app"; the writer's callback puts "HEAD\n"
        // at the start of each new file.
        YjLogConfig config = new YjLogConfig.Builder()
                .setDebug(true)
                .setCacheDir(dir.getPath())
                .setCacheFilePrefixName("app")
                .setFileWriter(new DefaultFileWriter(writer -> writer.writeToFileHead("HEAD\n"), null))
                .build();
        YjLog.init(app, config, false);

        YjLog.appInfoLog("Checkout", "paid order 42");
        YjLog.flushLogInfo();

        String content = "";
        File[] files = null;
        // Polls up to 400 times at 50 ms, about 20 s, and reads the file only once exactly one
        // exists.
        for (int i = 0; i < 400 && !content.contains("paid order 42"); i++) {
            Thread.sleep(50);
            files = dir.listFiles();
            if (files != null && files.length == 1) {
                content = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
            }
        }
        assertEquals(1, files.length);
        assertTrue(files[0].getName(), files[0].getName().matches("app_.+\\.txt"));
        assertTrue(content, content.startsWith("HEAD\n"));
        assertTrue(content, content.contains("【app_info_log】【Checkout】: paid order 42"));
    }

    /** Logs are collected once a gray identity inside the range follows an empty one. */
    @Test
    public void logsAreCollectedOnceAGrayIdentityFollowsAnEmptyOne() {
        PrintManager manager = new PrintManager();
        // With debug off, the choice rests on the online configuration.
        manager.setDebugSwitch(false);
        OnlineConfig online = new OnlineConfig();
        online.setLogCollectGrayScale("10-30");
        manager.setOnlineConfig(online);

        // Both calls go to the same manager in this order.
        assertFalse(manager.isCollectLog(""));
        assertTrue(manager.isCollectLog("1215"));
    }
}
