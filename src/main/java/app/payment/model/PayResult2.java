package app.payment.model;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2: resultStatus ("9000" paid, "6001" cancelled by the
 * user...), memo (the message to show) and result (the signed reply of a payment).
 */
public class PayResult2 {
    public String resultStatus;
    public String resultMessage;
    public String result;

    public PayResult2(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        resultMessage = rawResult.get("memo");
        result = rawResult.get("result");
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + resultMessage + "};result={" + result + "}";
    }
}
