/*
 * Base class for SNMP trap receivers: listen binds a UDP transport on all interfaces at the
 * LogServer's port and registers a responder that passes each event carrying a PDU to the
 * subclass's handleEvent.
 */
package com.jalrolix.nocpro.protocol.snmp;

import com.jalrolix.nocpro.common.LogServer;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public abstract class SnmpTrapClient
{
	LogServer logServer;
	Logger logger;
	
	public SnmpTrapClient(LogServer logServer, Logger logger) throws IOException {
		this.logServer = logServer;
		this.logger = logger;
	}
	
	public void listen() throws IOException {
		
		UdpAddress address = new UdpAddress("0.0.0.0/" + logServer.getPort());
		TransportMapping transport = new DefaultUdpTransportMapping(address);
		
		Snmp snmp = new Snmp(transport);
		
		CommandResponder trapResponder = new CommandResponder() {
			// Synchronized on the responder, so events are handled one at a time; handler
			// exceptions are printed and do not stop listening.
			public synchronized void processPdu(CommandResponderEvent e) {
				PDU pdu = e.getPDU();
				if (pdu != null) {
					try {
						handleEvent(e);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		};
		snmp.addCommandResponder(trapResponder);
		transport.listen();
		
	}
	
	public abstract void handleEvent(CommandResponderEvent event);
	
	
	
	
}
