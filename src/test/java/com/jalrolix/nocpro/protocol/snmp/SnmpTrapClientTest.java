/*
 * Sends one SNMPv2c trap to an SnmpTrapClient on a free local UDP port and checks that it arrives
 * as a map from dotted OID text to value text. The anonymous subclass replaces handleEvent so that
 * each converted PDU goes into a blocking queue, which carries it from the listener's thread to
 * the test.
 */
package com.jalrolix.nocpro.protocol.snmp;

import static org.junit.Assert.assertEquals;

import com.jalrolix.nocpro.common.LogServer;

import java.net.DatagramSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.junit.Test;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpTrapClientTest {

    @Test
    public void trapArrivesAsMapOfOidToValue() throws Exception {
        LogServer server = new LogServer();
        // Binding port 0 lets the system pick a free port; the socket is closed again so the
        // listener can bind that number.
        try (DatagramSocket free = new DatagramSocket(0)) {
            server.setPort(free.getLocalPort());
        }
        BlockingQueue<Map<String, String>> traps = new LinkedBlockingQueue<>();
        new SnmpTrapClient(server, Logger.getLogger(SnmpTrapClientTest.class)) {
            @Override
            public void handleEvent(CommandResponderEvent event) {
                traps.add(SnmpUtils.convertPDUToMap(event.getPDU()));
            }
        }.listen();

        PDU pdu = new PDU();
        pdu.setType(PDU.TRAP);
        pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, new OID("1.3.6.1.6.3.1.1.5.3")));
        pdu.add(new VariableBinding(new OID("1.3.6.1.2.1.2.2.1.2.1"), new OctetString("E1 link 7")));
        CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/" + server.getPort()), new OctetString("public"));
        target.setVersion(SnmpConstants.version2c);
        Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
        snmp.send(pdu, target);
        snmp.close();

        Map<String, String> expected = new HashMap<>();
        // The snmpTrapOID binding added first appears under its full dotted OID, with its OID
        // value as text; the OctetString appears as plain text.
        expected.put("1.3.6.1.6.3.1.1.4.1.0", "1.3.6.1.6.3.1.1.5.3");
        expected.put("1.3.6.1.2.1.2.2.1.2.1", "E1 link 7");
        // poll returns null after five seconds without a trap, so the test fails instead of
        // hanging.
        assertEquals(expected, traps.poll(5, TimeUnit.SECONDS));
    }
}
