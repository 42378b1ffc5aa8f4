// Stand-in for the Alibc trade SDK's trade result.
package com.alibaba.baichuan.trade.biz.context;

import java.util.List;

public class AlibcTradeResult {
    public PayResult payResult;

    public static class PayResult {
        public List<String> paySuccessOrders;
    }
}
