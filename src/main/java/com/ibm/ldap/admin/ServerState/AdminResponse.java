package com.ibm.ldap.admin.ServerState;

import com.ibm.asn1.BERDecoder;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedResponse;

/*
 * This extended response implementation will return the response code and
 * string from the admin daemon response from an extendedOperation request.
 *
 * Strresp contains response string if exists.
 */

class AdminResponse implements ExtendedResponse
{

  int rc;
  String oid;
  byte[] berVal;
  String strResp;

  /**
   * These are the codes getRC() returns for a STATUS request. For START, STOP and RESTART, 0 means
   * the request was accepted.
   */
  public static final int STARTED = 0;
  public static final int STARTING = 1;
  public static final int STOPPED = 2;

  //
  // Utility method to decode UTF8 strings
  //
  public static String UTFstring(byte[] value) throws IOException {
     byte[] ba    = new byte[value.length + 2];
     /*  readUTF expects a 16-bit length prefix,
         most significant byte first (big-endian). */
     ba[0] = (byte)((value.length & 0xFF00) >> 8);
     ba[1] = (byte)(value.length & 0xFF);
     System.arraycopy(value,0,ba,2,value.length);
     ByteArrayInputStream in = new ByteArrayInputStream(ba);
     DataInputStream dataIn = new DataInputStream(in);
     return dataIn.readUTF();
 }

  AdminResponse (String id, byte[] berValue, int offset, int length)
              throws NamingException
  {
    oid = id;
    berVal = berValue;
    // A null or empty value leaves rc at 0 and strResp null. Callers read rc 0 as success or
    // STARTED.
    if (berVal != null && berVal.length > 0)
    {
      try
      {
        BERDecoder bDec = new BERDecoder (berValue);
        bDec.decodeSequenceOf ();
        // Value layout: SEQUENCE { INTEGER rc, OCTET STRING message }.
        rc = bDec.decodeInteger ().intValue ();
        //The response string is decoded as UTF8
        strResp = UTFstring(bDec.decodeOctetString());
 
      }
      catch (Exception e) {
            // Decode errors are rethrown unchecked, so they propagate out of the caller's
            // extendedOperation.
            throw new IllegalStateException(e.getMessage()); 
      }
    }
  }

  public int getRC ()
  {
    return rc;
  }

  public byte[] getEncodedValue ()
  {
    return berVal;
  }

  public String getStrResp(){
     return strResp;
  }

  public String getID ()
  {
    return this.oid;
  }
}
