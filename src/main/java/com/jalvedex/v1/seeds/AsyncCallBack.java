/*
 * Callback contract reporting success or error, with no payload.
 */
package com.jalvedex.v1.seeds;

public interface AsyncCallBack
{
	public void OnSuccess();
	public void OnError();
}
