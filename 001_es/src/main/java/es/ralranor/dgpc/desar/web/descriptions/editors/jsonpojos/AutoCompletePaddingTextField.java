/*
 * Serializable holder of a padding character and a padding maximum length, which default to '0'
 * and 0 when not set. It only stores these values and pads nothing itself.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos;

import java.io.Serializable;

public class AutoCompletePaddingTextField implements Serializable{

	private static final long serialVersionUID = -2996638616392122431L;
	private char paddingChar = '0';
	private int paddingMaxLength = 0;
	
	public char getPaddingChar() {
		return paddingChar;
	}
	public void setPaddingChar(char paddingChar) {
		this.paddingChar = paddingChar;
	}
	public int getPaddingMaxLength() {
		return paddingMaxLength;
	}
	public void setPaddingMaxLength(int paddingMaxLength) {
		this.paddingMaxLength = paddingMaxLength;
	}
	
}
