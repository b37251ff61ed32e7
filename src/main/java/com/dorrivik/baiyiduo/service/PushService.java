package com.dorrivik.baiyiduo.service;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义的推送服务
 */
public class PushService extends JCommonService {
}
