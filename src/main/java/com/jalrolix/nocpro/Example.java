package com.jalrolix.nocpro;

import com.jalrolix.nocpro.common.Commons;
import com.jalrolix.nocpro.common.DataConfig;
import com.jalrolix.nocpro.common.LogServer;
import com.jalrolix.nocpro.protocol.dbCommon.DBTask;
import com.jalrolix.nocpro.protocol.telnet.TelnetClient;

import java.io.IOException;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

/**
 * Does what the collector does with this library: reads its settings and the log servers of its
 * exchange and type from the NOC database, then runs one command on each server over telnet.
 * Run from a folder beside conf/, e.g. target/: java ... com.jalrolix.nocpro.Example COMMAND
 */
public class Example {

    public static void main(String[] args) throws Exception {
        BasicConfigurator.configure();
        Logger log = Logger.getLogger(Example.class);
        // The settings must be read before any DataConfig getter below is used.
        DataConfig.init();
        DBTask dbTask = new DBTask();
        dbTask.init(DataConfig.getDataBasePath());
        for (LogServer server : dbTask.getLogServerList(DataConfig.getExchange(), DataConfig.getTypeId())) {
            TelnetClient telnet = new Commons(server, DataConfig.getProtocolType(),
                    DataConfig.getClientConfigPath(), log).getTelnetClient();
            // login() never throws, and sendCommand throws IOException when the login failed, so a
            // failing server is logged and the loop moves on to the next one.
            try {
                telnet.login();
                System.out.println(server.getLogServerId() + ": " + telnet.sendCommand(args[0]));
            } catch (IOException ex) {
                log.error(server.getLogServerId() + ": " + ex.getMessage());
            } finally {
                // Runs for every server, whatever happened, so no session stays open.
                telnet.disConnect();
            }
        }
        // Closed only after all servers have been served.
        dbTask.close();
    }
}
