package com.ibm.ldap.admin.logs;

import com.ibm.asn1.BERDecoder;

import java.math.BigInteger;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedResponse;

/*
 * The answer to a LogsAdminRequest: the return code, the log's line count and the lines
 * asked for (joined by \n).
 */

class LogsAdminResponse implements ExtendedResponse
{

  int rc;
  String oid;
  byte[] berVal;
  BigInteger lineCount;
  String lines;

  LogsAdminResponse (String id, byte[] berValue, int offset, int length)
              throws NamingException
  {
    oid = id;
    berVal = berValue;
    if (berVal != null && berVal.length > 0)
    {
      try
      {
        BERDecoder bDec = new BERDecoder (berValue);
        bDec.decodeSequenceOf ();
        // Value layout: SEQUENCE { INTEGER rc, INTEGER lineCount, OCTET STRING lines }.
        rc = bDec.decodeInteger ().intValue ();
        lineCount = bDec.decodeInteger ();
        lines = new String (bDec.decodeOctetString (), "UTF8");
      }
      catch (Exception e) {
        throw new IllegalStateException (e.getMessage ());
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

  public String getID ()
  {
    return this.oid;
  }
}
