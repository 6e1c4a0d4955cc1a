package com.lanvelix.cbframework.securitykeyboard;

/**
 * 安全键盘输入统计器：随每次输入、删除统计，给出输入内容的强度
 */
public interface CBInputStatistician {
	/** 清空统计 */
	public abstract void reset();

	/** 输入一个字符 */
	public abstract void input(char value);

	/** 删除最后输入的字符 */
	public abstract void delete();

	/** 当前输入的强度，数值越大越强 */
	public abstract int getStrength();
}
