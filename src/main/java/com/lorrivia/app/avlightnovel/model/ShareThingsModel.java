package com.lorrivia.app.avlightnovel.model;

/**
 * 分享渠道
 */
public class ShareThingsModel {
}
