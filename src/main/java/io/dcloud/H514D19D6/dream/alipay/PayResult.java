/*
 * Splits the reply on ';', routes each part by its leading key, and keeps the text between "key={"
 * and the last '}'. A null or empty reply leaves every field null.
 */
package io.dcloud.H514D19D6.dream.alipay;

import android.text.TextUtils;

/**
 * The result string Alipay's PayTask.pay gives back, "resultStatus={9000};memo={...};result={...}",
 * split into its parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Order matters here: "resultStatus" also starts with "result", so this test must come
            // before the result branch.
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            } else if (part.startsWith("memo")) {
                memo = value(part, "memo");
            }
        }
    }

    private static String value(String part, String key) {
        String prefix = key + "={";
        int start = part.indexOf(prefix);
        // A part that starts with the key but lacks "key={", such as "memo=x", gives an empty
        // string rather than null.
        if (start < 0) {
            return "";
        }
        start += prefix.length();
        // Taking the last '}' keeps inner braces: "result={a{b}}" gives "a{b}". With no '}' after
        // the prefix, the rest of the part is kept.
        int end = part.lastIndexOf("}");
        return end < start ? part.substring(start) : part.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
