// Stand-in for the Alibc trade SDK's page opening modes.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto
}
