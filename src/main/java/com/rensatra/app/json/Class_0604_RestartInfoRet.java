/*
 * Reply record with public fields: operation, request type and result codes, plus a
 * RestartValueChild value.
 */
package com.rensatra.app.json;

public class Class_0604_RestartInfoRet {

	public int Operation;
	public int Request_Type;
	public int Result;
	public RestartValueChild Value;

}
