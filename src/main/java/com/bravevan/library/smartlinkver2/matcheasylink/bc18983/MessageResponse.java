/*
 * Parses device reply text into a map and turns such a map into JSON. matchsEasylink splits the
 * message on CRLF and requires a line "EASYLINK: 1". It then collects the host of LOCATION as IP,
 * MES, and the USN id as UUID. Whether a map is returned depends on
 * EasylinkConnector.PRODUCT_TYPE: IP is always required, ALIBABA also requires MES, and any
 * product type outside the three checked returns null.
 */
package com.bravevan.library.smartlinkver2.matcheasylink.bc18983;

import com.bravevan.library.smartlinkver2.EasylinkConnector;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MessageResponse {
	
	public static String convert2Json(Map<String, Object> bufs) {
		if( bufs == null )
			return "{}";
		
		
		// Each entry is written as "k":"v" followed by " ,", and the final comma is removed
		// afterwards. An empty map gives "{".
		String json = "{";
		
		 Set<String>  keys = bufs.keySet(); 
		  for (String k : keys) {  
		    // String.valueOf turns a null value into the quoted text "null".
		    json+= "\""+escapeJson(k)+"\":\""+escapeJson(String.valueOf(bufs.get(k)))+"\" ," ; 
		  }  
		
		if( json.endsWith(",")){
			json = json.substring(0, json.length() -1);
		}
		
		json += "}";
		return json;
		
	}

	private static String escapeJson(String s) {
		if (s == null)
			return "null";
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\b': sb.append("\\b"); break;
			case '\f': sb.append("\\f"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20 || c == '\u2028' || c == '\u2029') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}
    
	public static Map<String, Object> matchsEasylink(String msg) {

		 // Synchronized on the class, so only one reply is parsed at a time across all handlers.
		 synchronized(MessageResponse.class) {
			
			String[] buffers = msg.split("\r\n");
			Map<String, Object> bufMap = new HashMap<String, Object>();
			boolean matched = false;

			for (String b : buffers) {
				if (b.startsWith("EASYLINK:")) {
					// Skips the colon and one more character, so "EASYLINK: 1" yields "1".
					String flag = b.substring("EASYLINK:".length() + 1);
					if (flag.trim().equals("1")) {
						matched = true;
						bufMap.put("EASYLINK", "1");
						break;
					}
				}
			}
			if (matched) {
				try {
					for (String b : buffers) {
						if (b.startsWith("LOCATION")) {
							String location = b.substring("LOCATION:".length() + 1);
							URL url = new URL(location);
							bufMap.put("IP", url.getHost());
						} else if (b.startsWith("MES")) {
							String MES = b.substring("MES:".length() + 1);
							bufMap.put("MES", MES);
						} else if (b.startsWith("USN")) {
							String USN = b.substring("USN:".length() + 1);
							USN = USN.split("::")[0].trim();
							// For example, "USN: uuid:abc::urn" becomes "uuid:abc" after the split
							// and "abc" after the first colon.
							USN = USN.substring( USN.indexOf(":")+1 );
							bufMap.put("UUID", USN);
						}
					}
					
					if (!bufMap.containsKey("IP")) {
						return null;
					}
					
					if( EasylinkConnector.PRODUCT_TYPE == ProductType.MAINMUZO ){
						return bufMap;
					}else if ( EasylinkConnector.PRODUCT_TYPE == ProductType.ALIBABA ){
						if (!bufMap.containsKey("MES")) {
							return null;
						}
						return bufMap;
					}else if( EasylinkConnector.PRODUCT_TYPE == ProductType.LOCAL_TESTER ){
						return bufMap;
					}
					
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
			// Also reached when no EASYLINK line is 1 or the LOCATION URL cannot be parsed.
			return null;
		}
	}
	

}
