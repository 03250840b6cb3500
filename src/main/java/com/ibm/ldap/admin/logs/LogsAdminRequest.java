package com.ibm.ldap.admin.logs;

import com.ibm.asn1.BEREncoder;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

/*
 * This extended request asks the server for a log's line count, a range of its lines,
 * or to clear it.
 */

class LogsAdminRequest implements ExtendedRequest
{

  /** The logs extended operation's OID, chosen once here; the server answers it. */
  public static final String OID = "1.3.18.0.2.12.70";

  int fileCode;
  int requestCode;
  int startLine;
  int endLine;

  /**
   * fileCode 1 is the server error log, 32 the admin daemon audit log. requestCode 1 asks the
   * line count, 2 the lines startLine to endLine (0-based, end inclusive), 3 clears the log.
   */
  public LogsAdminRequest (int fileCode, int requestCode, int startLine, int endLine)
  {
    this.fileCode = fileCode;
    this.requestCode = requestCode;
    this.startLine = startLine;
    this.endLine = endLine;
  }

  public String getID ()
  {
    return OID;
  }

  public byte[] getEncodedValue ()
  {
    BEREncoder berEnc = new BEREncoder ();
    // Value layout: SEQUENCE { INTEGER fileCode, ENUMERATED requestCode, INTEGER startLine,
    // INTEGER endLine }.
    int seqID = berEnc.encodeSequence ();
    berEnc.encodeInteger (fileCode);
    berEnc.encodeEnumeration (requestCode);
    berEnc.encodeInteger (startLine);
    berEnc.encodeInteger (endLine);
    berEnc.endOf (seqID);
    return berEnc.toByteArray ();
  }

  public ExtendedResponse createExtendedResponse (String id,
						  byte[] berValue,
						  int offset,
						  int length)
               throws NamingException
  {
    return new LogsAdminResponse (id, berValue, offset, length);
  }
}
