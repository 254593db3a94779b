/*
 * Builds a payment result from a key-value map, keeping only the resultStatus, result and memo
 * keys. toString writes them back out as JSON-like text.
 */
package com.lanbenia.obdedex.data.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果类
 */
public class AliPayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String,String> map) {

        // Defaults are set before the null check, so a null map yields an empty status, an empty
        // memo and {} for result.
        this.resultStatus = "";
        this.result = "{}";
        this.memo = "";


        if(map == null){
            return ;
        }

        for(String k : map.keySet()){

            switch (k){
                case "resultStatus" :
                    this.resultStatus = map.get(k);
                    break;

                case "result" :
                    this.result = map.get(k);
                    // An empty or null result becomes {}, so toString never leaves that slot
                    // blank. For example, a result of "" prints as "result":{}.
                    this.result = TextUtils.isEmpty(this.result) ? "{}" : this.result;
                    break;

                case "memo" :
                    this.memo = map.get(k);
                    break;
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("{")
                .append("\"memo\":")
                .append("\"")
                .append(this.memo)
                .append("\"")
                .append(",");
        // result is appended without quotes because it holds JSON text itself, while memo and
        // resultStatus are wrapped in quotes.
        sb.append("\"result\":")
                .append(this.result)
                .append(",");
        sb.append("\"resultStatus\":")
                .append("\"")
                .append(this.resultStatus)
                .append("\"");
        sb.append("}");

        return sb.toString();
    }
}
