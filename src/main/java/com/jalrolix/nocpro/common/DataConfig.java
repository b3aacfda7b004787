/*
 * Loads program settings once from a properties file into static fields, which the static getters
 * then expose to the whole process. init must run before any getter; until then strings read as
 * null, numbers as 0 and the flag as false. Numeric settings that are missing or not integers fall
 * back to fixed defaults, while a missing or unreadable file stops startup with a
 * RuntimeException.
 */
package com.jalrolix.nocpro.common;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

public class DataConfig {

    /**
     * Relative path, resolved against the working directory the process is started from.
     */
    private static final String configFile = "../conf/program.conf";
    private static String exchange;
    private static int typeId;
    private static int interval;
    private static int connectionNumber;
    private static String dataPath;
    private static int threadNumber;
    private static String dataBasePath;
    private static String clientConfigPath;
    private static boolean logResponseToFile;
    private static String protocolType;
    private static Logger log = Logger.getLogger(DataConfig.class);

    /**
     * Each numeric key is parsed in its own try block, so a bad value affects only that setting;
     * for example a missing interval key makes parseInt receive null, throw NumberFormatException,
     * and interval becomes 1000 * 60 = 60000.
     */
    public static void init() {
        log.info("********** Start int DB**************");
        Properties propertiesFile = new Properties();
        FileInputStream propsFile = null;
        try {
            propsFile = new FileInputStream(configFile);
            propertiesFile.load(propsFile);
            try {
                interval = Integer.parseInt(propertiesFile
                        .getProperty("interval"));
            } catch (NumberFormatException ex) {
                log.error("Can not parse [interval] value: " + ex.getMessage());
                interval = 1000 * 60;
            }
            try {
                connectionNumber = Integer.parseInt(propertiesFile
                        .getProperty("connectionNumber"));
            } catch (NumberFormatException ex) {
                log.error("Can not parse [connectionNumber] value: "
                        + ex.getMessage());
                connectionNumber = 10;
            }
            try {
                exchange = propertiesFile
                        .getProperty("exchange");
            } catch (Exception ex) {
                log.error("Can not get properties [exchange]" + ex.getMessage());
                exchange = Constants.NOKIA;
            }
            try {
                typeId = Integer.parseInt(propertiesFile
                        .getProperty("servertypeid"));
            } catch (NumberFormatException e) {
                log.error("Can not parse [servertypeid] value: " + e.getMessage());
                typeId = 1;
            }

            // Unlike the other numeric settings, a bad or missing threadNumber is not logged and
            // silently becomes 0.
            try {
                threadNumber = Integer.parseInt(propertiesFile.getProperty("threadNumber"));
            } catch (NumberFormatException e) {
                threadNumber = 0;
            }
            try {
                dataBasePath = propertiesFile.getProperty("dataBasePath");
            } catch (Exception ex) {
                dataBasePath = "/u01/app/nocpro/services/common/conf/db/2g/database.cfg";
            }

            try {
                protocolType = propertiesFile.getProperty("protocolType");
            } catch (Exception ex) {
                protocolType = "Telnet";
            }

            // parseBoolean returns true only for the text true in any letter case, so a missing
            // key or any other value leaves the flag false.
            logResponseToFile = Boolean.parseBoolean(propertiesFile.getProperty("isLogResponseToFile"));

            try {
                dataPath = propertiesFile.getProperty("dataPath");
            } catch (Exception ex) {
                dataPath = "/u01/app/bts/services/data/";
            }

            try {
                clientConfigPath = propertiesFile.getProperty("clientConfigPath");
            } catch (Exception ex) {
                clientConfigPath = "../conf/client/login.xml";
            }
        } catch (FileNotFoundException e) {
            log.error("Server config file not found", e);
            throw new RuntimeException("Server config not found.", e);
        } catch (IOException e) {
            log.error("Error while load properties in config file " + configFile, e);
            throw new RuntimeException("Error while load properties in config file " + configFile, e);
        } finally {
            // The stream is closed whether loading succeeded or not; the finish message is logged
            // only when the close itself succeeds.
            if (propsFile != null) {
                try {
                    propsFile.close();
                    log.info("*********** Finish init DB **********");
                } catch (IOException e) {
                    log.error("Faile to close data config properties file " + e.getMessage());
                }
            }
        }
    }

    public static String getDataBasePath() {
        return dataBasePath;
    }

    public static int getThreadNumber() {
        return threadNumber;
    }

    public static String getConfigFile() {
        return configFile;
    }

    public static int getConnectionNumber() {
        return connectionNumber;
    }

    public static String getExchange() {
        return exchange;
    }

    public static int getInterval() {
        return interval;
    }

    public static boolean isLogResponseToFile() {
        return logResponseToFile;
    }

    public static int getTypeId() {
        return typeId;
    }

    /**
     * Only this getter is synchronized, on the DataConfig class; init and the other getters take
     * no lock.
     */
    public synchronized static String getDataPath() {
        return dataPath;
    }

    public static String getClientConfigPath() {
        return clientConfigPath;
    }

    public static String getProtocolType() {
        return protocolType;
    }
}
