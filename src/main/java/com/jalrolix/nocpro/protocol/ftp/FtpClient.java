package com.jalrolix.nocpro.protocol.ftp;

import com.jalrolix.nocpro.common.LogServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

import sun.net.ftp.FtpLoginException;

public class FtpClient {

    private Logger logger;
    private FTPClient ftpClient;
    private String ftpServer;
    private String user;
    private String password;
    /**
     * Set only by login; nothing else resets it, including disConnect.
     */
    boolean logged = false;

    /**
     * Leaves ftpClient, server and credentials null.
     */
    public FtpClient() {
    }

    public FtpClient(LogServer logServer, Logger logger) {
        ftpClient = new FTPClient();
        ftpServer = logServer.getIp();
        user = logServer.getUser();
        password = logServer.getPass();
        this.logger = logger;
    }

    /**
     * Any failure, a refused login included, only leaves logged false (an exception also prints
     * its stack trace), so callers learn of it only from later operations.
     */
    public void login() {
        try {
            // Connects to the default FTP port of the configured IP.
            ftpClient.connect(ftpServer);
            // True only when the server accepted the credentials.
            logged = ftpClient.login(user, password);
        } catch (Exception e) {
            logged = false;
            e.printStackTrace();
        }
    }

    /**
     * Does not call assureConnection, so the shared client must already be logged in.
     */
    public FTPFile[] listFile(String folder) throws IOException {
        return ftpClient.listFiles(folder);
    }

    public BufferedInputStream inputStream(String folder, String fileName) throws MalformedURLException, IOException {
        // A null or empty name returns null before any network access.
        if (fileName == null || fileName.isEmpty()) {
            return null;
        }
        assureConnection();
        StringBuilder sb = new StringBuilder("ftp://");
        // folder is appended as given, so it needs a trailing slash: folder "logs/" with "a.txt"
        // gives ".../logs/a.txt", while "logs" gives ".../logsa.txt".
        sb.append(encode(user)).append(':').append(encode(password)).append('@').append(ftpServer).append("/").append(folder).append(fileName);
        URL url = new URL(sb.toString());
        URLConnection urlc = url.openConnection();
        urlc.connect();
        // The caller owns the returned stream and must close it.
        return new BufferedInputStream(urlc.getInputStream());
    }

    public String fileContent(String folder, String fileName) throws MalformedURLException, IOException {
        if (fileName == null || fileName.isEmpty()) {
            return null;
        }
        assureConnection();
        StringBuilder sb = new StringBuilder("ftp://");
        sb.append(encode(user)).append(':').append(encode(password)).append('@').append(ftpServer).append("/").append(folder).append(fileName);
        URL url = new URL(sb.toString());
        URLConnection urlc = url.openConnection();
        urlc.connect();
        BufferedInputStream bis = new BufferedInputStream(urlc.getInputStream());
        StringBuilder result = new StringBuilder();
        int i;
        try {
            while ((i = bis.read()) != -1) {
                // Each byte becomes one char in 0–255 without charset decoding, so a UTF-8 byte
                // 0xC3 appears as 'Ã'.
                result.append((char) i);
            }
        } finally {
            // Closed in finally, so a failed read still releases the URL connection's stream.
            bis.close();
        }
        return result.toString();
    }

    /**
     * UPload file
     *
     * @param fileName : file name in local e.g: c:\test.txt
     * @param destination : file name in remote, start with "/" e.g: /test.txt
     * @throws FileNotFoundException
     * @throws IOException
     */
    public void upload(String fileName, String destination)
            throws FileNotFoundException, IOException {
        assureConnection();
        // destination is a path on the server; the local stream is closed in finally whether or
        // not the transfer succeeds.
        FileInputStream fis = new FileInputStream(fileName);
        try {
            ftpClient.storeFile(destination, fis);
        } finally {
            fis.close();
        }
    }

    public void disConnect() throws IOException {
        // Logs out before closing the control connection.
        ftpClient.logout();
        ftpClient.disconnect();
    }

