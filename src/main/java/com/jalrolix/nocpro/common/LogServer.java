/*
 * Holds the connection and identity settings for one remote server: address, credentials, timeout,
 * vendor, license, type, version, action code, response logging flag and driver. Three
 * constructors fill increasing subsets of the fields, and the getters and setters let callers read
 * or change any of them afterwards; fields a constructor skips keep Java defaults of null, 0 or
 * false.
 */
package com.jalrolix.nocpro.common;

public class LogServer {
    private String logServerId;
    private String url;
    private String ip;
    private int port;
    private String pass;
    private String user;
    private int timeout;
    private String vender;
    private String license;
    private int typeId;
    private int version;
    /**
     * Plain int with no range check, neither in the constructor nor in setAction.
     */
    private int action;
    private boolean isLogResponse;
    private String driver;

    /**
     * Leaves license, typeId, version, action and driver unset, so they read as null or 0.
     */
    public LogServer(String id, String url, String ip, int port, String user,
            String pass, int timeout, String vender, boolean isLogResponse) {

        this.logServerId = id;
        this.url = url;
        this.ip = ip;
        this.port = port;
        this.pass = pass;
        this.user = user;
        this.timeout = timeout;
        this.vender = vender;
        this.isLogResponse = isLogResponse;
    }

    /**
     * Adds license and typeId but still leaves version, action and driver at null or 0.
     */
    public LogServer(String id, String url, String ip, int port, String user,
            String pass, int timeout, String vender, String license,
            int typeId, boolean isLogResponse) {

        this.logServerId = id;
        this.url = url;
        this.ip = ip;
        this.port = port;
        this.pass = pass;
        this.user = user;
        this.timeout = timeout;
        this.vender = vender;
        this.license = license;
        this.typeId = typeId;
        this.isLogResponse = isLogResponse;
    }

    /**
     * Takes pass before user, the reverse of the other two constructors, so callers switching
     * between them must reorder those two arguments or the credentials end up swapped.
     */
    public LogServer(String id, String url, String ip, int port, String pass, String user,
            int timeout, String vender, String license, int typeId, int version,
            int action, boolean isLogResponse, String driver) {

        this.logServerId = id;
        this.url = url;
        this.ip = ip;
        this.port = port;
        this.pass = pass;
        this.user = user;
        this.timeout = timeout;
        this.vender = vender;
        this.license = license;
        this.typeId = typeId;
        this.version = version;
        this.action = action;
        this.isLogResponse = isLogResponse;
        this.driver = driver;
    }

    /**
     * Creates an empty instance with every field at its default, to be filled through the setters.
     */
    public LogServer() {
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getLogServerId() {
        return logServerId;
    }

    public void setLogServerId(String logServerId) {
        this.logServerId = logServerId;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getVender() {
        return vender;
    }

    public void setVender(String vender) {
        this.vender = vender;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Returns the response logging flag set by a constructor or setIsLogResponse; after the
     * no-argument constructor it is false.
     */
    public boolean isIsLogResponse() {
        return isLogResponse;
    }

    public void setIsLogResponse(boolean isLogResponse) {
        this.isLogResponse = isLogResponse;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }
}
