/*
 * Builds an LDAP extended request that selects connections by DN, by IP address or by both.
 * `getEncodedValue` chooses a layout from the pair (`iDNType`, `iIPType`): (1,0) for DN only,
 * (0,2) for IP only, or (1,2) for both. Each selector is encoded as a sequence of an enumerated
 * type and the UTF-8 string, and the selectors sit inside one outer sequence. Any other pair
 * yields null. The reply is wrapped by `createExtendedResponse` as an `UnbindResponse`.
 */
package com.ibm.ldap.admin.CurrentState;

import com.ibm.asn1.ASN1Encoder;
import com.ibm.asn1.BEREncoder;
import com.ibm.asn1.BaseBEREncoder;
import com.ibm.ldap.utils.IDSTrace;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

/* 
 * Extended request that asks the server to unbind connections selected
 * by DN and/or IP address. The response is an UnbindResponse.
 */



class UnbindRequest implements ExtendedRequest {

    /**
     * `getEncodedValue` recognizes only 0 and 1 here, and only 0 and 2 for `iIPType`.
     */
    int iDNType;
    int iIPType;
    String sDN;
    String sIP;

    public UnbindRequest(){
    }

    /**
     * Values are stored unchecked; a null string fails only when its type is selected during
     * encoding.
     */
    public UnbindRequest(int dnType, String dn, int ipType, String ip){
	iDNType = dnType;
	iIPType = ipType;
	sDN = dn;
	sIP = ip;
    }

    public String getID() {
        return "1.3.18.0.2.12.35";
    }
    
    public byte[] getEncodedValue() {


	// A new encoder on each call keeps repeated calls from sharing encoded bytes.
	BEREncoder berEnc = new BEREncoder();
	byte[] berByte = null;

	try {
	    // For example, (1, "cn=x", 0, null) encodes as an outer sequence holding {ENUMERATED 1,
	    // OCTET STRING "cn=x"}; `sIP` is never read here.
	    if( (iDNType == 1) && (iIPType == 0) ) {
		int iSeq1 = berEnc.encodeSequence();
		int iSeq2 = berEnc.encodeSequence();
		berEnc.encodeEnumeration(iDNType);
		berEnc.encodeOctetString(sDN.getBytes("UTF8"));
		berEnc.endOf(iSeq2);
		berEnc.endOf(iSeq1);
		berByte = berEnc.toByteArray();
	    }

	    else if ( (iDNType == 0) && (iIPType == 2) ) {
		int iSeq1 = berEnc.encodeSequence();
		int iSeq2 = berEnc.encodeSequence();
		berEnc.encodeEnumeration(iIPType);
		berEnc.encodeOctetString(sIP.getBytes("UTF8"));
		berEnc.endOf(iSeq2);
		berEnc.endOf(iSeq1);
		berByte = berEnc.toByteArray();
	    }

	    else if ( (iDNType == 1) && (iIPType == 2) ) {
		int iSeq1 = berEnc.encodeSequence();
		int iSeq2 = berEnc.encodeSequence();
		berEnc.encodeEnumeration(iDNType);
		berEnc.encodeOctetString(sDN.getBytes("UTF8"));
		berEnc.endOf(iSeq2);
		int iSeq3 = berEnc.encodeSequence();
		berEnc.encodeEnumeration(iIPType);
		berEnc.encodeOctetString(sIP.getBytes("UTF8"));
		berEnc.endOf(iSeq3);
		berEnc.endOf(iSeq1);
		berByte = berEnc.toByteArray();
	    }

	    else if ( (iDNType == 0) && (iIPType == 0) ) {
		//Do nothing

	    }

	}
	catch(Exception unbindExcept ){
	    // Any encoding exception is logged, and the method returns whatever `berByte` held, which
	    // is null here.
	    IDSTrace.logError("Exception :" + unbindExcept);
	}

	// The result is null for (0,0) and for any pair not matched above.
	return berByte;

    }

    public ExtendedResponse createExtendedResponse(String id, 
						   byte[] berValue, 
						   int offset, 
						   int length) throws NamingException{


	return new UnbindResponse(id, berValue, offset, length);


    }



}
