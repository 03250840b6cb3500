package com.ibm.ldap.admin.Configuration;

import com.ibm.asn1.BEREncoder;
import com.ibm.ldap.utils.IDSTrace;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

	/**
	*This class encapsulates all the necessary operations for creating an
	*extended operation instance for the DynamicUpdate operation.
	**/
	class DynamicUpdateRequest implements ExtendedRequest {
		int option;
		int scope;
		String EntryDN;
		String AttributeName;

		/**
		* @param	Entry	The Entry Name.
		* @param	Attr	The Attribute Name.
		**/
      	public DynamicUpdateRequest(String Entry, String Attr) {
         	EntryDN 	= Entry;
		AttributeName = Attr;
		// The entry-and-attribute form always uses scope 1.
		scope		= 1;
      	}

		/**
		* @param	Entry	The Entry Name.
		* @param	op		The update scope.
		**/
		public DynamicUpdateRequest(String Entry, int op) {
			EntryDN 	= Entry;
			scope		=  op;
			// An empty attribute name is still encoded as a zero-length octet string, so the value
			// always has three elements.
			AttributeName = "";
		}

		/** 
		* Branded with the Feature ID: 1.3.18.0.2.12.28
		**/
		public String getID() {
			return "1.3.18.0.2.12.28";
		}
        
      	public byte[] getEncodedValue() {
			byte [] encoded = null;
			BEREncoder encoder = new BEREncoder();
			
			try {
      	   		// Encodes SEQUENCE { INTEGER scope, OCTET STRING entry DN, OCTET STRING attribute
      	   		// name }, with both strings as UTF-8.
      	   		int seq = encoder.encodeSequence();
		  		encoder.encodeInteger(scope);
				encoder.encodeOctetString((EntryDN).getBytes("UTF8"));
				encoder.encodeOctetString((AttributeName).getBytes("UTF8"));
				encoder.endOf(seq);
				encoded = encoder.toByteArray();
			} catch(Exception e) {
					// Any failure, including a null DN or attribute name, is only logged, and the
					// method then returns null.
					IDSTrace.logError("DynamicUpdateRequest: Problem while encoding.");
			}
			return encoded;
		}

      	public ExtendedResponse createExtendedResponse(
                 String id, byte[] berValue, int offset, int length)
                 throws NamingException {

				     return new DynamicUpdateResponse(id, berValue, offset, length);
		}
	}
