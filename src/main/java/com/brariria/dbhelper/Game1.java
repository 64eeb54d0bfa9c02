/*
 * Holds one three-field record, a logo name, one option and a hint text, which ReadGames.getGame1
 * fills from a colon-separated asset line.
 */
package com.brariria.dbhelper;

public class Game1 {
String logoname,hinttext,op1;

public String getHinttext() {
	return hinttext;
}

public void setHinttext(String hinttext) {
	this.hinttext = hinttext;
}

public String getLogoname() {
	return logoname;
}

public void setLogoname(String logoname) {
	this.logoname = logoname;
}

public String getOp1() {
	return op1;
}

public void setOp1(String op1) {
	this.op1 = op1;
}
}
