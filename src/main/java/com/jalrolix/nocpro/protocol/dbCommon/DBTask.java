/*
 * Keeps one JDBC connection taken from a MultiDataStore and uses it to load log server definitions
 * through a stored procedure. The store is built either from a LogServer's driver, URL and
 * credentials (constructor, then initClient) or from a properties file whose values pass through
 * PassTranformer.decrypt (init, then initDb). getLogServerList first runs assureConnection, which
 * checks the shared conn and reopens it on failure, then turns the procedure's cursor into
 * LogServer objects. mtDs must be set by one of those two paths before any connection method is
 * called.
 */
package com.jalrolix.nocpro.protocol.dbCommon;

import com.jalrolix.nocpro.common.Constants;
import com.jalrolix.nocpro.common.DataConfig;
import com.jalrolix.nocpro.common.LogServer;
import com.jalrolix.security.PassTranformer;

import java.io.FileReader;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.log4j.Logger;

import utils.MultiDataStore;

public class DBTask {

    protected Connection conn;
    protected MultiDataStore mtDs;
    protected LogServer logServer;
    protected Logger logger;
    private String COMMON_DB_PATH = "../conf/";
    /**
     * Default config location, resolved against the process working directory; init overwrites it
     * before initDb reads it.
     */
    private String DB_CONFIG_FILE = COMMON_DB_PATH + "database.cfg";

    /**
     * Leaves mtDs and conn null, so init must run before any method that reaches the store.
     */
    public DBTask() {
    }

    /**
     * @param logServer
     * @param logger
     * @throws java.lang.Exception
     */
    public DBTask(LogServer logServer, Logger logger) throws Exception {
        this.logServer = logServer;
        this.logger = logger;
        // The connection opens at once, so any exception from building the store or connecting
        // propagates out of the constructor.
        initClient();
    }

    /**
     * Lay instance cho DBTask
     *
     * @param dbPath path to the database config file
     * @throws Exception
     */
    public void init(String dbPath) throws Exception {
        DB_CONFIG_FILE = dbPath;
        initDb();
    }

    public void initClient() throws Exception {
        // Credentials come straight from the LogServer, with "select 1" as the check query.
        mtDs = new MultiDataStore(
                logServer.getDriver(),
                logServer.getUrl(),
                logServer.getUser(),
                logServer.getPass(),
                "select 1");
        conn = getConnection();
    }

    /**
     * Reads the encrypted database settings from the config file and opens a connection.
     *
     * @throws Exception
     */
    public void initDb() throws Exception {
        // Runs before the config file is read, on every initDb call.
        DataConfig.init();

        String configFile = DB_CONFIG_FILE;
        FileReader r = null;
        try {
            r = new FileReader(configFile);
            Properties properties = new Properties();
            properties.load(r);
            String dbdriver = PassTranformer.decrypt(properties.getProperty("driver"));
            String dbconnStr = PassTranformer.decrypt(properties.getProperty("connection"));
            String dbusername = PassTranformer.decrypt(properties.getProperty("username"));
            String dbpassword = PassTranformer.decrypt(properties.getProperty("password"));
            // Only sqlcheck is optional and falls back to the shown query; driver, connection,
            // username and password have no default.
            String dbsqlcheck = PassTranformer.decrypt(properties.getProperty("sqlcheck", "select 1 from dual"));
            // Replaces any earlier store; the connection taken from the old one is closed next.
            mtDs = new MultiDataStore(dbdriver, dbconnStr, dbusername, dbpassword, dbsqlcheck);
            // Closes any earlier connection before replacing it.
            close();
            conn = getConnection();
        } finally {
            // The reader is closed on every path, including a failed load or connect; close errors
            // are ignored so they cannot hide the original exception.
            if (r != null) {
                try {
                    r.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    public void close() throws Exception {
        try {
            // Closes only an open connection and leaves conn pointing at it, so a later
            // assureConnection sees a closed connection and reconnects.
            if (conn != null && !conn.isClosed()) {
                conn.close();
            }
        } catch (SQLException ex) {
            throw ex;
        }
    }

    public synchronized Connection getConnection() throws Exception {
        // Each call asks the store for a connection; only callers assign it to conn.
        return mtDs.getConnection();
    }

    /**
     * Checks whether the current connection is still usable.
     *
     * @return
     */
    public synchronized boolean checkConnection() {
        // Delegates the liveness test to the store for the current conn, which may be null or
        // closed.
        return mtDs.check(conn);
    }

    public synchronized void assureConnection() throws Exception {
        // Reconnects only when the check fails, so a healthy connection is reused across calls;
        // the failed one is closed first.
        if (!checkConnection()) {
            close();
            conn = getConnection();
        }
    }

    /**
     *
     * @param vender
     * @param typeId
     * @return
     * @throws Exception
     */
    public synchronized ArrayList<LogServer> getLogServerList(String vender, int typeId) throws Exception {
        // Calls PK_COMMON.PROC_GetLogServerListByTypeId with vender and typeId and builds one
        // LogServer per cursor row; an empty cursor yields an empty list.
        ResultSet rs = null;
        ArrayList<LogServer> serverList = new ArrayList<>();
        LogServer server = null;
        CallableStatement stmt = null;
        try {
            assureConnection();
            stmt = conn.prepareCall("{call PK_COMMON.PROC_GetLogServerListByTypeId(?,?,?)}");
            stmt.setString(1, vender);
            stmt.setInt(2, typeId);
            stmt.registerOutParameter(3, java.sql.Types.REF_CURSOR); // cursor OUT parameter
            stmt.execute();
            // The REF_CURSOR OUT parameter comes back as an object and is read as a ResultSet.
            rs = (ResultSet) stmt.getObject(3);
            while (rs.next()) {
                String id = rs.getString("log_server_id");
                String url = "";
                String ip = rs.getString("ip");
                int port = rs.getInt("port");
                String user = rs.getString("USERNAME");
                String pass = rs.getString("PASSWORD");
                int timeout = rs.getInt("TIMEOUT");
                String license = rs.getString("SERVER_LICENSE");
                int iLogResponse = rs.getInt("IS_LOG_RESPONSE");
                int version = rs.getInt("VERSION");
                String driver = rs.getString("DRIVER");

                boolean isLogResponse = true;
                // Only 0 turns logging off; any other value, e.g. 2, keeps it on, and a SQL NULL
                // reads as 0 through getInt.
                if (0 == iLogResponse) {
                    isLogResponse = false;
                }
                // The URL is always empty, and vender and typeId come from the arguments, not the
                // row.
                server = new LogServer(id, url, ip, port, user, pass, timeout, vender,
                        license, typeId, isLogResponse);
                server.setVersion(version);
                server.setDriver(driver);
                // Every server built here starts with the init action.
                server.setAction(Constants.INIT_ACTION);
                serverList.add(server);
            }

        } catch (Exception ex) {
            // Rethrows unchanged; the finally block still closes the cursor and statement.
            throw ex;
        } finally {
            // The cursor is closed before the statement that produced it.
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
            rs = null;
            stmt = null;
            System.gc();
        }
        return serverList;
    }
}
