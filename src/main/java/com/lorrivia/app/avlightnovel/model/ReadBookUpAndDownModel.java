/*
 * Holds one reading span: three ints m_begin, m_end and m_count, two line-related ints (lins and
 * mlinessize), the text read, an id and a path. The ints default to 0 and the strings to null.
 * Nothing here checks that m_begin is at most m_end or relates any value to another.
 */
package com.lorrivia.app.avlightnovel.model;

public class ReadBookUpAndDownModel {
    int m_begin;
    int m_end;
    /**
     * Capitalized field; its setter takes readString and assigns it here.
     */
    String ReadString;
    int lins;
    int mlinessize;
    String id;
    String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMlinessize() {
        return mlinessize;
    }

    public void setMlinessize(int mlinessize) {
        this.mlinessize = mlinessize;
    }

    public int getLins() {
        return lins;
    }

    public void setLins(int lins) {
        this.lins = lins;
    }

    public String getReadString() {
        return ReadString;
    }

    public void setReadString(String readString) {
        ReadString = readString;
    }

    public int getM_count() {
        return m_count;
    }

    public void setM_count(int m_count) {
        this.m_count = m_count;
    }

    public int getM_end() {
        return m_end;
    }

    public void setM_end(int m_end) {
        this.m_end = m_end;
    }

    public int getM_begin() {
        return m_begin;
    }

    public void setM_begin(int m_begin) {
        this.m_begin = m_begin;
    }

    /**
     * Declared after all accessors; field order does not affect them.
     */
    int m_count;
}
