// Stand-in for the Xiaomi ad mediation SDK: a failed ad request.
package com.xiaomi.ad.mediation;

public class MMAdError {
	public int errorCode;
	public String errorMessage;
}
