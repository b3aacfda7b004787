/*
 * Starts an embedded Apache FtpServer once for the class, with two accounts sharing one temporary
 * home folder. It drives FtpClient through listing, reading, streaming, downloading, uploading and
 * deleting, then through a refused login and a password full of URL characters. The server and the
 * folder live for the whole class, so tests see each other's files.
 */
package com.jalrolix.nocpro.protocol.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.jalrolix.nocpro.common.Factory;
import com.jalrolix.nocpro.common.LogServer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.log4j.Logger;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs an FTP host on port 21, the port that FtpClient and its ftp:// URLs use. */
public class FtpClientTest {

    private static final Logger log = Logger.getLogger(FtpClientTest.class);
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static FtpServer ftpServer;
    private static File home;

    @BeforeClass
    public static void startServer() throws IOException, FtpException {
        // The class rule creates the temporary folder before @BeforeClass runs and deletes it
        // after @AfterClass.
        home = tmp.newFolder("home");
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        // On Unix-like systems, binding port 21 usually needs elevated rights.
        listener.setPort(21);
        serverFactory.addListener("default", listener.createListener());
        for (String[] account : new String[][] {{"noc", "noc123"}, {"ops", "p@ss#1/%"}}) {
            BaseUser user = new BaseUser();
            user.setName(account[0]);
            user.setPassword(account[1]);
            user.setHomeDirectory(home.getAbsolutePath());
            // WritePermission lets both accounts upload and delete, which eachOperationDoesItsWork
            // needs.
            user.setAuthorities(Collections.singletonList(new WritePermission()));
            serverFactory.getUserManager().save(user);
        }
        ftpServer = serverFactory.createServer();
        ftpServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ftpServer.stop();
    }

    private static FtpClient client(String user, String pass) {
        return Factory.getFtpClient(new LogServer("FTP1", "", "localhost", 21, user, pass, 5000, "Nokia", false), log);
    }

    /** Whether this process holds the file open, read off /proc/self/fd. */
    private static boolean isOpen(File file) throws IOException {
        // Each entry under /proc/self/fd is a link to an open file, so canonicalising both sides
        // compares the targets; this needs a /proc filesystem such as Linux's.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (fd.getCanonicalFile().equals(file.getCanonicalFile())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachOperationDoesItsWork() throws IOException {
        new File(home, "logs").mkdir();
        Files.write(new File(home, "logs/a.log").toPath(), "alarm 1".getBytes(StandardCharsets.US_ASCII));
        FtpClient client = client("noc", "noc123");
        client.login();
        // The folder holds only a.log, so the first entry of its listing must be that file.
        assertEquals("a.log", client.listFile("logs")[0].getName());
        assertEquals("alarm 1", client.fileContent("logs/", "a.log"));
        try (BufferedInputStream in = client.inputStream("logs/", "a.log")) {
            assertEquals("alarm 1", new String(in.readAllBytes(), StandardCharsets.US_ASCII));
        }
        File local = tmp.newFile("b.log");
        client.download("logs/a.log", local.getPath());
        assertEquals("alarm 1", new String(Files.readAllBytes(local.toPath()), StandardCharsets.US_ASCII));
        // An absolute remote path lands in the account's home folder, where the assertion below
        // reads it.
        client.upload(local.getPath(), "/up.log");
        // Checks that upload closed its local input stream once the transfer ended.
        assertFalse(isOpen(local));
        assertEquals("alarm 1", new String(Files.readAllBytes(new File(home, "up.log").toPath()), StandardCharsets.US_ASCII));
        client.deleteFtpServerFile("up.log", null);
        assertFalse(new File(home, "up.log").exists());
        client.disConnect();
    }

    @Test
    public void wrongPasswordIsRefused() throws IOException {
        FtpClient client = client("noc", "wrong");
        client.login();
        // login logs the refusal instead of throwing, so the package-visible logged flag is the
        // only sign of it, and the later download must then fail with an IOException.
        assertFalse(client.logged);
        File local = tmp.newFile("c.log");
        assertThrows(IOException.class, () -> client.download("logs/a.log", local.getPath()));
    }

    @Test
    public void passwordWithUrlCharactersReadsFiles() throws IOException {
        Files.write(new File(home, "r.log").toPath(), "alarm 2".getBytes(StandardCharsets.US_ASCII));
        assertEquals("alarm 2", client("ops", "p@ss#1/%").fileContent("", "r.log"));
    }

}
