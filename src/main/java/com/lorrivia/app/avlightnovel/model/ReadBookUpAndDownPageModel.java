/*
 * Carries a View with the same m_begin, m_end and m_count ints as ReadBookUpAndDownModel, but no
 * text or path. The ints default to 0, and their order is not checked.
 */
package com.lorrivia.app.avlightnovel.model;

import android.view.View;

public class ReadBookUpAndDownPageModel {
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    View view;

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

    int m_begin;
    int m_end;
    int m_count;
}
