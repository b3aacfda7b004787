/*
 * Stand-in for the outside connection store, which can't be had: opens plain JDBC connections
 * through DriverManager and checks them with the given SQL.
 */
package utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

public class MultiDataStore {

    private final String url;
    private final String user;
    private final String password;
    private final String sqlCheck;

    public MultiDataStore(String driver, String url, String user, String password, String sqlCheck)
            throws ClassNotFoundException {
        Class.forName(driver);
        this.url = url;
        this.user = user;
        this.password = password;
        this.sqlCheck = sqlCheck;
    }

    /**
     * Auto-commit is off: a cursor OUT parameter can only be read inside its transaction.
     */
    public Connection getConnection() throws Exception {
        Connection conn = DriverManager.getConnection(url, user, password);
        conn.setAutoCommit(false);
        return conn;
    }

    public boolean check(Connection conn) {
        try (Statement stmt = conn.createStatement()) {
            stmt.execute(sqlCheck);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
