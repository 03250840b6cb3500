package com.ibm.ldap.admin.Configuration;

import com.ibm.asn1.BERDecoder;
import com.ibm.ldap.utils.IDSTrace;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedResponse;

	/** 
	* The DynamicUpdateResponse object encapsulates the response
	* returned by the server after processing a DynamicUpdateRequest.
	**/
	class DynamicUpdateResponse implements ExtendedResponse {
		int rc;
		String oid;
		byte[] berVal;
		String strMatchedDN, strErrString;

		/**
		 * Prepends a two-byte big-endian length so DataInputStream.readUTF can decode the bytes as
		 * modified UTF-8. For example, 5 input bytes get the prefix 0x00 0x05.
		 */
		public static String UTFstring(byte[] in_buf) throws IOException {
			String out_str = null;
			byte[] b = new byte[in_buf.length + 2];
			b[0] = (byte)((in_buf.length & 0xFF00) >> 8);
			b[1] = (byte)(in_buf.length  & 0x00FF);
			System.arraycopy(in_buf, 0, b, 2, in_buf.length);
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			DataInputStream dis = new DataInputStream(bais);
			out_str = dis.readUTF();
			return out_str;

		}

		DynamicUpdateResponse(String id, byte[] p_berVal, 
							   int offset, int length) throws NamingException {
			oid = id;
			berVal = p_berVal;
			// A null or empty value leaves rc at 0 and both strings null. offset and length are
			// not used, and decoding starts at index 0 of the whole array.
			if ((berVal != null) && (berVal.length > 0) ) {
				try {
					BERDecoder decoder = new BERDecoder(berVal);
					// Expected layout: SEQUENCE { INTEGER rc, OCTET STRING matched DN, OCTET
					// STRING error text }.
					decoder.decodeSequenceOf();
					rc = decoder.decodeInteger().intValue();
					strMatchedDN = UTFstring(decoder.decodeOctetString());
					strErrString = UTFstring(decoder.decodeOctetString());
				} catch(Exception e) {
					// Decode errors are only logged. Fields read before the failure keep their
					// values, and the rest stay at their defaults.
					IDSTrace.logError("DynamicUpdateResponse: Problem while decoding." + e);

				}
			}
		}  
    
		/**
		* Gets the return code from the DynamicUpdate operation.
		**/
      	public int getRC(){
			return rc; 
      	}

		/**
		* Gets the Matched DN in case of errors,if any.
		**/
      	public String getMatchedDN() {
			return strMatchedDN;
      	}
    
		/**
		* Gets the Error Message in case of errors, if any.
		**/	
      	public String getErrorString(){
	 		return strErrString;
      	}
  
		/**
		* Implementation of ExtendedResponse interface.
		**/
      	public byte[] getEncodedValue() {
	 		return berVal;
      	}
	 
		/** 
		* Implementation of ExtendedResponse interface.
		**/
     	public String getID() {
 	 		return oid;
		}
	}
