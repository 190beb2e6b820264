/*
 * Callback with no arguments and no result, run through perform.
 */
package com.zaldetia.cargo.fragments.base;

public interface IAction {

	public void perform();
}
