package com.jalrolix.nocpro.protocol.telnet;

import com.jalrolix.nocpro.common.Constants;
import com.jalrolix.nocpro.common.LogServer;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Command-line session with one network element. The prompts to wait for (keys login, password
 * and prompt) come from the login file, a java.util.Properties XML file.
 */
public class TelnetClient {

    private Logger logger;
    private LogServer logServer;
    private String loginPath;
    private org.apache.commons.net.telnet.TelnetClient telnet;
    private InputStream in;
    private OutputStream out;
    private String prompt;
    /**
     * Only set true once the element shows its prompt after the password; every failure path sets
     * it back to false.
     */
    boolean logged = false;

    public TelnetClient(LogServer logServer, String loginPath, Logger logger) {
        this.logServer = logServer;
        this.loginPath = loginPath;
        this.logger = logger;
    }

    /**
     * A refusal or a time-out is logged and leaves logged false.
     */
    public void login() {
        try {
            Properties prompts = new Properties();
            // The login file is closed before the element is contacted.
            try (FileInputStream fis = new FileInputStream(loginPath)) {
                prompts.loadFromXML(fis);
            }
            prompt = prompts.getProperty("prompt");
            telnet = new org.apache.commons.net.telnet.TelnetClient();
            telnet.connect(logServer.getIp(), logServer.getPort());
            // The timeout applies to the open socket, so this must follow connect. A read that
            // waits longer throws an IOException, which ends the login here or escapes
            // sendCommand.
            telnet.setSoTimeout(logServer.getTimeout());
            in = telnet.getInputStream();
            out = telnet.getOutputStream();
            readUntil(prompts.getProperty("login"));
            write(logServer.getUser());
            readUntil(prompts.getProperty("password"));
            write(logServer.getPass());
            // After the password, the element shows either its prompt or the refusal text, and
            // whichever comes first ends the read. Only the prompt counts as a login.
            if (!readUntil(prompt, Constants.NOT_ACCEPTED).endsWith(prompt)) {
                throw new IOException(Constants.NOT_ACCEPTED);
            }
            logged = true;
        } catch (Exception e) {
            logger.error("Could not login to " + logServer.getIp() + ": " + e.getMessage());
            try {
                disConnect();
            } catch (IOException ex) {
                // the session is given up either way
            }
        }
    }

    /**
     * @return what the element answered before its next prompt
     * @throws IOException when not logged in, or the element does not answer
     */
    public String sendCommand(String command) throws IOException {
        // If the last login failed, it is tried once more before this check throws.
        assureConnection();
        if (!logged) {
            throw new IOException("Not logged in to " + logServer.getIp());
        }
        write(command);
        String reply = readUntil(prompt);
        // readUntil returned text that ends in the prompt, so this cuts off exactly the prompt and
        // keeps the reply's own line breaks.
        reply = reply.substring(0, reply.length() - prompt.length());
        if (logServer.isIsLogResponse()) {
            logger.info(reply);
        }
        return reply;
    }

    public void disConnect() throws IOException {
        // This is cleared first, so the next command logs in again even if disconnect throws.
        logged = false;
        if (telnet != null && telnet.isConnected()) {
            telnet.disconnect();
        }
    }

    /**
     * Login lai
     */
    public void assureConnection() {
        if (!logged) {
            login();
        }
    }

    private void write(String line) throws IOException {
        // The platform default charset is used.
        out.write((line + Constants.ENTER_KEY).getBytes());
        out.flush();
    }

    /**
     * Reads until the text ends with one of the given endings, and returns all of it.
     */
    private String readUntil(String... endings) throws IOException {
        StringBuilder sb = new StringBuilder();
        int i;
        while ((i = in.read()) != -1) {
            // Each byte becomes one char, so multi-byte text is not decoded.
            sb.append((char) i);
            for (String ending : endings) {
                // looks only at the tail, so a long reply is not copied once per character
                if (sb.indexOf(ending, Math.max(0, sb.length() - ending.length())) >= 0) {
                    return sb.toString();
                }
            }
        }
        // A timeout throws before this line is reached; -1 means only that the element closed the
        // stream.
        throw new EOFException("Connection closed by " + logServer.getIp());
    }
}
