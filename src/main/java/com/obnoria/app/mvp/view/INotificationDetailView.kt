package com.obnoria.app.mvp.view

/**
 * 消息详情
 *
 */
interface INotificationDetailView {
}
