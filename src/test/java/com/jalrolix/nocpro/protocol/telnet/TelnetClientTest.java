/*
 * Logs in to the stub telnet element with the prompts from the shared login file, then checks
 * command replies and the refusal of a wrong password.
 */
package com.jalrolix.nocpro.protocol.telnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.jalrolix.nocpro.common.Factory;
import com.jalrolix.nocpro.common.LogServer;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.junit.Test;

/** Needs stubs/telnet_element.py on port 2323 with user noc, password noc123. */
public class TelnetClientTest {

    private static final Logger log = Logger.getLogger(TelnetClientTest.class);

    private static TelnetClient client(String pass) {
        LogServer server = new LogServer("NE1", "", "localhost", 2323, "noc", pass, 5000, "Nokia", true);
        return Factory.getTelnetClient(server, "../conf/client/login.xml", log);
    }

    @Test
    public void eachCommandGetsItsReply() throws IOException {
        TelnetClient client = client("noc123");
        client.login();
        // Each reply is the text before the next prompt with the prompt cut off, so the second
        // command's answer holds nothing of the first.
        assertEquals("EXECUTED ZAHO;\r\n", client.sendCommand("zaho;"));
        assertEquals("EXECUTED ZUSI;\r\n", client.sendCommand("zusi;"));
        client.disConnect();
    }

    @Test
    public void wrongPasswordIsNotLoggedIn() {
        TelnetClient client = client("wrong");
        client.login();
        // login swallows the refusal; sendCommand retries it through assureConnection, fails again
        // and then throws.
        assertThrows(IOException.class, () -> client.sendCommand("zaho;"));
    }
}
