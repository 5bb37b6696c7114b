/*
 * Prints eighteen values, each one and a half times the last starting from one million, rounded
 * down to whole ten-thousands.
 */
package com.brivavan.littlesoldiers;

public class RankCalc {
	public static void main(String[]args){
		int m = 1000000;
		for(int i=0;i<18;i++){
			m*=1.5f;
			System.out.println((m-m%10000)+",");
		}
	}
}
