/*
 * Exercises DBTask against a live PostgreSQL database. It covers reading log servers filtered by
 * vendor and type, checking and reopening a per-server connection built by Factory, and Commons
 * handing back null for a database it cannot reach. The first test writes its own rows and relies
 * on the table's column order.
 */
package com.jalrolix.nocpro.protocol.dbCommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalrolix.nocpro.common.Commons;
import com.jalrolix.nocpro.common.Factory;
import com.jalrolix.nocpro.common.LogServer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;

import org.apache.log4j.Logger;
import org.junit.Test;

/** Needs the database that stubs/postgres.sh starts. */
public class DBTaskTest {

    private static final Logger log = Logger.getLogger(DBTaskTest.class);

    private static LogServer server(String url) {
        LogServer server = new LogServer("db", url, "localhost", 5432, "nocpro", "nocpro", 1000, "Nokia", false);
        server.setDriver("org.postgresql.Driver");
        return server;
    }

    @Test
    public void logServerListOfVendorAndType() throws Exception {
        DBTask task = new DBTask();
        task.init("../conf/database.cfg");
        try (Connection conn = task.getConnection()) {
            // Removes rows left by an earlier run first, so the count of two below stays right on
            // a rerun.
            PreparedStatement delete = conn.prepareStatement("delete from pk_common.log_server where vendor = ?");
            delete.setString(1, "TestVendor");
            delete.executeUpdate();
            // Values bind by position, so each row's twelve entries must follow the table's column
            // order.
            PreparedStatement insert = conn.prepareStatement("insert into pk_common.log_server values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            // T1 and T2 share type 3 and differ only in the tenth value (0 against 5); T3 has type
            // 4 and must be filtered out.
            Object[][] rows = {
                {"T1", "TestVendor", 3, "host-a", 23, "u1", "secret", 3000, "lic", 0, 2, "drv"},
                {"T2", "TestVendor", 3, "host-b", 23, "u2", "secret", 3000, "lic", 5, 2, "drv"},
                {"T3", "TestVendor", 4, "host-c", 23, "u3", "secret", 3000, "lic", 1, 2, "drv"}};
            for (Object[] row : rows) {
                for (int i = 0; i < row.length; i++) {
                    insert.setObject(i + 1, row[i]);
                }
                insert.executeUpdate();
            }
            // Committed explicitly; on a connection with auto-commit off, as the stub store opens
            // them, the inserts would otherwise stay uncommitted.
            conn.commit();
        }
        List<LogServer> list = task.getLogServerList("TestVendor", 3);
        // Sorted by id so the checks do not depend on the order the query returns.
        list.sort((a, b) -> a.getLogServerId().compareTo(b.getLogServerId()));
        assertEquals(2, list.size());
        LogServer first = list.get(0);
        assertEquals("T1", first.getLogServerId());
        assertEquals("host-a", first.getIp());
        assertEquals(23, first.getPort());
        assertEquals("u1", first.getUser());
        assertEquals("secret", first.getPass());
        assertEquals(3000, first.getTimeout());
        assertEquals("lic", first.getLicense());
        assertEquals(3, first.getTypeId());
        assertEquals(2, first.getVersion());
        assertEquals("drv", first.getDriver());
        assertEquals(0, first.getAction());
        // T1's zero in the tenth column reads as false and T2's five as true, so a nonzero value
        // there turns response logging on.
        assertFalse(first.isIsLogResponse());
        assertTrue(list.get(1).isIsLogResponse());
        assertTrue(task.getLogServerList("OtherVendor", 3).isEmpty());
        task.close();
    }

    @Test
    public void perServerConnectionIsCheckedAndRenewed() throws Exception {
        DBTask task = Factory.getConnection(server("jdbc:postgresql://localhost:5432/nocpro"), log);
        assertTrue(task.checkConnection());
        task.close();
        // After close the check fails, and assureConnection opens a new connection that passes it.
        assertFalse(task.checkConnection());
        task.assureConnection();
        assertTrue(task.checkConnection());
        task.close();
    }

    @Test
    public void commonsConnectionIsNullForWrongUrl() throws Exception {
        try (Connection conn = new Commons(server("jdbc:postgresql://localhost:5432/nocpro"), "Telnet", null, log).getConnection()) {
            assertFalse(conn.isClosed());
        }
        // A wrong database name makes Commons return null rather than throw; the client config
        // path can be null because only getConnection is used.
        assertNull(new Commons(server("jdbc:postgresql://localhost:5432/nosuchdb"), "Telnet", null, log).getConnection());
    }
}
