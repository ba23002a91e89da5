/*
 * Plain public-field holder: three int header fields and a YunServiceAbilityValue payload that
 * stays null until assigned.
 */
package com.rensatra.app.json;

public class YunServiceAbility {

	public int Operation;
	public int Request_Type;
	public int Result;
	public YunServiceAbilityValue Value;

}
