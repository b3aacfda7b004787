/*
 * Static counterpart of Commons that builds a new Telnet client, FTP client or DBTask from its
 * arguments on each call, keeping no state of its own.
 */
package com.jalrolix.nocpro.common;

import com.jalrolix.nocpro.protocol.dbCommon.DBTask;
import com.jalrolix.nocpro.protocol.ftp.FtpClient;
import com.jalrolix.nocpro.protocol.telnet.TelnetClient;

import org.apache.log4j.Logger;

public class Factory {

    public static TelnetClient getTelnetClient(LogServer logServer, String loginPath, Logger log) {
        return new TelnetClient(logServer, loginPath, log);
    }

    public static FtpClient getFtpClient(LogServer logServer, Logger log) {
        return new FtpClient(logServer, log);
    }

    /**
     * Returns the DBTask itself, not a connection; if its constructor throws, null is returned
     * instead.
     */
    public static DBTask getConnection(LogServer logServer, Logger log) throws Exception {
        try {
            return new DBTask(logServer, log);
        } catch (Exception e) {
            return null;
        }
    }
}
