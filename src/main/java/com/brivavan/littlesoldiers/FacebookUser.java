/*
 * Holds a Facebook user's id, names, email and gender, each field starting with a fixed default.
 */
package com.brivavan.littlesoldiers;

public class FacebookUser { 
	
	public long id = 100007778559350l;
	public String firstName = "Anymous";
	public String lastName = "Player";
	public String name = "Player";
	public String email = "";
	public boolean male = true;
	
}
