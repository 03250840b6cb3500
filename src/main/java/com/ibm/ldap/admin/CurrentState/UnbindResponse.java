/*
 * Decodes the reply to an `UnbindRequest`, which is a sequence of two integers read in order as
 * connections ended and ends still pending. A null or empty value leaves both counts at zero.
 * Decode errors are logged rather than thrown, so counts not yet reached stay zero. A static
 * helper turns raw UTF-8 bytes into a String.
 */
package com.ibm.ldap.admin.CurrentState;

import com.ibm.asn1.BERDecoder;
import com.ibm.ldap.utils.IDSTrace;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigInteger;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedResponse;

  class UnbindResponse implements ExtendedResponse {

    /**
     * Nothing in this class assigns `rc`, so `getRC` returns 0.
     */
    int rc = 0;
    
    int iRespCode;
    String strRespCode;
    String oid;
    BigInteger tmp;
    String reg;
    byte[] berVal;
    int numConKilled;
    int numKillPending;


    // used for UTF8 encoded strings.
    public static String UTFstring(byte[] value) throws IOException {
         // Two extra bytes hold the length prefix; for example, 3 input bytes give {0, 3, b0, b1,
         // b2}.
         byte[] ba    = new byte[value.length + 2];
         /*  readUTF expects a 16-bit length prefix,
             most significant byte first (big-endian). */
         ba[0] = (byte)((value.length & 0xFF00) >> 8);
         // The length is masked to 16 bits, so only values up to 65535 bytes keep their true
         // length.
         ba[1] = (byte)(value.length & 0xFF);
         System.arraycopy(value,0,ba,2,value.length);
         ByteArrayInputStream in = new ByteArrayInputStream(ba);
         DataInputStream dataIn = new DataInputStream(in);
         return dataIn.readUTF();
     }



     UnbindResponse(String id,byte[] berValue, int offset, int length) throws NamingException{
        this.oid = id;
	this.berVal = berValue;
       if( berVal != null && berVal.length > 0) {
     	 	try {
	    	BERDecoder bDec = new BERDecoder(berValue);
	    	bDec.decodeSequenceOf();
	    	// The order is fixed: the first integer is the count ended, and the second is the
	    	// count pending.
	    	numConKilled = bDec.decodeInteger().intValue();
	    	numKillPending = bDec.decodeInteger().intValue();
		} catch(Exception expt) {
			IDSTrace.logError("Exception :" + expt);
		}
      }
  }

   public int getRC() {
        return rc;
    }

    public byte[] getEncodedValue() {
        return berVal;
    }

    public String getID() {
        return oid;
    }

    public int getConKilled(){
        return numConKilled;
    }

    public int getKillPending(){
	return numKillPending;
    }




}
