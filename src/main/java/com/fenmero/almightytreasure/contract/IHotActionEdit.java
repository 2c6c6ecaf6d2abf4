/*
 * Edit-mode actions over a list: per item, bulk, and leaving edit mode.
 */
package com.fenmero.almightytreasure.contract;

/**
 * 点击编辑后，删除
 */

public interface IHotActionEdit {

    void delete();
    void editItem();
    void cancelEdit();
    void editAll(boolean edit);
    void deleteAll();
}
