/*
 * Holds a LogServer, login path and logger and hands out a new Telnet client, FTP client or
 * database connection built from them on each call, so callers share settings but not client
 * instances.
 */
package com.jalrolix.nocpro.common;

import com.jalrolix.nocpro.protocol.dbCommon.DBTask;
import com.jalrolix.nocpro.protocol.ftp.FtpClient;
import com.jalrolix.nocpro.protocol.telnet.TelnetClient;

import java.sql.Connection;

import org.apache.log4j.Logger;

public class Commons {

    public Commons(LogServer logServer
            , String protocolType
            , String loginPath
            , Logger log) throws Exception {

        this.protocolType = protocolType;
        this.logServer = logServer;
        this.logger = log;
        this.loginPath = loginPath;
    }

    public TelnetClient getTelnetClient() {
        return new TelnetClient(this.logServer, this.loginPath, this.logger);
    }

    public FtpClient getFtpClient() {
        return new FtpClient(this.logServer, this.logger);
    }

    /**
     * Builds a fresh DBTask on each call, keeps it in dbClient, and returns its connection; an
     * exception from either step is swallowed and null is returned, so callers must check for
     * null.
     */
    public Connection getConnection() throws Exception {
        try {
            dbClient = new DBTask(this.logServer, this.logger);
            return dbClient.getConnection();
        } catch (Exception e) {
            return null;
        }
    }

    private String protocolType;
    private TelnetClient telnetClient = null;
    private FtpClient ftpClient = null;
    /** DB task behind the last connection handed out. */
    private DBTask dbClient = null;
    private LogServer logServer;
    private Logger logger;
    private String loginPath;
}
