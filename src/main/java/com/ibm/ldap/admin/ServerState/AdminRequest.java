/*
 * Builds the admin daemon extended request for start, stop, restart or status. Its value is a
 * sequence of the option as an enumeration and an octet string that is "-a" in safe mode and empty
 * otherwise. Replies are wrapped as `AdminResponse`.
 */
package com.ibm.ldap.admin.ServerState;

import com.ibm.asn1.ASN1Encoder;
import com.ibm.asn1.BEREncoder;
import com.ibm.asn1.BaseBEREncoder;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

/*
 * This extended request implementation will send administration
 * daemon extended request requests (start/stop/restart/status).
 */

class AdminRequest implements ExtendedRequest
{

  /**
   * These codes are sent as the enumerated value, and the constructors do not check their range.
   */
  public static final int START = 0;
  public static final int STOP = 1;
  public static final int RESTART = 2;
  public static final int STATUS = 3;

  int option;
  boolean safeMode;

  public AdminRequest (int option, boolean safe)
  {
    safeMode = false;
    this.option = option;
    safeMode = safe;
  }

  public AdminRequest (int option)
  {
    // The single-argument form always requests normal, non-safe mode.
    this (option, false);
  }

  public String getID ()
  {
    return "1.3.18.0.2.12.26";           // admin daemon extended oid.
  }

  /*
   * This method returns the BER encoded value
   * start = 0
   * stop = 1
   * restart = 2
   * status = 3
   * safeMode=-a
   */
  public byte[] getEncodedValue ()
  {
    byte[] berValue = null;
    BEREncoder berEnc = new BEREncoder ();
    String smode = "";
    // For example, `AdminRequest(START, true)` encodes SEQUENCE {ENUMERATED 0, OCTET STRING "-a"};
    // with false the string stays empty.
    if (safeMode){
       smode="-a";
    }
    try{
	  int seqID = berEnc.encodeSequence ();
	  berEnc.encodeEnumeration (option);
	  berEnc.encodeOctetString (smode.getBytes("UTF8"));
	  berEnc.endOf (seqID);
          berValue = berEnc.toByteArray ();
	  
	}catch (Exception e) {
            // Encoding failures surface as an unchecked exception rather than a null value.
            throw new IllegalStateException (e.getMessage());
        }

    return berValue;
  }

  public ExtendedResponse createExtendedResponse (String id,
						  byte[] berValue,
						  int offset,
						  int length)
               throws NamingException
  {
    return new AdminResponse (id, berValue, offset, length);
  }
}
