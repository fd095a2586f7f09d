/*
 * Product detail page contract: the presenter pushes first-visit and membership flags, top media
 * with a comment preview and count, the short link, the SKU list, the photo list, a creation
 * message and an ad refresh.
 */
package com.obnoria.app.mvp.view;

import com.obnoria.app.bean.CMT;
import com.obnoria.app.bean.Photos;
import com.obnoria.app.bean.Product;
import com.obnoria.app.bean.Sku;
import com.obnoria.app.mvp.MyBaseView;

import java.util.List;

/**
 * 商品详情页，view接口
 */
public interface IXqView extends MyBaseView {
    void setIsFirst(boolean isFirst);

    void setIsVip(boolean isVip);

    void setTopList(String topUrl, String videoUrl, String priceUrl, List<CMT> cmt, int size);

    void setShortUrl(String shortUrl);

    void setSKUList(List<Sku> sku, Product product);

    void setAdapter(List<Photos> list);

    void createSuccess(String msg);

    void refreshAds();

}
