/*
 * Pairs an integer type with a name; MenuFragment shows the name in button labels.
 */
package com.jalvedex.v1.seeds;

public class MenuItem {

	public int Type;
	public String Name;
	
	public MenuItem(int type, String name) {
		this.Type = type;
		this.Name = name;
	}
}
