package com.brariria.dbhelper;

/**
 * Plain holder for one line of a seven-field asset file; fields start null until set.
 */
public class Game {
String logoname,op1,op2,op3,op4,ans,hinttext;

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

public String getOp2() {
	return op2;
}

public void setOp2(String op2) {
	this.op2 = op2;
}

public String getOp3() {
	return op3;
}

public void setOp3(String op3) {
	this.op3 = op3;
}

public String getOp4() {
	return op4;
}

public void setOp4(String op4) {
	this.op4 = op4;
}

public String getAns() {
	return ans;
}

public void setAns(String ans) {
	this.ans = ans;
}

public String getHinttext() {
	return hinttext;
}

public void setHinttext(String hinttext) {
	this.hinttext = hinttext;
}
}
