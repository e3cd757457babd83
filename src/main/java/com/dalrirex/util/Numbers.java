package com.dalrirex.util;

public class Numbers {
	public static Boolean isEmpty(Integer number) {
		// Null and 0 (or less: no id is) count as empty.
		return number == null || number <= 0;
	}
}
