package com.lorrivia.app.avlightnovel.model;

/**
 * 快速入口的书籍（由 Gson 填充）
 */
public class FastBookModel {
}
