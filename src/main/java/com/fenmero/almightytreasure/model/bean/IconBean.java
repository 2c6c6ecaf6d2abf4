/*
 * Describes one menu item with menuName, menuIcon and menuPath strings. Values are stored and
 * returned unchanged, so an empty or null path reaches whatever code uses it.
 */
package com.fenmero.almightytreasure.model.bean;

public class IconBean {

    private String menuName;
    private String menuIcon;
    private String menuPath;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public String getMenuPath() {
        return menuPath;
    }

    public void setMenuPath(String menuPath) {
        this.menuPath = menuPath;
    }
}
