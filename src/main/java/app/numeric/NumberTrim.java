package app.numeric;

import kotlin.text.StringsKt;

public abstract class NumberTrim {
	
	public static String trimToSix(String input) {
		return trim(input, 6);
	}
	
	public static String trimToTwelve(String input) {
		return trim(input, 12);
	}
	
	// Drops surplus leading zeros after a leading sign so that ten characters remain before the first '-' after it
	private static String trim(String k, int size) {

		// Only long inputs are touched. trimToSix needs 18 or more characters and trimToTwelve 24;
		// shorter ones come back as given.
		if(k.length() >= size + 12) {
			if(StringsKt.S("+-", k.charAt(0), false, 2, null)) {
				int sep = StringsKt.d0(k, '-', 1, false, 4, null);
				if(sep >= 12) {	
					int index = 0;		
					// Counts zeros starting at index 1, just past the sign.
					while(k.charAt(index + 1) == '0') {
						index++;
					}
					
					if(sep - index >= 12) {			
						return k;						
					}
					else {
						return StringsKt.w0(k, 1, sep - 10).toString();
					}
				}
			}
		}
		
		return k;
	}
	
	public static boolean isDigit(char c) {
		// ':' follows '9', so only '0' through '9' pass.
		return '0' <= c && c < ':';
	}
	
	public static int digitValue(char c) {
		// 48 is '0', so '7' gives 7. Non-digits give meaningless values.
		return c - 48;
	}
}
