package com.lorrivia.app.avlightnovel.model;

/**
 * Describe: 阅读频道
 */
public class ReadChannelModel {
}