    /**
     * Download file qua URL ftp://.
     *
     * @param fileName: Ten file can down
     * @param destination: Dia chi luu file download
     * @throws MalformedURLException
     * @throws IOException
     */
    public void download(String fileName, String destination)
            throws MalformedURLException, IOException {
        // Missing input is only logged; the call returns without an exception.
        if (ftpServer == null || fileName == null || destination == null) {
            logger.info("Input not available");
            return;
        }
        assureConnection();
        StringBuffer sb = new StringBuffer("ftp://");
        //Thong tin Username/Password dang nhap FTP
        if (user != null && password != null) {
            sb.append(encode(user));
            sb.append(':');
            sb.append(encode(password));
            sb.append('@');
        }

        sb.append(ftpServer);
        // fileName follows a single slash after the host, with no folder prefix.
        sb.append('/');
        sb.append(fileName);
        //Chuan bi cho viec Down file:
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            URL url = new URL(sb.toString());
            URLConnection urlc = url.openConnection();
            // connection failures are only logged; reading the stream below reports the error
            try {
                urlc.connect();
            } catch (UnknownHostException ex) {
                ex.printStackTrace();
                logger.info(ftpServer + "is unknown or wrong IP address");
            } catch (SocketException ex) {
                logger.info("Could not connect to this host with IP address" + ftpServer);
            } catch (FtpLoginException ex) {
                logger.info(ftpServer + "Wrong user name or password, so could not login");
            } catch (IOException ex) {
                logger.info("failed in connect to or login the BSC" + ftpServer);
            }

            bis = new BufferedInputStream(urlc.getInputStream());
            // FileOutputStream creates or overwrites the local destination file.
            bos = new BufferedOutputStream(new FileOutputStream(destination));
            int i;
            // read() returns -1 at end of stream, otherwise a byte value in [0, 255]
            while ((i = bis.read()) != -1) {
                bos.write(i);
            }
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close; errors are only printed.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }

            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }

    public void deleteFtpServerFile(String fileName, File destination) {
        // A separate client independent of the shared one, although assureConnection still logs
        // the shared client in.
        FTPClient ftp = new FTPClient();
        assureConnection();

        try {
            ftp.connect(ftpServer);
            logger.info("Connected to " + ftpServer + ".");
            // After connection attempt, you should check the reply code to verify
            // success.
            int reply = ftp.getReplyCode();
            // Positive completion means a 2xx reply code.
            if (!FTPReply.isPositiveCompletion(reply)) {
                ftp.disconnect();
                logger.error("FTP server refused connection.");
                return;
            }
        } catch (IOException e) {
            // Disconnects only if the socket was opened before the error.
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException f) {
                    // do nothing
                }
            }
            logger.error("Could not connect to server.");
            return;
        }

        try {
            // A rejected login ends the call before the delete.
            if (!ftp.login(user, password)) {
                ftp.logout();
                logger.error("FTP server refused login.");
                return;
            }
            logger.info("Remote system is " + ftp.getSystemName());

            ftp.deleteFile(fileName);
            ftp.logout();
        } catch (FTPConnectionClosedException e) {
            logger.error("Server closed connection.");//no way to recover

        } catch (IOException e) {
            logger.error("Could not delete " + fileName + ".", e);
        } finally {
            // Runs on every path after a successful connect, including a refused login and a
            // failed delete.
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException f) {
                    // do nothing
                }
            }
        }
    }

    /**
     * Escapes a user name or password for the user part of an ftp:// URL.
     */
    private static String encode(String s) throws UnsupportedEncodingException {
        // URLEncoder turns a space into "+", which a URL user part would read literally, so it
        // becomes %20: "a b" → "a+b" → "a%20b"; a literal "+" was already encoded as %2B.
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
    }

    /**
     * Login lai
     */
    public void assureConnection() {
        // Checks only the flag, not whether the server session is still alive.
        if (!logged) {
            login();
        }
    }
}
