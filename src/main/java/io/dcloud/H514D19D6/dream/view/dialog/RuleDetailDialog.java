package io.dcloud.H514D19D6.dream.view.dialog;

/**
 * The order rules dialog; the order page keeps only its listener ("close": closed, "intent": go now).
 */
public class RuleDetailDialog {

    public interface OnclickListener {
        void Onclick(String type);
    }
}
