/*
 * Holds a single name string behind a getter and setter.
 */
package com.lorrivia.app.avlightnovel.model;

public class ExceptionRecordModel {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
