/*
 * Empty subclass of the push SDK's JCommonService, adding no members.
 */
package com.obnoria.app.service

import cn.jpush.android.service.JCommonService

class JGService : JCommonService() {
}
