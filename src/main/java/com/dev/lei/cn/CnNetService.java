package com.dev.lei.cn;

import com.dev.lei.net.DefaultApiUrls;

/**
 * 沿用 {@link DefaultApiUrls} 的默认配置
 */
public final class CnNetService extends DefaultApiUrls {

}
