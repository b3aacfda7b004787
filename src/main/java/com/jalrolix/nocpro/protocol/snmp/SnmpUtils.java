/*
 * Turns a PDU's variable bindings into a map from OID string to value string, where a repeated OID
 * keeps its last value.
 */
package com.jalrolix.nocpro.protocol.snmp;

import java.util.HashMap;
import java.util.Map;

import org.snmp4j.PDU;

public class SnmpUtils {
	
	public static Map<String, String> convertPDUToMap (PDU pdu) {
		
		Map<String, String> retMap = new HashMap<String, String>();
		
		for (int i = 0; i < pdu.size(); i++) {
			
			retMap.put(pdu.get(i).getOid().toString(), pdu.get(i).toValueString());
		
		}
		return retMap;
		
	}

}
