package com.obnoria.app.mvp.view;

import com.obnoria.app.mvp.MyBaseView;

/**
 * 兑换结果显示
 */
public interface IShowExchangeResultView extends MyBaseView {
}
