package com.lorrivia.app.avlightnovel.utils;

/**
 * 书籍列表与字符串互转：同 Utils
 */
public class UtilsBook extends Utils {
}
