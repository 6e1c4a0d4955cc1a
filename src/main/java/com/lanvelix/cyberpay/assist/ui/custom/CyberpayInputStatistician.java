/*
 * Rates typed input strength from character classes only, never from the characters themselves.
 * input and delete keep the digit and letter counts and a stack of class codes in step, so delete
 * can undo exactly the last input. getStrength derives a 0 to 3 rating from them, and reset clears
 * all three.
 */
package com.lanvelix.cyberpay.assist.ui.custom;

import com.lanvelix.cbframework.securitykeyboard.CBInputStatistician;

import java.util.Stack;

/**
 * 
 * <p>标准输入统计器</p>
 * <p>计算出输入的强度，由于是强度只计算大英文、小英文和数字的总数目，所以只考虑字符的类型，即0--数字；1--大英、小英；2--其他</p>
 *
 */
public class CyberpayInputStatistician implements CBInputStatistician {
	int digitCount;	// 数字
	int letterCount;// 大小写英文
	
	/**
	 * Holds 0, 1 or 2 per typed character in entry order; its size is the full input length,
	 * including characters counted in neither field.
	 */
	Stack<Integer> charTypes = new Stack<Integer>();

	@Override
	public void reset() {
		digitCount = 0;
		letterCount = 0;

		charTypes.clear();
	}

	@Override
	public void input(char value) {
		if (Character.isDigit(value)) {
			digitCount++;
			charTypes.push(0);
		} else if (Character.isLetter(value)) {
			letterCount++;
			charTypes.push(1);
		} else {
			charTypes.push(2);
		}
	}

	@Override
	public void delete() {
		// Deleting from empty input is ignored, so the counts never go negative.
		if (!charTypes.empty()) {
			int charType = charTypes.pop();
			if (charType == 0) {
				digitCount--;
			} else if (charType == 1) {
				letterCount--;
			}
		}
	}

	@Override
	public int getStrength() {
		// The alphabet size adds 10 for any digit, 26 for any letter and 37 for any other
		// character, and the score is log10(base^length). Eight characters mixing letters and
		// digits give 8 × log10(36) ≈ 12.45, so 3; six digits give exactly 6, so 1; empty input
		// gives pow(0, 0) = 1, log 0, so 0.
		int base = 0;
		if (digitCount > 0) {
			base += 10;
		}
		if (letterCount > 0) {
			base += 26;
		}
		if (digitCount + letterCount < charTypes.size()) {
			base += 37;
		}
		double possibilities = Math.pow(base, charTypes.size());
		double minimumSafe = Math.log10(possibilities);
		if (minimumSafe < 6) {
			return 0;	// 弱
		} else if (minimumSafe < 8) {
			return 1;	// 中
		} else if (minimumSafe < 12) {
			return 2;	// 强
		} else {
			return 3;	// 非常强悍
		}
	}

}
