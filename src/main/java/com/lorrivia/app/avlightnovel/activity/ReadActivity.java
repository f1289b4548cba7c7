package com.lorrivia.app.avlightnovel.activity;

/**
 * 阅读器的入口（Tools.setintent 启动的页面）
 */
public class ReadActivity extends ReadBookActivity {
}
