/*
 * Loads the program settings through DataConfig.init and checks every getter against the shipped
 * configuration, so editing that file means editing these expectations.
 */
package com.jalrolix.nocpro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class DataConfigTest {

    @Test
    public void initReadsProgramConf() {
        DataConfig.init();
        assertEquals(60000, DataConfig.getInterval());
        assertEquals(10, DataConfig.getConnectionNumber());
        assertEquals("Nokia", DataConfig.getExchange());
        assertEquals(6, DataConfig.getTypeId());
        assertEquals(4, DataConfig.getThreadNumber());
        // The paths are relative to the working directory, which has to sit one level below the
        // folder holding conf/ and data/.
        assertEquals("../conf/database.cfg", DataConfig.getDataBasePath());
        assertEquals("Telnet", DataConfig.getProtocolType());
        assertFalse(DataConfig.isLogResponseToFile());
        assertEquals("../data/", DataConfig.getDataPath());
        assertEquals("../conf/client/login.xml", DataConfig.getClientConfigPath());
    }
}
