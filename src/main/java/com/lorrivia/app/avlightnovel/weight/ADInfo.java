package com.lorrivia.app.avlightnovel.weight;

import com.lorrivia.app.avlightnovel.model.AdvertiseMentModel;

/**
 * 轮播图的一项：即广告位模型（img、hrefs）
 */
public class ADInfo extends AdvertiseMentModel {
}
