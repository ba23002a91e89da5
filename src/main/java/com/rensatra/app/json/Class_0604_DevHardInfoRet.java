/*
 * Reply record with public fields: operation, request type and result codes, plus a
 * Class_0604_DevHardInfo value.
 */
package com.rensatra.app.json;

public class Class_0604_DevHardInfoRet {

	public int Operation;
	public int Request_Type;
	public int Result;
	public Class_0604_DevHardInfo Value;

}
