// Stand-in for the Alibc trade SDK's fallback modes when the Taobao client cannot be opened.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
