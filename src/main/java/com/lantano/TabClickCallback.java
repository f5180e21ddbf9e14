/*
 * Lets a bottom-bar owner refuse a tab click: returning false leaves the icons unchanged.
 */
package com.lantano;

public interface TabClickCallback {

	public boolean onTabClick(int index);
}
