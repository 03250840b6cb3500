/*
 * Filters console debug output by category: each message carries one of the bit codes, and
 * DebugPrint prints it only when that code shares a bit with the mask set through setMask.
 */
package com.ibm.ldap.admin.Configuration;

public class MessageLog {

    public static final int  ERROR =0x0001;
    public static final int  WARNING =0x0002;
    public static final int  INFO =0x0004;
    public static final int  SCHEMAOBJECT =0x0010;
    public static final int  SCHEMAATTR =0x0020;
    public static final int  SCHEMAMISC =0x0040;
    public static final int  DIT =0x0080;
    public static final int  DITSEARCH =0x0100;
    public static final int  DITACL =0x0200;
    public static final int  WEBADMIN =0x0400;

    /**
     * Starts with every bit set, so all categories print until setMask narrows the mask.
     */
    static int iLogMask = 0xffffffff;

    public static void setMask(int mask){
	iLogMask = mask;
    }

    public static void DebugPrint(int code, String message){
	if ((iLogMask & code)!=0)
	System.out.println(message);
    }
}
