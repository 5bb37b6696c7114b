/*
 * Builds three Date values from the current time: tomorrow at 12:00, tomorrow at 18:00, and four
 * days ahead at 12:00. Minutes and seconds are zeroed but milliseconds are kept, and each value is
 * printed as epoch milliseconds. setDate past the end of the month rolls over into the next month.
 */
package com.brivavan.littlesoldiers;

import java.util.Date;

public class Test {
	public static void main(String[]args){
		Date now = new Date();
		Date tommrow12 = new Date();
		tommrow12.setMinutes(0);
		tommrow12.setSeconds(0);
		tommrow12.setDate(now.getDate()+1);
		tommrow12.setHours(12);
		Date tommrow18 = new Date();
		tommrow18.setMinutes(0);
		tommrow18.setSeconds(0);
		tommrow18.setDate(now.getDate()+1);
		tommrow18.setHours(18);
		Date nextWeek = new Date();
		nextWeek.setMinutes(0);
		nextWeek.setSeconds(0);
		nextWeek.setDate(now.getDate()+4);
		nextWeek.setHours(12);
		long tommrow12Time = tommrow12.getTime();
		long tommrow18Time = tommrow18.getTime();
		long nextWeekTime = nextWeek.getTime();
		System.out.println(tommrow12Time);
		System.out.println(tommrow18Time);
		System.out.println(nextWeekTime);
	}
}
