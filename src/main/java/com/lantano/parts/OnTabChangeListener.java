/*
 * TabBar calls onTabClicked when the selected tab is clicked again and onTabSelected when a tab
 * becomes selected.
 */
package com.lantano.parts;

public interface OnTabChangeListener
{
    public abstract void onTabClicked(int index);

    public abstract void onTabSelected(int index);
}
