package com.brariria.dbhelper;

/**
 * Plain holder for one line of a seven-field asset file: the three fields of Game1 (logoname, op1,
 * hint text) plus three more options and the answer letter; fields start null until set.
 */
public class Game extends Game1 {
/**
 * ans holds the letter of the right option among op1 to op4; ContentTest requires it to be A, B, C
 * or D.
 */
String op2,op3,op4,ans;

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
}
